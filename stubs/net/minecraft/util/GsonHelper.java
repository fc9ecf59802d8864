// Stand-in for Minecraft 1.20.1's GsonHelper, so that Explorer's Kit runs without the game.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13906_(JsonObject json, String key) {
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        }
        return json.get(key).getAsString();
    }

    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }
}
