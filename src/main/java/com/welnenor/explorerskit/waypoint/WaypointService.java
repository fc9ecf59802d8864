package com.welnenor.explorerskit.waypoint;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.module.ModuleUnlocks;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side entry points for waypoint changes; every method works only on the calling player's
 * own waypoints, keyed by the player's UUID.
 */
public final class WaypointService {
    public static final int DEFAULT_COLOR = 0x55FF88;
    public static final int DEATH_COLOR = 0xEF4444;

    /**
     * Applied after whitespace collapsing and after the fallback, so fallback names are capped
     * too.
     */
    private static final int MAX_NAME_LENGTH = 32;
    private static final int MAX_FOLDER_LENGTH = 24;

    private WaypointService() {
    }

    /**
     * Checks the global module switch only; the player overload also checks per-player unlocks.
     */
    public static boolean canUseWaypoints() {
        return ExplorerModuleManager.isEnabled(ExplorerModule.WAYPOINTS);
    }

    public static boolean canUseWaypoints(ServerPlayer player) {
        return ModuleUnlocks.canUse(player, ExplorerModule.WAYPOINTS);
    }

    public static void createWaypoint(ServerPlayer player, String suggestedName) {
        createWaypoint(player, suggestedName, WaypointCategory.CUSTOM);
    }

    public static void createWaypoint(ServerPlayer player, String suggestedName, WaypointCategory category) {
        createWaypoint(player, suggestedName, category, WaypointData.defaultFolder(category));
    }

    public static void createWaypoint(ServerPlayer player, String suggestedName, WaypointCategory category, String folder) {
        createWaypoint(player, suggestedName, DEFAULT_COLOR, WaypointIcon.GENERIC, category, folder);
    }

