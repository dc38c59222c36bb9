/*
 * Takes over Item.getTooltipImage for rabbit hide stacks whose custom data marks them as satchels,
 * and builds a SatchelTooltipData from the bag contents stored there. It reads the
 * PublicBukkitValues compound and checks the type string. It then sizes a list of empty slots from
 * the type and the highest stored slot, and fills the slots by decoding each entry's compressed
 * NBT with the current registries. Stacks that fail any check fall through to the normal method.
 */
package faith.sheep.violasmp.mixin;

import com.mojang.serialization.DataResult;

import faith.sheep.violasmp.tooltip.SatchelTooltipData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class ItemMixin {
    private static final String PUBLIC_BUKKIT_VALUES = "PublicBukkitValues";
    private static final String MYTHICMOBS_TYPE = "mythicmobs:type";
    private static final String SATCHEL_TYPE = "satchel";
    private static final String SATCHEL_TYPE_SUFFIX = "_satchel";
    private static final String BAG_INVENTORY = "mythiccrucible:bag_inventory";
    private static final String BAG_SLOT = "mythiccrucible:bag_slot";
    private static final String BAG_ITEM_STACK = "mythiccrucible:bag_item_stack";
    private static final int SMALL_SATCHEL_SIZE = 9;
    private static final int LARGE_SATCHEL_SIZE = 27;
    /**
     * Upper bound of six rows of nine; slot indexes at or beyond this are dropped.
     */
    private static final int MAX_RENDERED_SATCHEL_SIZE = 54;

    @Inject(method = "getTooltipImage", at = @At("HEAD"), cancellable = true)
    private void violasmpSatchelTooltip$getTooltipImage(
        ItemStack stack,
        CallbackInfoReturnable<Optional<TooltipComponent>> cir
    ) {
        // The cheap item check comes first, so other items never copy or parse custom data.
        if (!stack.is(Items.RABBIT_HIDE)) {
            return;
        }

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null || customData.isEmpty()) {
            return;
        }

        CompoundTag tag = customData.copyTag();
        CompoundTag publicBukkitValues = tag.getCompound(PUBLIC_BUKKIT_VALUES).orElse(null);
        String satchelType = publicBukkitValues == null ? "" : publicBukkitValues.getStringOr(MYTHICMOBS_TYPE, "");
        // A missing compound, or a type that is neither "satchel" nor ends in "_satchel", keeps
        // the vanilla tooltip.
        if (publicBukkitValues == null || !violasmpSatchelTooltip$isSatchelType(satchelType)) {
            return;
        }

        ListTag inventory = publicBukkitValues.getList(BAG_INVENTORY).orElse(null);
        // The size is always at least nine, so the list is never empty, which SatchelTooltipData
        // requires.
        int satchelSize = violasmpSatchelTooltip$getSatchelSize(satchelType, inventory);
        List<ItemStack> satchelStacks = new ArrayList<>(satchelSize);
        // Every slot starts empty, so slots with no inventory entry render as blank slots.
        for (int i = 0; i < satchelSize; i++) {
            satchelStacks.add(ItemStack.EMPTY);
        }

        if (inventory != null) {
            inventory.compoundStream().forEach(entry -> {
                // Entries without a slot number read as -1 and are skipped. Slots past the
                // computed size are also skipped, e.g. slot 60 when the size is capped at 54.
                int slot = entry.getIntOr(BAG_SLOT, -1);
                if (slot < 0 || slot >= satchelStacks.size()) {
                    return;
                }

                // A missing or undecodable byte array leaves the slot empty. A later entry with
                // the same slot overwrites an earlier one.
                entry.getByteArray(BAG_ITEM_STACK)
                    .flatMap(ItemMixin::violasmpSatchelTooltip$decodeItemStack)
                    .ifPresent(decodedStack -> satchelStacks.set(slot, decodedStack));
            });
        }

        // Setting the return value ends the vanilla method with this tooltip.
        cir.setReturnValue(Optional.of(new SatchelTooltipData(
            satchelStacks,
            violasmpSatchelTooltip$getSatchelVariant(stack, satchelType)
        )));
    }

    private static boolean violasmpSatchelTooltip$isSatchelType(String type) {
        // Matches "satchel" exactly or any name ending in "_satchel", such as "red_satchel".
        return SATCHEL_TYPE.equals(type) || type.endsWith(SATCHEL_TYPE_SUFFIX);
    }

    private static int violasmpSatchelTooltip$getSatchelSize(String type, ListTag inventory) {
        // Seed and ore satchels get 27 slots. Every other type, including plain "satchel", starts
        // at nine.
        int size = switch (type) {
            case "seed_satchel", "ore_satchel" -> LARGE_SATCHEL_SIZE;
            default -> SMALL_SATCHEL_SIZE;
        };

        if (inventory != null) {
            int highestSlot = inventory.compoundStream()
                .mapToInt(entry -> entry.getIntOr(BAG_SLOT, -1))
                .max()
                .orElse(-1);

            // Example: a red_satchel starts at 9 slots; a stored slot 13 gives (13/9+1)*9 = 18. A
            // stored slot 60 gives 63, which is capped to 54.
            if (highestSlot >= size) {
                // Round up to whole rows of nine, capped at the largest rendered size.
                size = Math.min(MAX_RENDERED_SATCHEL_SIZE, ((highestSlot / 9) + 1) * 9);
            }
        }

        return size;
    }

    private static String violasmpSatchelTooltip$getSatchelVariant(ItemStack stack, String satchelType) {
        Identifier itemModel = stack.get(DataComponents.ITEM_MODEL);
        // A model in the "mythic" namespace whose path ends in "_satchel" overrides the type, and
        // that path then chooses the palette.
        if (itemModel != null && "mythic".equals(itemModel.getNamespace()) && itemModel.getPath().endsWith(SATCHEL_TYPE_SUFFIX)) {
            return itemModel.getPath();
        }

        return satchelType;
    }

    private static Optional<ItemStack> violasmpSatchelTooltip$decodeItemStack(byte[] compressedNbt) {
        if (compressedNbt.length == 0) {
            return Optional.empty();
        }

        HolderLookup.Provider registries = violasmpSatchelTooltip$getRegistryProvider();

        try (ByteArrayInputStream input = new ByteArrayInputStream(compressedNbt)) {
            // Reads gzip-compressed NBT; the default quota limits how much the read may consume.
            CompoundTag itemTag = NbtIo.readCompressed(input, NbtAccounter.defaultQuota());
            // Registry-aware ops let the codec resolve item ids and components against the chosen
            // registries.
            RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
            DataResult<ItemStack> result = ItemStack.CODEC.parse(ops, itemTag);
            // A stack that decodes as empty is treated like a failure, so its slot stays
            // ItemStack.EMPTY.
            return result.result().filter(decodedStack -> !decodedStack.isEmpty());
        } catch (IOException | RuntimeException ignored) {
            return Optional.empty();
        }
    }

    private static HolderLookup.Provider violasmpSatchelTooltip$getRegistryProvider() {
        Minecraft client = Minecraft.getInstance();
        // While connected, the connection's registries are used; otherwise only the built-in
        // registries are available for decoding.
        if (client.getConnection() != null) {
            return client.getConnection().registryAccess();
        }

        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }
}
