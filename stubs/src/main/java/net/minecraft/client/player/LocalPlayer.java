// Stand-in for the game's player on the client, alive or dead.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class LocalPlayer extends Player {
    public boolean alive = true;

    public LocalPlayer(Level level) {
        super(level);
    }

    /** Respawn; stands in for the game's server too, which respawns its own player and then posts the respawn event. */
    public void m_7583_() {
        Player serverPlayer = new Player(new Level(false));
        alive = true;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(serverPlayer));
    }
}
