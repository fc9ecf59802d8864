/*
 * Holds one client-wide folder selection used to filter waypoints, where null means every folder
 * matches. The folder list is rebuilt from the cache on every next() call, so the cycle always
 * follows the currently synced waypoints.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ClientWaypointFolderFilter {
    private static String folder;

    private ClientWaypointFolderFilter() {
    }

    public static boolean matches(WaypointData waypoint) {
        // The comparison ignores case, so a selected "Mine" also matches waypoints in folder
        // "mine".
        return folder == null || waypoint.folder().equalsIgnoreCase(folder);
    }

    public static void next() {
        List<String> folders = folders();
        if (folders.isEmpty()) {
            folder = null;
            return;
        }
        if (folder == null) {
            folder = folders.get(0);
            return;
        }
        // If the selected folder has vanished from the list, indexOf gives -1 and nextIndex 0,
        // which fails the > 0 check and resets to all; stepping past the last folder also resets
        // to all.
        int nextIndex = folders.indexOf(folder) + 1;
        folder = nextIndex > 0 && nextIndex < folders.size() ? folders.get(nextIndex) : null;
    }

    public static Component displayName() {
        return folder == null
                ? Component.m_237115_("waypoint.explorerskit.folder.all")
                : Component.m_237113_(folder);
    }

    /**
     * Folders are made distinct by exact string and sorted in natural, case-sensitive order.
     */
    private static List<String> folders() {
        return ClientWaypointCache.all().stream()
                .map(WaypointData::folder)
                .distinct()
                .sorted(Comparator.naturalOrder())
                .toList();
    }
}
