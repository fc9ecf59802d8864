/*
 * Turns a registry id into display text, preferring a translation and falling back to a readable
 * form of the id's path.
 */
package com.welnenor.explorerskit.client;

import java.util.Locale;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ClientTextUtil {
    private ClientTextUtil() {
    }

    public static Component translatedRegistryName(String kind, ResourceLocation id) {
        // Same key as the game builds for registry entries, e.g. biome.minecraft.plains
        String key = kind + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        // Only a key the current language knows is used; any other key falls back to the readable
        // path.
        if (Language.m_128107_().m_6722_(key)) {
            return Component.m_237115_(key);
        }
        return Component.m_237113_(prettyRegistryName(id));
    }

    public static String prettyRegistryName(ResourceLocation id) {
        StringBuilder builder = new StringBuilder();
        // Words are split on runs of '_' and '/', so "dark_forest/edge" becomes "Dark Forest
        // Edge"; empty pieces from a leading separator are skipped.
        for (String word : id.m_135815_().split("[_/]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        // With no word left, as for a path made only of separators, the raw path is returned.
        return builder.length() > 0 ? builder.toString() : id.m_135815_();
    }
}
