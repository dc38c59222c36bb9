// Stand-in for Minecraft's NbtIo: reads gzip NBT with a compound root.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    public static CompoundTag readCompressed(InputStream input, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)))) {
            if (in.readByte() != 10) {
                throw new IOException("The root tag is no compound");
            }
            in.readUTF();
            return (CompoundTag) read(in, 10, accounter);
        }
    }

    /**
     * Nesting depth is not limited here; Minecraft's accounter throws past 512 levels.
     */
    private static Object read(DataInputStream in, int type, NbtAccounter accounter) throws IOException {
        accounter.accountBytes(8);
        return switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 7 -> in.readNBytes(length(in, accounter, 1));
            case 8 -> in.readUTF();
            case 9 -> {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.values.add(read(in, elementType, accounter));
                }
                yield list;
            }
            case 10 -> {
                CompoundTag compound = new CompoundTag();
                for (int entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    compound.values.put(in.readUTF(), read(in, entryType, accounter));
                }
                yield compound;
            }
            case 11 -> {
                int[] values = new int[length(in, accounter, 4)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                yield values;
            }
            case 12 -> {
                long[] values = new long[length(in, accounter, 8)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readLong();
                }
                yield values;
            }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    private static int length(DataInputStream in, NbtAccounter accounter, int elementBytes) throws IOException {
        int length = in.readInt();
        accounter.accountBytes((long) Math.max(length, 0) * elementBytes);
        return length;
    }
}
