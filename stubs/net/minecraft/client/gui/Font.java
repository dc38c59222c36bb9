// Stand-in for Minecraft's Font: no text is drawn here.
package net.minecraft.client.gui;

public final class Font {
}
