// Stand-in for Minecraft's CustomData.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/**
 * Unlike Minecraft's class, exposes its tag directly.
 */
public record CustomData(CompoundTag tag) {
    public boolean isEmpty() {
        return tag.isEmpty();
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }
}
