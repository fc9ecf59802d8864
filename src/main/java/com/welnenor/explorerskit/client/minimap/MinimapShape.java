package com.welnenor.explorerskit.client.minimap;

public enum MinimapShape {
    SQUARE,
    CIRCLE;

    public static MinimapShape fromConfig(String value) {
        try {
            return valueOf(value.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return SQUARE;
        }
    }

    public String displayNameKey() {
        return "screen.explorerskit.hub.minimap_shape." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
