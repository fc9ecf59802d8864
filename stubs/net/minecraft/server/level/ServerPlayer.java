// Stand-in for Minecraft 1.20.1's ServerPlayer: its server, menus it opens, respawn point and sleep, so that
// Explorer's Kit runs without the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    private int containerCounter;
    @Nullable
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public int m_9217_() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Nullable
    public BlockPos m_8961_() {
        return respawnPosition;
    }

    /**
     * Keeps only pos and ignores the dimension, angle, forced and sendMessage arguments, unlike
     * Minecraft, which stores the dimension, angle and forced flag as well.
     */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(this, dimension, pos))) {
            return;
        }
        this.respawnPosition = pos;
    }

    public Either<BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        m_9158_(m_9236_().m_46472_(), pos, m_146908_(), false, true);
        long time = m_9236_().m_46468_() % 24000L;
        if (time < 12542L || time > 23459L) {
            return Either.left(BedSleepingProblem.NOT_POSSIBLE_NOW);
        }
        sleeping = true;
        return Either.right(Unit.INSTANCE);
    }
}
