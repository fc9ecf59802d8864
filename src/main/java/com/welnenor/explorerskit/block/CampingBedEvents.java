/*
 * Cancels a player's spawn-point change when the new spawn position holds a camping bed in the
 * player's current server level, so the bed can be slept in without becoming a respawn point.
 */
package com.welnenor.explorerskit.block;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public final class CampingBedEvents {
    private CampingBedEvents() {
    }

    public static void onPlayerSetSpawn(PlayerSetSpawnEvent event) {
        BlockPos newSpawn = event.getNewSpawn();
        // A null new spawn is left alone; there is no position to test for a camping bed.
        if (newSpawn == null) {
            return;
        }

        Player player = event.getEntity();
        // The block test reads the player's current level, so a spawn set in another dimension, or
        // a player not in a server level, cannot be checked here and passes through unchanged.
        if (!(player.m_9236_() instanceof ServerLevel level) || !level.m_46472_().equals(event.getSpawnLevel())) {
            return;
        }

        if (level.m_8055_(newSpawn).m_60713_(ModBlocks.CAMPING_BED.get())) {
            event.setCanceled(true);
            if (ExplorerKitMod.LOGGER.isDebugEnabled()) {
                ExplorerKitMod.LOGGER.debug("Canceled camping bed respawn for {} at {}.", player.m_36316_().getName(), newSpawn);
            }
        }
    }
}
