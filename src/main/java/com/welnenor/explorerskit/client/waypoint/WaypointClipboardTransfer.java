/*
 * Exports waypoints to the clipboard as pretty-printed JSON and imports them back. Imported
 * entries are sent to the server through ExplorerNetwork; the local cache is not changed here.
 * Export writes a format tag, version 1 and one object per waypoint. Import accepts that wrapper
 * or a bare array, fills in missing fields with defaults and keeps at most 128 entries. Any parse
 * failure yields an empty list, which the import path reports as a failed-import message.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointImportData;
import com.welnenor.explorerskit.waypoint.WaypointService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class WaypointClipboardTransfer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Import stops once this many entries are collected; any later array elements are dropped.
     */
    private static final int MAX_IMPORT_COUNT = 128;

    private WaypointClipboardTransfer() {
    }

    public static void exportToClipboard(Collection<WaypointData> waypoints) {
        Minecraft minecraft = Minecraft.m_91087_();
        JsonObject root = new JsonObject();
        root.addProperty("format", "explorerskit-waypoints");
        root.addProperty("version", 1);
        JsonArray array = new JsonArray();
        for (WaypointData waypoint : waypoints) {
            JsonObject object = new JsonObject();
            object.addProperty("name", waypoint.name());
            // The dimension is written as its resource location string, which parse() reads back
            // through the "dimension" key.
            object.addProperty("dimension", waypoint.dimension().m_135782_().toString());
            object.addProperty("x", waypoint.x());
            object.addProperty("y", waypoint.y());
            object.addProperty("z", waypoint.z());
            // Alpha bits are masked off and the rest is written as six uppercase hex digits, e.g.
            // 0xFF22C55E becomes "#22C55E".
            object.addProperty("color", String.format(Locale.ROOT, "#%06X", waypoint.color() & 0xFFFFFF));
            object.addProperty("icon", waypoint.icon().name());
            object.addProperty("category", waypoint.category().name());
            object.addProperty("folder", waypoint.folder());
            object.addProperty("visible", waypoint.visible());
            array.add(object);
        }
        root.add("waypoints", array);
        minecraft.f_91068_.m_90911_(GSON.toJson(root));
        // With no player, the export still happens but the confirmation message is skipped.
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(
                    Component.m_237110_("message.explorerskit.waypoints.exported", waypoints.size()),
                    true);
        }
    }

    public static void importFromClipboard() {
        Minecraft minecraft = Minecraft.m_91087_();
        // An empty result covers both a parse failure and a valid but empty array; in neither case
        // is anything sent.
        List<WaypointImportData> imported = parse(minecraft.f_91068_.m_90876_());
        if (imported.isEmpty()) {
            if (minecraft.f_91074_ != null) {
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.waypoints.import_failed"), true);
            }
            return;
        }
        ExplorerNetwork.sendImportWaypoints(imported);
    }

    private static List<WaypointImportData> parse(String clipboard) {
        List<WaypointImportData> waypoints = new ArrayList<>();
        try {
            JsonElement parsed = JsonParser.parseString(clipboard);
            // Accepts either an object holding a "waypoints" array or a bare array. Any other
            // shape throws from getAsJsonArray, and the catch below handles it.
            JsonArray array = parsed.isJsonObject() && parsed.getAsJsonObject().has("waypoints")
                    ? parsed.getAsJsonObject().getAsJsonArray("waypoints")
                    : parsed.getAsJsonArray();
            for (JsonElement element : array) {
                // A non-object element ends the loop rather than being skipped, so only the
                // entries before it are kept.
                if (waypoints.size() >= MAX_IMPORT_COUNT || !element.isJsonObject()) {
                    break;
                }
                JsonObject object = element.getAsJsonObject();
                // A null id is replaced by the location of the Level key on the next line.
                ResourceLocation dimensionId = ResourceLocation.m_135820_(
                        getString(object, "dimension", "minecraft:overworld"));
                ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                        dimensionId == null ? Level.f_46428_.m_135782_() : dimensionId);
                WaypointIcon icon = WaypointIcon.byName(getString(object, "icon", "GENERIC"));
                // When the entry has no category, one is inferred from the icon already parsed.
                WaypointCategory category = WaypointCategory.byName(getString(object, "category",
                        WaypointCategory.infer(icon, false).name()));
                // Missing or JSON-null fields take defaults, such as y 64, color "#55FF88" and
                // visible true. The default folder depends on the resolved category, which is why
                // the category is worked out first.
                waypoints.add(new WaypointImportData(
                        getString(object, "name", "Imported Waypoint"),
                        dimension,
                        getDouble(object, "x", 0.0D),
                        getDouble(object, "y", 64.0D),
                        getDouble(object, "z", 0.0D),
                        parseColor(getString(object, "color", "#55FF88")),
                        icon,
                        category,
                        getString(object, "folder", WaypointData.defaultFolder(category)),
                        getBoolean(object, "visible", true)));
            }
        } catch (RuntimeException ignored) {
            // Any runtime failure, such as malformed JSON or a field of the wrong type, discards
            // the entries already parsed, so an import is all or nothing.
            waypoints.clear();
        }
        return waypoints;
    }

    /**
     * A JSON null counts as absent and gets the fallback. A present value that cannot convert
     * throws, and that failure surfaces in parse's catch.
     */
    private static String getString(JsonObject object, String key, String fallback) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : fallback;
    }

    private static double getDouble(JsonObject object, String key, double fallback) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : fallback;
    }

    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsBoolean() : fallback;
    }

    /**
     * Strips '#' and surrounding whitespace, parses the rest as hex and keeps 24 bits. For
     * example, "#55FF88" gives 0x55FF88, while "zz" or the out-of-int-range "FF55FF88" throw and
     * return DEFAULT_COLOR.
     */
    private static int parseColor(String value) {
        try {
            String normalized = value.trim().replace("#", "");
            return Integer.parseInt(normalized, 16) & 0xFFFFFF;
        } catch (RuntimeException ignored) {
            return WaypointService.DEFAULT_COLOR;
        }
    }
}
