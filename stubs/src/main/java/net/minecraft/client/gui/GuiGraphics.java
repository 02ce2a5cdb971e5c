// Stand-in for the game's drawing of one frame: fills go into an image the window's size; text lines are kept with their places.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Text(String text, int centreX, int y, int colour) {
    }

    public final BufferedImage image;
    public final List<Text> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    /** Fills the rectangle from (x1, y1) up to (x2, y2) with an ARGB colour, blended over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
        graphics.dispose();
    }

    /** Draws a text line centred on centreX. */
    public void m_280137_(Font font, String text, int centreX, int y, int colour) {
        texts.add(new Text(text, centreX, y, colour));
    }
}
