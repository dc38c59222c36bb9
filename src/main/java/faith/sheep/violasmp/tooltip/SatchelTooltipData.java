/*
 * Holds a satchel's slot stacks and type name as tooltip data. The constructor copies the list,
 * turns a null type into "satchel", and rejects an empty list.
 */
package faith.sheep.violasmp.tooltip;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record SatchelTooltipData(List<ItemStack> stacks, String satchelType) implements TooltipComponent {
    public SatchelTooltipData {
        stacks = List.copyOf(stacks);
        satchelType = satchelType == null ? "satchel" : satchelType;
        if (stacks.isEmpty()) {
            throw new IllegalArgumentException("Satchel tooltip must contain at least one stack");
        }
    }
}
