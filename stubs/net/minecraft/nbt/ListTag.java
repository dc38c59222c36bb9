// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Holds plain Objects, unlike Minecraft's list of tags.
 */
public final class ListTag implements Tag {
    final List<Object> values = new ArrayList<>();

    public Stream<CompoundTag> compoundStream() {
        return values.stream().filter(CompoundTag.class::isInstance).map(CompoundTag.class::cast);
    }
}
