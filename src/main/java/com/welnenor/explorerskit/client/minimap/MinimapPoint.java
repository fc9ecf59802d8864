/*
 * Map marker at offset dx/dz with a color, an optional label and an icon; the four-argument
 * constructor uses WAYPOINT.
 */
package com.welnenor.explorerskit.client.minimap;

import org.jetbrains.annotations.Nullable;

public record MinimapPoint(double dx, double dz, int color, @Nullable String label, MinimapPointIcon icon) {
    public MinimapPoint(double dx, double dz, int color, @Nullable String label) {
        this(dx, dz, color, label, MinimapPointIcon.WAYPOINT);
    }
}
