// Stand-in for Minecraft 1.20.1's ClientLevel, so that Explorer's Kit runs without the game. It shows the
// server level's blocks and time and its entities, with the client's own player in place of the server's.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.m_46472_(), serverLevel.m_6042_(), serverLevel.getBiome(null).unwrapKey().orElseThrow(), serverLevel.terrain(), true);
        this.serverLevel = serverLevel;
    }

    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    @Override
    public long m_46468_() {
        return serverLevel.m_46468_();
    }

    @Override
    public List<Entity> entities() {
        List<Entity> visible = new ArrayList<>(super.entities());
        // This shows the server's own entity objects, not client copies as in the game.
        serverLevel.entities().stream().filter(entity -> !(entity instanceof ServerPlayer)).forEach(visible::add);
        return visible;
    }
}
