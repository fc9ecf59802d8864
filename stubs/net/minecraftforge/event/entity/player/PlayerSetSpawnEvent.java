// Stand-in for Forge's PlayerSetSpawnEvent (cancelable), so that Explorer's Kit runs without the game.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Forge's event also records whether the spawn was forced; this stub has no such flag.
 */
public class PlayerSetSpawnEvent extends PlayerEvent {
    private final ResourceKey<Level> spawnLevel;
    @Nullable
    private final BlockPos newSpawn;

    public PlayerSetSpawnEvent(Player player, ResourceKey<Level> spawnLevel, @Nullable BlockPos newSpawn) {
        super(player);
        this.spawnLevel = spawnLevel;
        this.newSpawn = newSpawn;
    }

    public ResourceKey<Level> getSpawnLevel() {
        return spawnLevel;
    }

    @Nullable
    public BlockPos getNewSpawn() {
        return newSpawn;
    }
}
