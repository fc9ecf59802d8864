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
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), server.m_6042_(), server.getBiome(null).unwrapKey().orElseThrow(), server.terrain(), true);
        this.server = server;
    }

    @Override
    public long m_46467_() {
        return server.m_46467_();
    }

    @Override
    public long m_46468_() {
        return server.m_46468_();
    }

    @Override
    public List<Entity> entities() {
        List<Entity> visible = new ArrayList<>(super.entities());
        server.entities().stream().filter(entity -> !(entity instanceof ServerPlayer)).forEach(visible::add);
        return visible;
    }
}
