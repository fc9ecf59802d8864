/*
 * Keeps a player's three gear slots, read and written through BackpackEquipment, consistent across
 * a session. On login and respawn the server player's current backpack, explorer map and analysis
 * lens are sent to that player's client through ExplorerNetwork. On clone each slot is read from
 * the old player and written to the new one. The ServerPlayer checks mean sync runs only for
 * server-side entities.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.network.ExplorerNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class BackpackEquipmentEvents {
    private BackpackEquipmentEvents() {
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    // The new player does not inherit the persistent data, so the gear slots are copied over
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player player = event.getEntity();
        BackpackEquipment.setBackpack(player, BackpackEquipment.getBackpack(original));
        BackpackEquipment.setExplorerMap(player, BackpackEquipment.getExplorerMap(original));
        BackpackEquipment.setAnalysisLens(player, BackpackEquipment.getAnalysisLens(original));
    }

    /**
     * Sends all three slots in one call, so the client gets backpack, map and lens together.
     */
    private static void sync(ServerPlayer player) {
        ExplorerNetwork.sendBackpackEquipment(
                player,
                BackpackEquipment.getBackpack(player),
                BackpackEquipment.getExplorerMap(player),
                BackpackEquipment.getAnalysisLens(player)
        );
    }
}
