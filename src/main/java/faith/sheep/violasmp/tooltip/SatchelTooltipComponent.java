/*
 * Draws a satchel's contents as a colored panel of inventory slots inside a tooltip. The
 * constructor picks a palette from the satchel type and fixes the grid and pixel size once, from
 * the stack count. getWidth and getHeight report those stored sizes. extractImage paints the
 * panel, then each slot background, then the item and its decorations for every non-empty stack.
 */
package faith.sheep.violasmp.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class SatchelTooltipComponent implements ClientTooltipComponent {
    /**
     * 18 pixels is a 16-pixel item plus a one-pixel border on each side.
     */
    private static final int SLOT_SIZE = 18;
    private static final int SLOT_SPACING = 1;
    private static final int ITEM_OFFSET = 1;
    private static final int PANEL_PADDING = 5;

    private final SatchelTooltipData data;
    private final Palette palette;
    private final int columns;
    private final int rows;
    private final int width;
    private final int height;

    public SatchelTooltipComponent(SatchelTooltipData data) {
        this.data = data;
        this.palette = Palette.fromSatchelType(data.satchelType());
        // Up to nine stacks use three columns (9 stacks give a 3×3 grid); more stacks use nine
        // columns (27 give 9×3, 54 give 9×6).
        this.columns = data.stacks().size() <= 9 ? 3 : 9;
        // ceilDiv keeps a partial last row; for example, 10 stacks in nine columns give two rows.
        this.rows = Math.ceilDiv(data.stacks().size(), columns);
        // Example: nine columns give 9*18 + 8*1 + 10 = 180 pixels; three columns give 54 + 2 + 10
        // = 66.
        this.width = columns * SLOT_SIZE + (columns - 1) * SLOT_SPACING + (PANEL_PADDING * 2);
        this.height = rows * SLOT_SIZE + (rows - 1) * SLOT_SPACING + (PANEL_PADDING * 2);
    }

    @Override
    public int getHeight(Font font) {
        return height;
    }

    @Override
    public int getWidth(Font font) {
        return width;
    }

    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
        // The stored size is used instead of the passed width and height, so the panel matches
        // what getWidth and getHeight reported.
        extractPanel(graphics, x, y, this.width, this.height, palette);

        for (int slot = 0; slot < data.stacks().size(); slot++) {
            // slot % columns gives the column and slot / columns the row, each step 19 pixels.
            // Slot 10 in nine columns lands at column 1, row 1, which is 24 pixels right of and
            // below x and y.
            int slotX = x + PANEL_PADDING + (slot % columns) * (SLOT_SIZE + SLOT_SPACING);
            int slotY = y + PANEL_PADDING + (slot / columns) * (SLOT_SIZE + SLOT_SPACING);
            extractSlotBackground(graphics, slotX, slotY, palette);

            ItemStack stack = data.stacks().get(slot);
            if (!stack.isEmpty()) {
                // The one-pixel offset seats the 16-pixel item inside the slot's border.
                graphics.item(stack, slotX + ITEM_OFFSET, slotY + ITEM_OFFSET);
                graphics.itemDecorations(font, stack, slotX + ITEM_OFFSET, slotY + ITEM_OFFSET);
            }
        }
    }

    private static void extractPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, Palette palette) {
        // The shadow is painted first, shifted one pixel right and down, so the body covers all of
        // it except a strip along the bottom and right.
        graphics.fill(x + 1, y + 1, x + width + 1, y + height + 1, palette.shadow());
        graphics.fill(x, y, x + width, y + height, palette.body());
        // One-pixel highlight lines run along the top and left edges, and darkEdge lines run along
        // the bottom and right. The later fills win at the shared corners.
        graphics.fill(x, y, x + width, y + 1, palette.highlight());
        graphics.fill(x, y, x + 1, y + height, palette.highlight());
        graphics.fill(x, y + height - 1, x + width, y + height, palette.darkEdge());
        graphics.fill(x + width - 1, y, x + width, y + height, palette.darkEdge());
    }

    /**
     * Paints an 18-pixel slot: top and left edges in slotTopLeft, a 16-pixel interior in
     * slotInner, and right and bottom edges in slotBottomRight. The top-right and bottom-left
     * corner pixels stay unpainted and show the panel body.
     */
    private static void extractSlotBackground(GuiGraphicsExtractor graphics, int x, int y, Palette palette) {
        graphics.fill(x, y, x + SLOT_SIZE - 1, y + 1, palette.slotTopLeft());
        graphics.fill(x, y, x + 1, y + SLOT_SIZE - 1, palette.slotTopLeft());
        graphics.fill(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, palette.slotInner());
        graphics.fill(x + SLOT_SIZE - 1, y + 1, x + SLOT_SIZE, y + SLOT_SIZE, palette.slotBottomRight());
        graphics.fill(x + 1, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, palette.slotBottomRight());
    }

    /**
     * Seven ARGB colors for one satchel color, each with full alpha.
     */
    private record Palette(
        int shadow,
        int body,
        int highlight,
        int darkEdge,
        int slotTopLeft,
        int slotBottomRight,
        int slotInner
    ) {
        private static final Palette BROWN = new Palette(0xFF3A2415, 0xFF8D5B34, 0xFFB9824F, 0xFF5C371F, 0xFF2B211A, 0xFFD0A06C, 0xFF6F4529);
        private static final Palette PURPLE = new Palette(0xFF241634, 0xFF7440A8, 0xFFA976D4, 0xFF4D2971, 0xFF21172B, 0xFFC598E6, 0xFF5A337A);
        private static final Palette RED = new Palette(0xFF351515, 0xFF9F3838, 0xFFD06B6B, 0xFF642121, 0xFF2B1717, 0xFFE59797, 0xFF782B2B);
        private static final Palette BLUE = new Palette(0xFF142338, 0xFF356AA6, 0xFF6FA4D8, 0xFF21456F, 0xFF162233, 0xFF98C2E7, 0xFF2A527B);
        private static final Palette GREEN = new Palette(0xFF183016, 0xFF4F8F3F, 0xFF86C070, 0xFF315C29, 0xFF192817, 0xFFAEE09C, 0xFF3D6F32);
        private static final Palette YELLOW = new Palette(0xFF3A3010, 0xFFB6922D, 0xFFE0C35F, 0xFF735B1D, 0xFF2D2714, 0xFFFFDD78, 0xFF8D6F24);
        private static final Palette BLACK = new Palette(0xFF111111, 0xFF3A3A3F, 0xFF686871, 0xFF202025, 0xFF101014, 0xFF8A8A92, 0xFF2B2B31);
        private static final Palette WHITE = new Palette(0xFF55504A, 0xFFD6D0C8, 0xFFFFFFFF, 0xFF9A9288, 0xFF706A64, 0xFFFFFFFF, 0xFFBDB7AF);
        private static final Palette ORANGE = new Palette(0xFF3B2010, 0xFFB86525, 0xFFE89952, 0xFF753D18, 0xFF2D1B12, 0xFFFFB071, 0xFF8D4C1F);
        private static final Palette PINK = new Palette(0xFF3A1B2E, 0xFFB8518E, 0xFFE98AC0, 0xFF74345B, 0xFF2D1A27, 0xFFFFAAD3, 0xFF8D3E6E);
        private static final Palette GRAY = new Palette(0xFF242424, 0xFF777777, 0xFFA8A8A8, 0xFF4D4D4D, 0xFF1D1D1D, 0xFFC8C8C8, 0xFF5E5E5E);
        private static final Palette LIGHT_GRAY = new Palette(0xFF434343, 0xFFA9A9A9, 0xFFD7D7D7, 0xFF777777, 0xFF555555, 0xFFEEEEEE, 0xFF909090);
        private static final Palette CYAN = new Palette(0xFF123038, 0xFF3590A0, 0xFF69C2D1, 0xFF215D68, 0xFF172A2E, 0xFF96DCEA, 0xFF2A6F7A);
        private static final Palette LIGHT_BLUE = new Palette(0xFF183044, 0xFF5A9BC6, 0xFF92C9E8, 0xFF37637F, 0xFF1A2B36, 0xFFB9E2F6, 0xFF477A99);
        private static final Palette LIME = new Palette(0xFF263513, 0xFF82AA34, 0xFFB9D96A, 0xFF526D20, 0xFF222B16, 0xFFD7EF93, 0xFF65842A);
        private static final Palette MAGENTA = new Palette(0xFF35183B, 0xFFA447B5, 0xFFD681E0, 0xFF682D73, 0xFF29182D, 0xFFEDA9F2, 0xFF7D378A);
        private static final Palette SEED = new Palette(0xFF202D1F, 0xFF62785A, 0xFF8FA284, 0xFF3F503A, 0xFF1D261C, 0xFFB2C0A9, 0xFF4D6048);
        private static final Palette ORE = new Palette(0xFF1D2832, 0xFF586F82, 0xFF879BAD, 0xFF384A59, 0xFF1B2229, 0xFFA9BAC8, 0xFF455869);

        private static Palette fromSatchelType(String satchelType) {
            // Removes "_satchel" wherever it appears, so "light_blue_satchel" becomes
            // "light_blue". Plain "satchel" and any unknown color fall through to BROWN.
            String color = satchelType.replace("_satchel", "");
            return switch (color) {
                case "black" -> BLACK;
                case "red" -> RED;
                case "green" -> GREEN;
                case "blue" -> BLUE;
                case "purple" -> PURPLE;
                case "cyan" -> CYAN;
                case "light_blue" -> LIGHT_BLUE;
                case "gray", "grey" -> GRAY;
                case "light_gray", "light_grey" -> LIGHT_GRAY;
                case "pink" -> PINK;
                case "lime" -> LIME;
                case "yellow" -> YELLOW;
                case "magenta" -> MAGENTA;
                case "orange" -> ORANGE;
                case "white" -> WHITE;
                case "seed" -> SEED;
                case "ore" -> ORE;
                default -> BROWN;
            };
        }
    }
}
