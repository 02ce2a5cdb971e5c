// Stand-in for the game client's start: loads the mod named by the first argument, then plays the commands read from
// standard input: die, mouse X Y (one frame, written to frame.png), key CODE, click X Y, resize W H, respawn.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    private static final Map<String, Integer> NUMBERS = Map.of("die", 0, "respawn", 0, "key", 1, "mouse", 2, "click", 2, "resize", 2);

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Minecraft minecraft = new Minecraft(854, 480);
        Class.forName(args[0]).getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's start, which opens a window and runs its own loop, this reads one
        // command per line until standard input ends. After each command it prints the open
        // screen, whether the player is alive and whether the game is paused.
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            int[] n;
            try {
                n = Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray();
            } catch (NumberFormatException e) {
                n = null;
            }
            if (n == null || n.length != NUMBERS.getOrDefault(words[0], -1)) {
                out.println("unknown command: " + line);
                continue;
            }
            Screen screen = minecraft.screen;
            if (n.length > 0 && screen == null) {
                out.println("no screen is open for: " + line);
                continue;
            }
            switch (words[0]) {
                case "die" -> {
                    minecraft.f_91074_.alive = false;
                    minecraft.m_91152_(new DeathScreen());
                }
                case "respawn" -> minecraft.f_91074_.m_7583_();
                case "key" -> screen.m_7933_(n[0], 0, 0);
                case "click" -> screen.m_6375_(n[0], n[1], 0);
                case "resize" -> {
                    minecraft.width = n[0];
                    minecraft.height = n[1];
                    screen.m_6574_(minecraft, n[0], n[1]);
                }
                default -> {
                    GuiGraphics graphics = new GuiGraphics(minecraft.width, minecraft.height);
                    screen.m_88315_(graphics, n[0], n[1], 0);
                    graphics.texts.forEach(t -> out.println("text at " + t.centreX() + "," + t.y() + ": " + t.text()));
                    ImageIO.write(graphics.image, "png", new File("frame.png"));
                }
            }
            screen = minecraft.screen;
            out.println("screen=" + (screen == null ? "none" : screen.getClass().getSimpleName())
                    + " player=" + (minecraft.f_91074_.alive ? "alive" : "dead")
                    + " paused=" + (screen != null && screen.m_7043_()));
        }
    }
}
