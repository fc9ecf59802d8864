/*
 * Forge event handlers that act only for server-side players. Logging in, changing dimension and
 * respawning each pass the player to WaypointService.syncTo, and a player's death passes it to
 * WaypointService.createDeathPoint.
 */
package com.welnenor.explorerskit.waypoint;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class WaypointEvents {
    private WaypointEvents() {
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.syncTo(player);
        }
    }

    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.syncTo(player);
        }
    }

    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.syncTo(player);
        }
    }

    /**
     * Living-death events also fire for other entities; the ServerPlayer check limits death points
     * to players.
     */
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaypointService.createDeathPoint(player);
        }
    }
}
