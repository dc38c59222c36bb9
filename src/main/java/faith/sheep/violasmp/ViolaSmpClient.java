/*
 * Registers a client tooltip factory that turns SatchelTooltipData into a SatchelTooltipComponent.
 * Returning null for any other tooltip data leaves that data to other registered factories or the
 * default handling.
 */
package faith.sheep.violasmp;

import faith.sheep.violasmp.tooltip.SatchelTooltipComponent;
import faith.sheep.violasmp.tooltip.SatchelTooltipData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;

public class ViolaSmpClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientTooltipComponentCallback.EVENT.register(component -> {
            if (component instanceof SatchelTooltipData data) {
                return new SatchelTooltipComponent(data);
            }

            return null;
        });
    }
}
