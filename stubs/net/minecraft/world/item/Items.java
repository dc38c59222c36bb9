// Stand-in for Minecraft's Items: a few, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers only four items; Minecraft's Items registers every vanilla item.
 */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item RABBIT_HIDE = register("rabbit_hide");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item DIAMOND = register("diamond");

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(Identifier.parse(id), new Item());
    }
}
