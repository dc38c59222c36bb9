/*
 * Checks the satchel tooltip end to end: most cases write an item as gzip NBT, have Host.run load
 * the game and mod and hover it for one frame, then compare the returned report of what was drawn,
 * or pixels of the saved frame. The satchel type and bag go in the item's custom_data, and each
 * bag entry holds a slot and a stack that is itself gzip NBT bytes.
 */
package faith.sheep.violasmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import faith.sheep.violasmp.tooltip.SatchelTooltipComponent;
import faith.sheep.violasmp.tooltip.SatchelTooltipData;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Items go through the host stand-in, as in the game.
class SatchelTooltipTest {
    /**
     * Static, so all cases share one folder; each show overwrites frame.png, which framePixel then
     * reads.
     */
    @TempDir
    static Path dir;

    private static String show(String id, String type, String model, Map<?, ?>... bag) throws Exception {
        Map<?, ?> data = Map.of("PublicBukkitValues", Map.of("mythicmobs:type", type, "mythiccrucible:bag_inventory", List.of(bag)));
        byte[] item = nbt(Map.of("id", id, "components", Map.of("minecraft:custom_data", data, "minecraft:item_model", model)));
        return Host.run(Files.write(dir.resolve("item.nbt"), item), dir.resolve("frame.png"));
    }

    private static String show(String type, Map<?, ?>... bag) throws Exception {
        return show("minecraft:rabbit_hide", type, "minecraft:rabbit_hide", bag);
    }

    private static int framePixel(int x, int y) throws IOException {
        return ImageIO.read(dir.resolve("frame.png").toFile()).getRGB(x, y);
    }

    /**
     * The stack goes in as a byte array tag, so each entry carries its own separate gzip NBT.
     */
    private static Map<?, ?> entry(int slot, byte[] stack) {
        return Map.of("mythiccrucible:bag_slot", slot, "mythiccrucible:bag_item_stack", stack);
    }

    private static byte[] stack(String id, int count) throws IOException {
        return nbt(Map.of("id", "minecraft:" + id, "count", count));
    }