    /**
     * Failed module checks resync the client so its view matches the server again; a failed manual
     * check only sends the message and does not resync.
     */
    public static void createWaypoint(ServerPlayer player, String suggestedName, int color, WaypointIcon icon, WaypointCategory category, String folder) {
        if (!validateModuleEnabled(player)) {
            syncTo(player);
            return;
        }

        if (!validateManualRequirement(player)) {
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        // Checked before anything is built, so a player already at the limit never gets a partial
        // waypoint.
        if (data.countWaypoints(player.m_20148_()) >= CommonConfig.WAYPOINTS_MAX_PER_PLAYER.get()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.limit_reached"), true);
            syncTo(player);
            return;
        }

        String name = sanitizeName(suggestedName, "New Waypoint");
        WaypointCategory appliedCategory = sanitizeCategory(category);
        // When colors are disallowed, any requested color is replaced by DEFAULT_COLOR rather than
        // rejected.
        int appliedColor = CommonConfig.WAYPOINTS_ALLOW_COLORS.get() ? sanitizeColor(color) : DEFAULT_COLOR;
        WaypointData waypoint = WaypointData.create(
                player.m_20148_(),
                name,
                player.m_9236_().m_46472_(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                appliedColor,
                icon == null ? WaypointIcon.GENERIC : icon,
                appliedCategory,
                sanitizeFolder(folder, WaypointData.defaultFolder(appliedCategory)),
                true,
                false,
                player.m_284548_().m_46467_()
        );

        data.addWaypoint(waypoint);
        player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.created"), true);
        logCreated(player, waypoint);
        syncTo(player);
    }

    /**
     * Skips the manual requirement and all player messages on failure, so a death point needs only
     * the unlocks and the two death-point settings.
     */
    public static void createDeathPoint(ServerPlayer player) {
        if (!canUseWaypoints(player) || !CommonConfig.WAYPOINTS_ALLOW_DEATH_POINTS.get() || CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.get() <= 0) {
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        WaypointData waypoint = WaypointData.create(
                player.m_20148_(),
                "Death Point",
                player.m_9236_().m_46472_(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                DEATH_COLOR,
                WaypointIcon.DEATH,
                WaypointCategory.DANGER,
                WaypointData.defaultFolder(WaypointCategory.DANGER),
                true,
                true,
                player.m_284548_().m_46467_()
        );

        data.addWaypoint(waypoint);
        // Trimming runs before the limit check, so dropping an old death point can free the slot
        // the new one needs.
        data.trimOldestDeathPoints(player.m_20148_(), CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.get());

        // Drop the new death point again if it pushed the player over the waypoint limit
        if (data.countWaypoints(player.m_20148_()) > CommonConfig.WAYPOINTS_MAX_PER_PLAYER.get()) {
            data.removeWaypoint(player.m_20148_(), waypoint.id());
            return;
        }

        player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.death_created"), true);
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Death point created for player: {}", player.m_36316_().getName());
        }
        syncTo(player);
    }

    public static void updateWaypoint(ServerPlayer player, UUID waypointId, String name, int color, WaypointIcon icon, boolean visible) {
        updateWaypoint(player, waypointId, name, color, icon, WaypointCategory.CUSTOM, visible);
    }

    /**
     * Without a folder argument, the folder is reset to the category default; the shorter overload
     * also resets the category to CUSTOM.
     */
    public static void updateWaypoint(ServerPlayer player, UUID waypointId, String name, int color, WaypointIcon icon, WaypointCategory category, boolean visible) {
        updateWaypoint(player, waypointId, name, color, icon, category, WaypointData.defaultFolder(category), visible);
    }

    public static void updateWaypoint(ServerPlayer player, UUID waypointId, String name, int color, WaypointIcon icon, WaypointCategory category, String folder, boolean visible) {
        if (!validateModuleEnabled(player)) {
            syncTo(player);
            return;
        }

        if (!validateManualRequirement(player)) {
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        Optional<WaypointData> waypoint = data.findMutable(player.m_20148_(), waypointId);
        if (waypoint.isEmpty()) {
            syncTo(player);
            return;
        }

        // With colors disallowed, an update also overwrites any color the waypoint had before.
        int appliedColor = CommonConfig.WAYPOINTS_ALLOW_COLORS.get() ? sanitizeColor(color) : DEFAULT_COLOR;
        WaypointCategory appliedCategory = sanitizeCategory(category);
        waypoint.get().updateEditableFields(
                sanitizeName(name, waypoint.get().name()),
                appliedColor,
                icon == null ? WaypointIcon.GENERIC : icon,
                appliedCategory,
                sanitizeFolder(folder, WaypointData.defaultFolder(appliedCategory)),
                visible
        );
        data.m_77762_();

        player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.updated"), true);
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Waypoint updated: {}, player: {}", waypointId, player.m_36316_().getName());
        }
        syncTo(player);
    }

    public static void deleteWaypoint(ServerPlayer player, UUID waypointId) {
        if (!validateModuleEnabled(player)) {
            syncTo(player);
            return;
        }

        if (!validateManualRequirement(player)) {
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        if (data.removeWaypoint(player.m_20148_(), waypointId)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.deleted"), true);
            if (CommonConfig.DEBUG_MODE.get()) {
                ExplorerKitMod.LOGGER.info("Waypoint deleted: {}, player: {}", waypointId, player.m_36316_().getName());
            }
        }
        syncTo(player);
    }

    /**
     * The list must be non-null. Dimension and coordinates are taken as given; only name, color,
     * icon, category and folder are sanitized.
     */
    public static void importWaypoints(ServerPlayer player, List<WaypointImportData> imports) {
        if (!validateModuleEnabled(player)) {
            syncTo(player);
            return;
        }

        if (!validateManualRequirement(player)) {
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        int imported = 0;
        for (WaypointImportData importedWaypoint : imports) {
            // The limit is rechecked for each entry, so extra entries are dropped silently and the
            // count reported below covers only those actually added.
            if (data.countWaypoints(player.m_20148_()) >= CommonConfig.WAYPOINTS_MAX_PER_PLAYER.get()) {
                break;
            }

            WaypointCategory category = sanitizeCategory(importedWaypoint.category());
            int appliedColor = CommonConfig.WAYPOINTS_ALLOW_COLORS.get() ? sanitizeColor(importedWaypoint.color()) : DEFAULT_COLOR;
            WaypointData waypoint = WaypointData.create(
                    player.m_20148_(),
                    sanitizeName(importedWaypoint.name(), "Imported Waypoint"),
                    importedWaypoint.dimension(),
                    importedWaypoint.x(),
                    importedWaypoint.y(),
                    importedWaypoint.z(),
                    appliedColor,
                    importedWaypoint.icon() == null ? WaypointIcon.GENERIC : importedWaypoint.icon(),
                    category,
                    sanitizeFolder(importedWaypoint.folder(), WaypointData.defaultFolder(category)),
                    importedWaypoint.visible(),
                    false,
                    player.m_284548_().m_46467_()
            );
            data.addWaypoint(waypoint);
            imported++;
        }

        player.m_5661_(Component.m_237110_("message.explorerskit.waypoints.imported", imported), true);
        syncTo(player);
    }

    /**
     * Unlike the other actions, a disabled module does not resync here, because nothing was
     * changed.
     */
    public static void shareWaypointLocally(ServerPlayer player, UUID waypointId) {
        if (!validateModuleEnabled(player)) {
            return;
        }

        if (!validateManualRequirement(player)) {
            return;
        }

        if (!CommonConfig.WAYPOINTS_ALLOW_LOCAL_SHARING.get()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.share_disabled"), true);
            return;
        }

        WaypointSavedData data = WaypointSavedData.get(player.f_8924_);
        Optional<WaypointData> waypoint = data.findMutable(player.m_20148_(), waypointId);
        if (waypoint.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.share_missing"), true);
            syncTo(player);
            return;
        }

        int recipients = sendLocalShareMessages(player, waypoint.get());
        player.m_5661_(Component.m_237110_("message.explorerskit.waypoints.shared", recipients), true);
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Waypoint shared locally: {}, player: {}, recipients: {}", waypointId, player.m_36316_().getName(), recipients);
        }
    }

    /**
     * Sends an empty list to players who may not use waypoints, so the client holds no stale
     * entries.
     */
    public static void syncTo(ServerPlayer player) {
        List<WaypointData> waypoints = canUseWaypoints(player)
                ? WaypointSavedData.get(player.f_8924_).getWaypoints(player.m_20148_())
                : List.of();
        ExplorerNetwork.sendWaypoints(player, waypoints);
        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Waypoints synced to player: {}", waypoints.size());
        }
    }

    /**
     * The manual is needed if either setting asks for it; the unlock-specific setting counts only
     * while module unlocks are enabled.
     */
    public static boolean hasRequiredManual(ServerPlayer player) {
        if (!CommonConfig.WAYPOINTS_REQUIRE_ADVENTURER_MANUAL.get()
                && !(CommonConfig.MODULE_UNLOCKS_ENABLED.get() && CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL.get())) {
            return true;
        }

        return ModuleUnlocks.hasItem(player, ModItems.ADVENTURER_MANUAL.get());
    }

    private static boolean validateModuleEnabled(ServerPlayer player) {
        if (canUseWaypoints()) {
            return true;
        }

        player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.disabled"), true);
        return false;
    }

    private static boolean validateManualRequirement(ServerPlayer player) {
        if (hasRequiredManual(player)) {
            return true;
        }

        player.m_5661_(Component.m_237115_("message.explorerskit.waypoints.requires_manual"), true);
        return false;
    }

    private static String sanitizeName(String name, String fallback) {
        // Collapses any run of whitespace to one space, e.g. "  My \t Base " becomes "My Base".
        String sanitized = name == null ? "" : name.trim().replaceAll("\\s+", " ");
        if (sanitized.isEmpty()) {
            sanitized = fallback;
        }

        if (sanitized.length() > MAX_NAME_LENGTH) {
            sanitized = sanitized.substring(0, MAX_NAME_LENGTH);
        }
        return sanitized;
    }

    private static int sanitizeColor(int color) {
        // Keeps only the low 24 RGB bits, e.g. 0xFF55FF88 becomes 0x55FF88 and -1 becomes
        // 0xFFFFFF.
        return color & 0xFFFFFF;
    }

    private static String sanitizeFolder(String folder, String fallback) {
        String sanitized = WaypointData.sanitizeFolder(folder, fallback);
        // The cap is applied after WaypointData's own folder cleanup, so the result is at most 24
        // characters.
        return sanitized.length() > MAX_FOLDER_LENGTH ? sanitized.substring(0, MAX_FOLDER_LENGTH) : sanitized;
    }

    private static WaypointCategory sanitizeCategory(WaypointCategory category) {
        return category == null ? WaypointCategory.CUSTOM : category;
    }

    private static int sendLocalShareMessages(ServerPlayer sender, WaypointData waypoint) {
        int range = CommonConfig.WAYPOINTS_LOCAL_SHARE_RANGE.get();
        // Compared against squared distance so no square root is needed, e.g. range 64 gives 4096.
        double rangeSqr = range * range;
        int recipients = 0;
        for (ServerPlayer target : sender.f_8924_.m_6846_().m_11314_()) {
            // The sender is excluded from the count and gets the summary message instead.
            if (target == sender) {
                continue;
            }

            // Players in other dimensions are skipped whatever their coordinates.
            if (!target.m_9236_().m_46472_().equals(sender.m_9236_().m_46472_())) {
                continue;
            }

            if (target.m_20280_(sender) > rangeSqr) {
                continue;
            }

            target.m_213846_(sharedWaypointMessage(sender, waypoint, range));
            recipients++;
        }

        // Always sent, even when no one was in range, so the sender sees a count of 0.
        sender.m_213846_(sharedWaypointSelfMessage(waypoint, recipients, range));
        return recipients;
    }

    private static Component sharedWaypointMessage(ServerPlayer sender, WaypointData waypoint, int range) {
        return Component.m_237110_(
                "message.explorerskit.waypoints.shared_chat",
                sender.m_5446_(),
                waypoint.name(),
                clickableWaypointLocation(waypoint),
                range
        ).m_130940_(ChatFormatting.AQUA);
    }

    private static Component sharedWaypointSelfMessage(WaypointData waypoint, int recipients, int range) {
        return Component.m_237110_(
                "message.explorerskit.waypoints.shared_self",
                waypoint.name(),
                clickableWaypointLocation(waypoint),
                recipients,
                range
        ).m_130940_(ChatFormatting.GRAY);
    }

    private static Component clickableWaypointLocation(WaypointData waypoint) {
        // Locale.US keeps the decimal and digit format fixed whatever the server locale. %.0f
        // rounds to whole blocks, e.g. x = 12.6 gives 13.
        String copyText = String.format(
                Locale.US,
                "%s %.0f %.0f %.0f",
                waypoint.dimension().m_135782_(),
                waypoint.x(),
                waypoint.y(),
                waypoint.z()
        );

        // The visible text leaves out the dimension, but the copied text includes it.
        return Component.m_237113_(String.format(Locale.US, "%.0f %.0f %.0f", waypoint.x(), waypoint.y(), waypoint.z()))
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.GREEN)
                        .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, copyText))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("message.explorerskit.waypoints.copy_location"))));
    }

    private static void logCreated(ServerPlayer player, WaypointData waypoint) {
        if (!CommonConfig.DEBUG_MODE.get()) {
            return;
        }

        ExplorerKitMod.LOGGER.info("Waypoint created: {}, player: {}, dimension: {}, pos: {} {} {}",
                waypoint.name(),
                player.m_36316_().getName(),
                waypoint.dimension().m_135782_(),
                String.format(Locale.US, "%.1f", waypoint.x()),
                String.format(Locale.US, "%.1f", waypoint.y()),
                String.format(Locale.US, "%.1f", waypoint.z()));
    }
}
