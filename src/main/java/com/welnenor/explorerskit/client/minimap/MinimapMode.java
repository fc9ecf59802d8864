/*
 * Selects surface or cave rendering. Each constant carries the translation key for its display
 * name, and CAVE switches the caches to cave sampling.
 */
package com.welnenor.explorerskit.client.minimap;

public enum MinimapMode {
    SURFACE("minimap.explorerskit.mode.surface"),
    CAVE("minimap.explorerskit.mode.cave");

    private final String translationKey;

    MinimapMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