    private static byte[] nbt(Map<?, ?> root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            // Root header: compound type 10 and a name of length zero.
            out.write(new byte[] {10, 0, 0});
            write(out, root);
        }
        return bytes.toByteArray();
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        switch (value) {
            case Integer number -> out.writeInt(number);
            case byte[] array -> {
                out.writeInt(array.length);
                out.write(array);
            }
            case String string -> out.writeUTF(string);
            case List<?> list -> {
                // Element type 10, then a four-byte length whose upper three bytes are zero, so
                // only up to 255 elements come out right; three entries give 10, 0, 0, 0, 3.
                out.write(new byte[] {10, 0, 0, 0, (byte) list.size()});
                for (Object element : list) {
                    write(out, element);
                }
            }
            default -> {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object tag = entry.getValue();
                    // Integer 3, byte[] 7, String 8, List 9; anything else must be a Map and gets
                    // tag 10.
                    out.writeByte(tag instanceof Integer ? 3 : tag instanceof byte[] ? 7 : tag instanceof String ? 8 : tag instanceof List ? 9 : 10);
                    out.writeUTF((String) entry.getKey());
                    write(out, tag);
                }
                out.writeByte(0);
            }
        }
    }

    private static SatchelTooltipData data(int stacks, String type) {
        return new SatchelTooltipData(Collections.nCopies(stacks, ItemStack.EMPTY), type);
    }

    @Test
    void clientRegistersTheFactoryForSatchelDataOnly() {
        // Runs in the test's own class loader, so it registers on a separate copy of the event
        // from the one that Host.run's frames use.
        new ViolaSmpClient().onInitializeClient();

        assertEquals(SatchelTooltipComponent.class, ClientTooltipComponent.create(data(1, "satchel")).getClass());
        assertThrows(IllegalArgumentException.class, () -> ClientTooltipComponent.create(new TooltipComponent() {
        }));
    }

    @Test
    void satchelShowsItsBagInTheTooltip() throws Exception {
        // Implied layout for red_satchel: three slots per row, 19 pixels apart; slot 4 is row 1,
        // column 1, at 10 + 19 = 29, and 3 × 19 + 9 = 66.
        assertEquals("""
            SatchelTooltipComponent 66x66 at 4,4
            item minecraft:diamond at 10,10
            count 5 at 10,10
            item minecraft:wheat_seeds at 29,29
            count 12 at 29,29
            """, show("red_satchel", entry(0, stack("diamond", 5)), entry(4, stack("wheat_seeds", 12))));
    }

    @Test
    void otherItemsAndTypesKeepTheVanillaResult() throws Exception {
        assertEquals("minecraft:diamond has no tooltip image\n", show("minecraft:diamond", "satchel", "minecraft:diamond"));
        assertEquals("minecraft:rabbit_hide has no tooltip image\n", show("red_pouch"));
    }

    @Test
    void sizeFollowsTheTypeAndWidensToWholeRows() throws Exception {
        // Nine slots per row: 9 × 19 + 9 = 180 wide; three rows give 66 high.
        assertTrue(show("ore_satchel").startsWith("SatchelTooltipComponent 180x66 "));
        // Slot 30 lies in row 3, so four rows: 4 × 19 + 9 = 85.
        assertTrue(show("satchel", entry(30, stack("diamond", 1))).startsWith("SatchelTooltipComponent 180x85 "));
        // Slot 35's item spot is 10 + 8 × 19 = 162, 10 + 3 × 19 = 67; 170,75 lies 8 pixels into
        // it.
        assertEquals(0xFF6F4529, framePixel(170, 75), "slot 35 of the whole last row");
        // Ten stacks fill two rows: 2 × 19 + 9 = 47.
        assertEquals(47, new SatchelTooltipComponent(data(10, "satchel")).getHeight(new Font()), "a partial row counts");
    }

    @Test
    void entriesThatCannotBeShownLeaveTheirSlotsBlank() throws Exception {
        // Only slot 53 is drawn, at column 8, row 5: 162 and 10 + 5 × 19 = 105; six rows make 123,
        // so slot 60 adds none. The pad of 3 << 20 bytes exceeds NbtAccounter.defaultQuota's 2 <<
        // 20.
        assertEquals("""
            SatchelTooltipComponent 180x123 at 4,4
            item minecraft:diamond at 162,105
            count 2 at 162,105
            """, show("satchel", Map.of("mythiccrucible:bag_item_stack", stack("diamond", 1)), entry(60, stack("diamond", 1)),
            entry(0, new byte[] {1, 2}), entry(1, stack("nether_star", 1)), entry(3, new byte[0]),
            entry(2, nbt(Map.of("id", "minecraft:diamond", "pad", new byte[3 << 20]))), entry(53, stack("diamond", 2))));
    }

    @Test
    void panelAndSlotsTakeThePaletteOfTheTypeOrMythicModel() throws Exception {
        // No bag, so nothing covers slot 0 at 14,14; 6,6 is panel before the first slot at 10.
        show("red_satchel");
        assertEquals(0xFF9F3838, framePixel(6, 6), "panel body");
        assertEquals(0xFFD06B6B, framePixel(4, 30), "highlight edge");
        assertEquals(0xFF782B2B, framePixel(14, 14), "slot inner fill");
        show("light_blue_satchel");
        assertEquals(0xFF5A9BC6, framePixel(6, 6));
        show("grey_satchel");
        assertEquals(0xFF777777, framePixel(6, 6));
        show("teal_satchel");
        assertEquals(0xFF8D5B34, framePixel(6, 6), "unknown colours are brown");
        // Type red, model blue, blue expected: the model wins.
        show("minecraft:rabbit_hide", "red_satchel", "mythic:blue_satchel");
        assertEquals(0xFF356AA6, framePixel(6, 6), "blue from the model");
    }

    @Test
    void dataRejectsAnEmptyBagAndReadsANullTypeAsSatchel() {
        assertThrows(IllegalArgumentException.class, () -> data(0, "satchel"));
        assertEquals("satchel", data(1, null).satchelType());
    }
}
