/*
 * When the client logs out, empties the waypoint cache along with the backpack equipment, HUD,
 * minimap and full-screen map caches, so no data from the previous session stays visible in the
 * next world or server.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.client.hud.AdventureHudDataProvider;
import com.welnenor.explorerskit.client.minimap.FullscreenMapCache;
import com.welnenor.explorerskit.client.minimap.MinimapDataCache;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

public final class ClientWaypointEvents {
    private ClientWaypointEvents() {
    }

    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientWaypointCache.clear();
        ClientBackpackEquipmentCache.clear();
        AdventureHudDataProvider.clear();
        MinimapDataCache.clear();
        FullscreenMapCache.clear();
    }
}
