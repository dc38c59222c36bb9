// Stand-in for Minecraft's ItemStack; CODEC reads {id, count, components} with custom_data and item_model.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            // Non-compound input reads as an empty compound; Minecraft's codec fails on it.
            CompoundTag tag = input instanceof CompoundTag compound ? compound : new CompoundTag();
            String id = tag.getStringOr("id", "");
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
            if (item == null) {
                return DataResult.error("Unknown item: " + id);
            }
            ItemStack stack = new ItemStack(item, tag.getIntOr("count", 1));
            CompoundTag components = tag.getCompound("components").orElseGet(CompoundTag::new);
            // Only these two components are read; Minecraft decodes every component.
            components.getCompound("minecraft:custom_data").ifPresent(data -> stack.components.put(DataComponents.CUSTOM_DATA, new CustomData(data)));
            String model = components.getStringOr("minecraft:item_model", "");
            if (!model.isEmpty()) {
                stack.components.put(DataComponents.ITEM_MODEL, Identifier.parse(model));
            }
            return DataResult.success(stack);
        }
    };

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    /**
     * Only the count decides; Minecraft also treats an air stack as empty.
     */
    public boolean isEmpty() {
        return count < 1;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}
