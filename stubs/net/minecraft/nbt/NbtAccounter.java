// Stand-in for Minecraft's NbtAccounter: stops an NBT read past its quota of bytes.
package net.minecraft.nbt;

public final class NbtAccounter {
    private long left;

    private NbtAccounter(long quota) {
        left = quota;
    }

    public static NbtAccounter defaultQuota() {
        return new NbtAccounter(2 << 20);
    }

    void accountBytes(long bytes) {
        left -= bytes;
        if (left < 0) {
            throw new RuntimeException("NBT is over its quota");
        }
    }
}
