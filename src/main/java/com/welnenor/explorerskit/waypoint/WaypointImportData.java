/*
 * Carries the editable fields of a waypoint, without an id, owner, death flag or timestamps, and
 * writes and reads them in a tag under the same keys WaypointData uses. Loading follows
 * WaypointData.load: a dimension id that converts to null falls back to the Level constant, an
 * unknown icon falls back to GENERIC, and a missing Visible entry counts as visible.
 */
package com.welnenor.explorerskit.waypoint;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record WaypointImportData(
        String name,
        ResourceKey<Level> dimension,
        double x,
        double y,
        double z,
        int color,
        WaypointIcon icon,
        WaypointCategory category,
        String folder,
        boolean visible
) {
    /**
     * Needs a non-null dimension, icon and category, since each one is dereferenced to write its
     * name.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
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
        return tag;
    }

    public static WaypointImportData load(CompoundTag tag) {
        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        ResourceKey<Level> dimension = dimensionId == null
                ? Level.f_46428_
                : ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
        WaypointIcon icon = WaypointIcon.byName(tag.m_128461_("Icon"));
        // Imports are never death points, so an absent Category is inferred with the death flag
        // false; a DEATH icon still gives DANGER.
        WaypointCategory category = tag.m_128441_("Category")
                ? WaypointCategory.byName(tag.m_128461_("Category"))
                : WaypointCategory.infer(icon, false);
        return new WaypointImportData(
                tag.m_128461_("Name"),
                dimension,
                tag.m_128459_("X"),
                tag.m_128459_("Y"),
                tag.m_128459_("Z"),
                tag.m_128451_("Color"),
                icon,
                category,
                tag.m_128461_("Folder"),
                !tag.m_128441_("Visible") || tag.m_128471_("Visible")
        );
    }
}
