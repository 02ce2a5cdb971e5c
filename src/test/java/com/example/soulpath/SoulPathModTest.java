package com.example.soulpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;

/** Drives the mod as the game does: one client and one mod, deaths, frames at chosen cursor places. */
class SoulPathModTest {
    /**
     * With 15 by 15 cells of 20 pixels (300 in all) centred in the 854 by 480 window, the maze
     * edges are at (854 - 300) / 2 = 277 and (480 - 300) / 2 = 90.
     */
    private static final int LEFT = 277, TOP = 90, CELL = 20, SIZE = 15;
    private static final int WALL = 0xFF444444, DOT = 0xFF55FF55, EXIT = 0xFFFF5500;
    private static Minecraft minecraft;

    @BeforeAll
    static void load() {
        minecraft = new Minecraft(854, 480);
        new SoulPathMod();
    }

    private static Screen die() {
        // The player is marked dead before the death screen opens. m_91152_ posts
        // ScreenEvent.Opening, so the screen returned is whatever a listener put in place of the
        // DeathScreen.
        minecraft.f_91074_.alive = false;
        minecraft.m_91152_(new DeathScreen());
        return minecraft.screen;
    }

    /** A frame drawn after the cursor has come to (mouseX, mouseY): a frame draws the dot where the frame before left it. */
    private static GuiGraphics frame(int mouseX, int mouseY) {
        // The first render lets the dot catch up with the cursor and the second draws it there.
        // The loop stops if a render closes the screen, and null comes back if none was open.
        GuiGraphics graphics = null;
        for (int i = 0; i < 2 && minecraft.screen != null; i++) {
            graphics = new GuiGraphics(minecraft.width, minecraft.height);
            minecraft.screen.m_88315_(graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }

    /** The window coordinate of the centre of a cell, on the axis whose maze edge is at origin. */
    private static int centre(int cell, int origin) {
        // For example, centre(0, LEFT) = 277 + 0 + 10 = 287, and centre(14, LEFT) = 277 + 280 + 10
        // = 567.
        return origin + cell * CELL + CELL / 2;
    }

    private static boolean[][] walls(GuiGraphics graphics) {
        boolean[][] walls = new boolean[SIZE][SIZE];
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                // A cell is wall only if its centre pixel is exactly the wall colour, and
                // walls[x][y] is column x, row y.
                walls[x][y] = graphics.image.getRGB(centre(x, LEFT), centre(y, TOP)) == WALL;
            }
        }
        return walls;
    }

    private static boolean dotAt(GuiGraphics graphics, int x, int y) {
        return graphics.image.getRGB(x, y) == DOT;
    }

    @Test
    void deathOpensTheMazeAndARespawnBeforeTheWinLeavesItOpen() {
        Screen maze = die();
        assertInstanceOf(SoulPathMod.class, maze);
        assertFalse(minecraft.f_91074_.alive);
        assertFalse(maze.m_7043_());

        minecraft.f_91074_.m_7583_();
        assertSame(maze, minecraft.screen);
    }

    @Test
    void theMazeIsSolvableAndNewOnEachDeath() {
        die();
        boolean[][] walls = walls(frame(0, 0));
        // The start, the cell below it, the exit and the cell above the exit must be open.
        for (int[] open : new int[][] {{0, 0}, {0, 1}, {14, 13}, {14, 14}}) {
            assertFalse(walls[open[0]][open[1]], Arrays.toString(open));
        }
        // A depth-first flood fill over open cells in four directions; the maze is solvable if it
        // reaches (14, 14).
        boolean[][] seen = new boolean[SIZE][SIZE];
        Deque<int[]> todo = new ArrayDeque<>(List.of(new int[] {0, 0}));
        seen[0][0] = true;
        while (!todo.isEmpty()) {
            int[] cell = todo.pop();
            for (int[] step : new int[][] {{0, 1}, {1, 0}, {0, -1}, {-1, 0}}) {
                int x = cell[0] + step[0], y = cell[1] + step[1];
                if (x >= 0 && y >= 0 && x < SIZE && y < SIZE && !walls[x][y] && !seen[x][y]) {
                    seen[x][y] = true;
                    todo.push(new int[] {x, y});
                }
            }
        }
        assertTrue(seen[14][14]);

        die();
        assertFalse(Arrays.deepEquals(walls, walls(frame(0, 0))));
    }

