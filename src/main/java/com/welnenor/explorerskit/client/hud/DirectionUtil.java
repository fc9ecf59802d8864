package com.welnenor.explorerskit.client.hud;

public final class DirectionUtil {
    // In the game's yaw order: 0 faces south, 90 west, 180 north, 270 east
    private static final String[] DIRECTIONS = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};

    private DirectionUtil() {
    }

    public static String cardinal(float yRot) {
        float normalized = ((yRot % 360.0F) + 360.0F) % 360.0F;
        int index = Math.round(normalized / 45.0F) % DIRECTIONS.length;
        return DIRECTIONS[index];
    }
}
