// Stand-in for Minecraft's GuiGraphicsExtractor: paints into a BufferedImage, an item as a blank square, and notes what it drew.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final List<String> drawn = new ArrayList<>();
    private List<ClientTooltipComponent> tooltip = List.of();

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(y1, 0); y < Math.min(y2, image.getHeight()); y++) {
            for (int x = Math.max(x1, 0); x < Math.min(x2, image.getWidth()); x++) {
                image.setRGB(x, y, color);
            }
        }
    }

    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFFFFFFFF);
        drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + x + "," + y);
    }

    /**
     * Every count is noted, 1 included; Minecraft draws a count only when it is not 1.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        drawn.add("count " + stack.getCount() + " at " + x + "," + y);
    }

    /**
     * x and y are ignored here; Minecraft places the tooltip by them.
     */
    public void setTooltipForNextFrame(Font font, Optional<TooltipComponent> image, int x, int y) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        image.ifPresent(component -> components.add(ClientTooltipComponent.create(component)));
        tooltip = components;
    }

    /**
     * style is ignored too; Minecraft draws the tooltip's background from it.
     */
    public void setTooltipForNextFrame(Font font, Optional<TooltipComponent> image, int x, int y, Identifier style) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        image.ifPresent(component -> components.add(ClientTooltipComponent.create(component)));
        tooltip = components;
    }

    public List<ClientTooltipComponent> tooltip() {
        return tooltip;
    }

    public List<String> drawn() {
        return drawn;
    }
}
