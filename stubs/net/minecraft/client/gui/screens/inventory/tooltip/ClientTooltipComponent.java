// Stand-in for Minecraft's ClientTooltipComponent; create asks Fabric API's callback, as Fabric API makes it do.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {
    /**
     * Only the callback is asked; Minecraft also handles its own bundle tooltip data.
     */
    static ClientTooltipComponent create(TooltipComponent data) {
        ClientTooltipComponent component = ClientTooltipComponentCallback.EVENT.invoker().getComponent(data);
        if (component == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return component;
    }

    int getHeight(Font font);

    int getWidth(Font font);

    void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics);
}
