/*
 * Holds one saved waypoint: a fixed id, owner, dimension, position, death flag and two creation
 * stamps, plus a name, color, icon, category, folder and visibility that can be edited. Every
 * constructor and updateEditableFields pass the folder through sanitizeFolder, with the category's
 * default as the fallback, so a stored folder is never blank and never longer than 24 characters.
 * create draws a random id and the wall-clock time, load and save map each field to a named tag
 * entry, and copy duplicates the waypoint.
 */
package com.welnenor.explorerskit.waypoint;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class WaypointData {
    private final UUID id;
    private final UUID owner;
    private String name;
    private final ResourceKey<Level> dimension;
    private final double x;
    private final double y;
    private final double z;
    private int color;
    private WaypointIcon icon;
    private WaypointCategory category;
    private String folder;
    private boolean visible;
    /**
     * Fixed at creation, like the id, owner, dimension and position; only the non-final fields
     * change, through updateEditableFields.
     */
    private final boolean deathPoint;
    /**
     * Game time is supplied by the caller, while createdRealTime is taken in create as
     * milliseconds since the epoch.
     */
    private final long createdGameTime;
    private final long createdRealTime;

    /**
     * Files the waypoint under its category's default folder, e.g. MINE goes to "Mine" and a null
     * category goes to "Custom".
     */
    public WaypointData(UUID id, UUID owner, String name, ResourceKey<Level> dimension,
                        double x, double y, double z, int color, WaypointIcon icon, WaypointCategory category,
                        boolean visible, boolean deathPoint, long createdGameTime, long createdRealTime) {
        this(id, owner, name, dimension, x, y, z, color, icon, category, defaultFolder(category), visible,
                deathPoint, createdGameTime, createdRealTime);
    }

    public WaypointData(UUID id, UUID owner, String name, ResourceKey<Level> dimension,
                        double x, double y, double z, int color, WaypointIcon icon, WaypointCategory category,
                        String folder, boolean visible, boolean deathPoint, long createdGameTime, long createdRealTime) {
        this.id = id;
        this.owner = owner;
        this.name = name;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
        this.icon = icon;
        this.category = category;
        // The fallback depends on the category, so an empty or whitespace-only folder becomes the
        // category default rather than staying empty.
        this.folder = sanitizeFolder(folder, defaultFolder(category));
        this.visible = visible;
        this.deathPoint = deathPoint;
        this.createdGameTime = createdGameTime;
        this.createdRealTime = createdRealTime;
    }

    public static WaypointData create(UUID owner, String name, ResourceKey<Level> dimension,
                                      double x, double y, double z, int color, WaypointIcon icon,
                                      WaypointCategory category, boolean visible, boolean deathPoint,
                                      long createdGameTime) {
        return create(owner, name, dimension, x, y, z, color, icon, category, defaultFolder(category), visible,
                deathPoint, createdGameTime);
    }

    public static WaypointData create(UUID owner, String name, ResourceKey<Level> dimension,
                                      double x, double y, double z, int color, WaypointIcon icon,
                                      WaypointCategory category, String folder, boolean visible, boolean deathPoint,
                                      long createdGameTime) {
        // Each call draws a new random id, so creating the same point twice gives two distinct
        // waypoints; the real-time stamp is taken here and is not passed in.
        return new WaypointData(UUID.randomUUID(), owner, name, dimension, x, y, z, color, icon, category, folder,
                visible, deathPoint, createdGameTime, System.currentTimeMillis());
    }

    public static WaypointData load(CompoundTag tag) {
        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // If the stored dimension id converts to null, the dimension falls back to the Level
        // constant and loading continues.
        ResourceKey<Level> dimension = dimensionId == null ? Level.f_46428_ : ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
        WaypointIcon icon = WaypointIcon.byName(tag.m_128461_("Icon"));
        boolean deathPoint = tag.m_128471_("DeathPoint");
        // Tags without a Category entry get one inferred from the icon and the death flag, e.g. a
        // death point with a STAR icon becomes DANGER.
        WaypointCategory category = tag.m_128441_("Category")
                ? WaypointCategory.byName(tag.m_128461_("Category"))
                : WaypointCategory.infer(icon, deathPoint);
        // A missing Folder uses the category default; a folder that is present is still sanitized
        // by the constructor.
        String folder = tag.m_128441_("Folder") ? tag.m_128461_("Folder") : defaultFolder(category);

        // Visible defaults to true when the entry is absent, because the stored flag is only read
        // once the key is present.
        return new WaypointData(
                tag.m_128342_("Id"),
                tag.m_128342_("Owner"),
                tag.m_128461_("Name"),
                dimension,
                tag.m_128459_("X"),
                tag.m_128459_("Y"),
                tag.m_128459_("Z"),
                tag.m_128451_("Color"),
                icon,
                category,
                folder,
                !tag.m_128441_("Visible") || tag.m_128471_("Visible"),
                deathPoint,
                tag.m_128454_("CreatedGameTime"),
                tag.m_128454_("CreatedRealTime")
        );
    }

    /**
     * Writes every field under the same keys that load reads, including Category and Folder, so a
     * saved waypoint reloads without inference or defaulting.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        tag.m_128362_("Owner", owner);
        tag.m_128359_("Name", name);
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128405_("Color", color);
        tag.m_128359_("Icon", icon.name());
        tag.m_128359_("Category", category.name());
        tag.m_128359_("Folder", folder);
        tag.m_128379_("Visible", visible);
        tag.m_128379_("DeathPoint", deathPoint);
        tag.m_128356_("CreatedGameTime", createdGameTime);
        tag.m_128356_("CreatedRealTime", createdRealTime);
        return tag;
    }

    /**
     * Keeps the same id, so the copy stands for the same waypoint; its editable fields can change
     * without touching this instance.
     */
    public WaypointData copy() {
        return new WaypointData(id, owner, name, dimension, x, y, z, color, icon, category, folder, visible,
                deathPoint, createdGameTime, createdRealTime);
    }

    public UUID id() {
        return id;
    }

    public UUID owner() {
        return owner;
    }

    public String name() {
        return name;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public int color() {
        return color;
    }

    public WaypointIcon icon() {
        return icon;
    }

    public WaypointCategory category() {
        return category;
    }

    public String folder() {
        return folder;
    }

    public boolean visible() {
        return visible;
    }

    public boolean deathPoint() {
        return deathPoint;
    }

    public long createdGameTime() {
        return createdGameTime;
    }

    public long createdRealTime() {
        return createdRealTime;
    }

    /**
     * This short form resets the folder to the new category's default, so editing through it drops
     * any custom folder.
     */
    public void updateEditableFields(String name, int color, WaypointIcon icon, WaypointCategory category,
                                     boolean visible) {
        updateEditableFields(name, color, icon, category, defaultFolder(category), visible);
    }

    public void updateEditableFields(String name, int color, WaypointIcon icon, WaypointCategory category,
                                     String folder, boolean visible) {
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.category = category;
        this.folder = sanitizeFolder(folder, defaultFolder(category));
        this.visible = visible;
    }

    /**
     * Handles a null category by returning "Custom", the same value CUSTOM gives itself.
     */
    public static String defaultFolder(WaypointCategory category) {
        return category == null ? "Custom" : category.defaultFolder();
    }

    /**
     * Trims the text and collapses each run of whitespace to one space. If nothing is left, it
     * uses the fallback, or "Custom" when the fallback is null or blank. It then cuts the result
     * to 24 characters, and this cut applies to the fallback too. For example, "  Iron   Cave "
     * becomes "Iron Cave", and null with the fallback "Mine" becomes "Mine".
     */
    public static String sanitizeFolder(String folder, String fallback) {
        String sanitized = folder == null ? "" : folder.trim().replaceAll("\\s+", " ");
        if (sanitized.isEmpty()) {
            sanitized = fallback == null || fallback.isBlank() ? "Custom" : fallback;
        }
        if (sanitized.length() > 24) {
            sanitized = sanitized.substring(0, 24);
        }
        return sanitized;
    }
}
