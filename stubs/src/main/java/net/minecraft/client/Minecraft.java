// Stand-in for the game's client: its window size, player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    /** The player. */
    public final LocalPlayer f_91074_ = new LocalPlayer(new Level(true));
    public final Font font = new Font();
    public int width;
    public int height;
    public Screen screen;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    /** The running client. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens a screen, or the one that a listener of {@link ScreenEvent.Opening} puts in its place; null closes the open screen. */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            MinecraftForge.EVENT_BUS.post(event);
            screen = event.getNewScreen();
            screen.init(this, width, height);
        }
        this.screen = screen;
    }
}
