/*
 * Marker kinds for minimap points: WAYPOINT draws a pin, every other kind a head.
 */
package com.welnenor.explorerskit.client.minimap;

public enum MinimapPointIcon {
    WAYPOINT,
    PASSIVE_HEAD,
    NEUTRAL_HEAD,
    HOSTILE_HEAD,
    BOSS_HEAD,
    PLAYER_HEAD,
    UNKNOWN_HEAD
}