    @Test
    void drawsWallsDotExitAndInstructions() {
        die();
        GuiGraphics graphics = frame(0, 0);
        // Cell (1, 1) is expected to be wall in any maze, and the wall test below relies on this.
        assertTrue(walls(graphics)[1][1]);
        assertTrue(dotAt(graphics, centre(0, LEFT), centre(0, TOP)));
        assertEquals(EXIT, graphics.image.getRGB(centre(14, LEFT), centre(14, TOP)));
        // Two instruction lines, each centred on 854 / 2 = 427 and placed above the maze.
        assertEquals(2, graphics.texts.size());
        for (GuiGraphics.Text text : graphics.texts) {
            assertEquals(427, text.centreX());
            assertTrue(text.y() < TOP, text.toString());
        }
    }

    @Test
    void theDotFollowsOnlyOnceTheCursorReachesItAndStaysInside() {
        die();
        // At (281, 106), 6 pixels off the dot on each axis, the cursor is too far to pick the dot
        // up, so the dot stays at the start.
        assertTrue(dotAt(frame(centre(0, LEFT) - 6, centre(0, TOP) + 6), centre(0, LEFT), centre(0, TOP)));

        // At (292, 95), 5 pixels off, the cursor picks the dot up, so the next frame drags it one
        // cell down to (287, 130).
        frame(centre(0, LEFT) + 5, centre(0, TOP) - 5);
        assertTrue(dotAt(frame(centre(0, LEFT), centre(1, TOP)), centre(0, LEFT), centre(1, TOP)));
        GuiGraphics outside = frame(0, 0);
        // Dragging toward the window corner keeps the dot inside the maze edge.
        assertTrue(dotAt(outside, LEFT + 4, TOP + 4));
        assertFalse(dotAt(outside, LEFT - 1, TOP + 4));
    }

    @Test
    void aWallBuildsANewMazeAndStopsTheDot() {
        die();
        boolean[][] before = walls(frame(0, 0));
        // Pick up the dot, then drag it diagonally onto wall cell (1, 1). The walls change and the
        // dot returns to the start.
        frame(centre(0, LEFT), centre(0, TOP));
        GuiGraphics after = frame(centre(1, LEFT), centre(1, TOP));
        assertFalse(Arrays.deepEquals(before, walls(after)));
        assertTrue(dotAt(after, centre(0, LEFT), centre(0, TOP)));
        // After a wall, the dot does not follow until it is picked up again.
        assertTrue(dotAt(frame(centre(0, LEFT), centre(1, TOP)), centre(0, LEFT), centre(0, TOP)));

        frame(centre(0, LEFT), centre(0, TOP));
        assertTrue(dotAt(frame(centre(0, LEFT), centre(1, TOP)), centre(0, LEFT), centre(1, TOP)));
    }

    @Test
    void theExitRespawnsASecondLater() throws InterruptedException {
        die();
        // Even with the cursor on the exit, the player stays dead and the maze stays open at
        // first.
        frame(centre(0, LEFT), centre(0, TOP));
        frame(centre(14, LEFT), centre(14, TOP));
        assertFalse(minecraft.f_91074_.alive);
        assertInstanceOf(SoulPathMod.class, minecraft.screen);

        Thread.sleep(1100);
        // After 1.1 seconds, the next render respawns the player and closes the screen.
        frame(centre(14, LEFT), centre(14, TOP));
        assertTrue(minecraft.f_91074_.alive);
        assertNull(minecraft.screen);

        assertInstanceOf(SoulPathMod.class, die());
        assertTrue(dotAt(frame(0, 0), centre(0, LEFT), centre(0, TOP)));
    }

    @Test
    void escapeAndClicksLeaveTheMazeAsItWas() {
        Screen maze = die();
        frame(centre(0, LEFT), centre(0, TOP));
        frame(centre(0, LEFT), centre(1, TOP));
        maze.m_7933_(256, 0, 0);
        maze.m_6375_(centre(5, LEFT), centre(5, TOP), 0);
        assertSame(maze, minecraft.screen);
        assertTrue(dotAt(frame(centre(0, LEFT), centre(1, TOP)), centre(0, LEFT), centre(1, TOP)));
    }

    @Test
    void resizeCentresTheMaze() {
        Screen maze = die();
        // The screen learns the new size first. The client's size is changed only because frame
        // sizes its image from it, and is then restored for the other tests.
        maze.m_6574_(minecraft, 1000, 600);
        minecraft.width = 1000;
        minecraft.height = 600;
        GuiGraphics graphics = frame(0, 0);
        minecraft.width = 854;
        minecraft.height = 480;
        // Centred in 1000 by 600, the maze corner is at (350, 150), the exit centre is 290 further
        // on each axis, and the text centres on 500.
        assertTrue(dotAt(graphics, 350 + CELL / 2, 150 + CELL / 2));
        assertEquals(EXIT, graphics.image.getRGB(350 + 290, 150 + 290));
        assertEquals(500, graphics.texts.get(0).centreX());
    }
}
