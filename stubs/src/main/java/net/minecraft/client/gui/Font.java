// Stand-in for the game's font; no glyphs are drawn here.
package net.minecraft.client.gui;

public class Font {
}
