// Stand-in for Minecraft's CompoundTag: values are numbers, strings, arrays, ListTags and CompoundTags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag implements Tag {
    final Map<String, Object> values = new HashMap<>();

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * Shallow here, since nested tags and arrays are shared; Minecraft copies deeply.
     */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key, CompoundTag.class);
    }

    public Optional<ListTag> getList(String key) {
        return get(key, ListTag.class);
    }

    public Optional<byte[]> getByteArray(String key) {
        return get(key, byte[].class);
    }

    public String getStringOr(String key, String fallback) {
        return get(key, String.class).orElse(fallback);
    }

    public int getIntOr(String key, int fallback) {
        return get(key, Number.class).map(Number::intValue).orElse(fallback);
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }
}
