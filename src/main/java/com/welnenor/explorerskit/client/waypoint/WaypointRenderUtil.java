/*
 * Helpers shared by the HUD and world overlays. They decide whether anything may be drawn, give
 * the effective render distance, and build the filtered, nearest-first list of waypoints to draw.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

final class WaypointRenderUtil {
    private WaypointRenderUtil() {
    }

    /**
     * Both client references must be present and the WAYPOINTS module must be usable by this
     * player.
     */
    static boolean canRender(Minecraft minecraft) {
        return minecraft.f_91074_ != null
                && minecraft.f_91073_ != null
                && ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.WAYPOINTS);
    }

    /**
     * The smaller of the common and client limits wins, so the client setting can only narrow the
     * common one.
     */
    static int renderDistance() {
        return Math.min(CommonConfig.WAYPOINTS_RENDER_DISTANCE.get(), ClientConfig.WAYPOINT_RENDER_DISTANCE.get());
    }

    static List<WaypointData> visibleCurrentDimension(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return List.of();
        }
        int maxDistance = renderDistance();
        Vec3 playerPos = minecraft.f_91074_.m_20182_();
        // Keeps only visible waypoints in the player's current dimension within range. Range is
        // tested on squared distances, so no square root is needed; e.g. a limit of 256 compares
        // against 65536.
        return ClientWaypointCache.all().stream()
                .filter(WaypointData::visible)
                .filter(waypoint -> waypoint.dimension().equals(minecraft.f_91074_.m_9236_().m_46472_()))
                .filter(waypoint -> playerPos.m_82531_(waypoint.x(), waypoint.y(), waypoint.z()) <= maxDistance * maxDistance)
                .sorted(Comparator.comparingDouble(waypoint -> playerPos.m_82531_(waypoint.x(), waypoint.y(), waypoint.z())))
                .toList();
    }

    /**
     * Returns 0 when there is no player; otherwise the straight-line distance in blocks from the
     * player's position to the waypoint's raw coordinates.
     */
    static double distanceToPlayer(Minecraft minecraft, WaypointData waypoint) {
        if (minecraft.f_91074_ == null) {
            return 0.0D;
        }
        return Math.sqrt(minecraft.f_91074_.m_20182_().m_82531_(waypoint.x(), waypoint.y(), waypoint.z()));
    }
}
