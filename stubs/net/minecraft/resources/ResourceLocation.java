// Stand-in for Minecraft 1.20.1's ResourceLocation, so that Explorer's Kit runs without the game.
package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

/**
 * Throws IllegalArgumentException and also rejects an empty namespace or path, unlike Minecraft,
 * which throws ResourceLocationException and accepts an empty path; so ":x" fails here instead of
 * meaning minecraft:x.
 */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!isValid(namespace, "[a-z0-9_.-]+") || !isValid(path, "[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.substring(location.indexOf(':') + 1));
    }

    private static boolean isValid(String text, String pattern) {
        return text != null && !text.isEmpty() && text.matches(pattern);
    }

    @Nullable
    public static ResourceLocation m_135820_(String location) {
        try {
            return new ResourceLocation(location);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    @Nullable
    public static ResourceLocation m_214293_(String namespace, String path) {
        try {
            return new ResourceLocation(namespace, path);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.namespace.equals(namespace) && location.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
