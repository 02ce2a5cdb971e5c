// Stand-in for the game's level, on the client or the server.
package net.minecraft.world.level;

public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /** Whether this is the client's level. */
    public boolean m_5776_() {
        return clientSide;
    }
}
