/*
 * Hooks the start of two lambdas in GuiGraphicsExtractor's setTooltipForNextFrame. Each lambda
 * receives the list of client tooltip components being built and one tooltip component. When that
 * component is SatchelTooltipData, it is converted and appended directly, and the lambda is
 * cancelled. Any other component passes through untouched.
 */
package faith.sheep.violasmp.mixin;

import faith.sheep.violasmp.tooltip.SatchelTooltipData;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphicsExtractor.class)
public class GuiGraphicsExtractorMixin {
    /**
     * The method string must match the lambda's name in the target class exactly, or the injection
     * has nothing to attach to; both targets share one handler.
     */
    @Inject(method = "lambda$setTooltipForNextFrame$0", at = @At("HEAD"), cancellable = true)
    private static void violasmpSatchelTooltip$appendComponent0(
        List<ClientTooltipComponent> components,
        TooltipComponent component,
        CallbackInfo ci
    ) {
        violasmpSatchelTooltip$appendSatchelComponent(components, component, ci);
    }

    @Inject(method = "lambda$setTooltipForNextFrame$1", at = @At("HEAD"), cancellable = true)
    private static void violasmpSatchelTooltip$appendComponent1(
        List<ClientTooltipComponent> components,
        TooltipComponent component,
        CallbackInfo ci
    ) {
        violasmpSatchelTooltip$appendSatchelComponent(components, component, ci);
    }

    private static void violasmpSatchelTooltip$appendSatchelComponent(
        List<ClientTooltipComponent> components,
        TooltipComponent component,
        CallbackInfo ci
    ) {
        // Only satchel data is intercepted, and ClientTooltipComponent.create resolves it through
        // the factory registered at client startup.
        if (component instanceof SatchelTooltipData) {
            components.add(ClientTooltipComponent.create(component));
            // Cancelling after the add keeps the lambda's own body from also handling this
            // component.
            ci.cancel();
        }
    }
}
