// Stand-in for Minecraft's client; no server can be joined here. play starts the client entrypoints, hovers an item
// read from gzip NBT for one frame, writes the frame as a PNG and tells what it drew.
package net.minecraft.client;

import com.mojang.serialization.DataResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return null;
    }

    public static String play(List<String> entrypoints, String item, String png) throws Exception {
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        DataResult<ItemStack> read = ItemStack.CODEC.parse(NbtOps.INSTANCE, NbtIo.readCompressed(new FileInputStream(item), NbtAccounter.defaultQuota()));
        ItemStack stack = read.result().orElseThrow(() -> new IllegalArgumentException(read.error()));
        Optional<TooltipComponent> image = stack.getItem().getTooltipImage(stack);
        StringBuilder out = new StringBuilder();
        if (image.isEmpty()) {
            out.append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append(" has no tooltip image\n");
        }

        Font font = new Font();
        BufferedImage frame = new BufferedImage(192, 136, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(frame);
        graphics.setTooltipForNextFrame(font, image, 4, 4);
        // The kept tooltip is drawn at the end of the frame.
        int y = 4;
        // Components are stacked from 4,4 with no background; Minecraft places a tooltip beside
        // the cursor and draws a background behind it.
        for (ClientTooltipComponent component : graphics.tooltip()) {
            int width = component.getWidth(font);
            int height = component.getHeight(font);
            component.extractImage(font, 4, y, width, height, graphics);
            out.append("%s %dx%d at 4,%d\n".formatted(component.getClass().getSimpleName(), width, height, y));
            y += height;
        }
        graphics.drawn().forEach(line -> out.append(line).append('\n'));
        ImageIO.write(frame, "png", new File(png));
        return out.toString();
    }
}
