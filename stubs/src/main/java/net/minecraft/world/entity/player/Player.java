// Stand-in for the game's player, on the client or the server.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level;

    public Player(Level level) {
        this.level = level;
    }

    /** The player's level. */
    public Level m_9236_() {
        return level;
    }
}
