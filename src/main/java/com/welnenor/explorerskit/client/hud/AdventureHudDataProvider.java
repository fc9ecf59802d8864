/*
 * Builds the adventure HUD's contents from the local player's position, world time, held item,
 * inventory, backpack and the client waypoint cache, and caches the result for the renderer. get()
 * returns the cached AdventureHudData and calls rebuild() only after at least ten game ticks have
 * passed since the last rebuild. clear() drops the snapshot so that the next get() rebuilds.
 * rebuild() goes through the enabled HUD sections in a fixed order, adding translatable lines and
 * collecting warnings, then filters and ranks the warnings. All state lives in the two static
 * fields, which get() and clear() update together.
 */
package com.welnenor.explorerskit.client.hud;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackInventory;
import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.client.ClientTextUtil;
import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

public final class AdventureHudDataProvider {
    /**
     * Minimum gap in game ticks between rebuilds; at 20 ticks per second this is about half a
     * second.
     */
    private static final long CACHE_INTERVAL_TICKS = 10L;

    /**
     * Last built snapshot; the empty placeholder uses -1 for every fraction, the same value
     * rebuild() leaves for sections that are off or don't apply.
     */
    private static AdventureHudData cached = new AdventureHudData(List.of(), List.of(), -1.0D, -1.0D, -1.0D, null);
    /**
     * Game tick of the last rebuild; Long.MIN_VALUE marks "never built", so the first get()
     * rebuilds instead of computing tick minus MIN_VALUE, which would overflow.
     */
    private static long lastCacheTick = Long.MIN_VALUE;

    private AdventureHudDataProvider() {
    }

    public static AdventureHudData get(Minecraft minecraft) {
        // With no world or player there is nothing to measure, so the last snapshot (possibly the
        // empty placeholder) is returned unchanged.
        if (minecraft.level == null || minecraft.player == null) {
            return cached;
        }

        long tick = minecraft.level.getGameTime();
        // Example: after a rebuild at tick 100, calls at ticks 101 to 109 reuse the snapshot and
        // tick 110 rebuilds. A negative difference, when game time is below the stored tick, also
        // counts as inside the interval.
        if (lastCacheTick != Long.MIN_VALUE && tick - lastCacheTick < CACHE_INTERVAL_TICKS) {
            return cached;
        }

        lastCacheTick = tick;
        cached = rebuild(minecraft, minecraft.player);

        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Adventure HUD cache rebuilt.");
        }

        return cached;
    }

    /**
     * Restores the initial placeholder and the "never built" marker, so the next get() with a
     * world present rebuilds at once.
     */
    public static void clear() {
        cached = new AdventureHudData(List.of(), List.of(), -1.0D, -1.0D, -1.0D, null);
        lastCacheTick = Long.MIN_VALUE;
    }

    /**
     * Each enabled section appends its line in this fixed order, so config toggles change the HUD
     * only by leaving lines out. Each fraction stays -1 when its section is off or doesn't apply.
     */
    private static AdventureHudData rebuild(Minecraft minecraft, LocalPlayer player) {
        List<Component> lines = new ArrayList<>();
        List<AdventureHudWarning> warnings = new ArrayList<>();
        double durabilityPercent = -1.0D;
        double inventoryUsedPercent = -1.0D;
        double backpackUsedPercent = -1.0D;
        String toolLineKey = null;

        if (ClientConfig.ADVENTURE_HUD_SHOW_COORDINATES.get()) {
            lines.add(Component.translatable(
                    "hud.explorerskit.xyz",
                    player.getBlockX(),
                    player.getBlockY(),
                    player.getBlockZ()
            ));
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_BIOME.get()) {
            lines.add(Component.translatable("hud.explorerskit.biome", biomeName(minecraft, player.blockPosition())));
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_DAY_TIME.get()) {
            lines.add(Component.translatable(
                    "hud.explorerskit.time",
                    TimeOfDayUtil.day(minecraft.level),
                    TimeOfDayUtil.clockTime(minecraft.level)
            ));

            // The night warning is only raised when the time section is enabled.
            if (TimeOfDayUtil.isNightApproaching(minecraft.level)) {
                warnings.add(AdventureHudWarning.NIGHT_APPROACHING);
            }
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_DIRECTION.get()) {
            lines.add(Component.translatable("hud.explorerskit.direction", DirectionUtil.cardinal(player.getYRot())));
        }

        ItemStack held = player.getMainHandItem();

        // Only a damageable held item gets a tool line. Math.max guards a zero max damage and
        // keeps remaining at or above zero. Example: max 250 with damage 200 gives 50/250 = 0.2,
        // shown as 20.
        if (ClientConfig.ADVENTURE_HUD_SHOW_DURABILITY.get() && held.isDamageableItem()) {
            int max = Math.max(1, held.getMaxDamage());
            int remaining = Math.max(0, max - held.getDamageValue());
            durabilityPercent = (double) remaining / max;
            int displayPercent = (int) Math.round(durabilityPercent * 100.0D);

            lines.add(Component.translatable(
                    "hud.explorerskit.tool",
                    held.getHoverName(),
                    displayPercent
            ));
            // Records which line key holds the tool entry; it stays null when no tool line was
            // added.
            toolLineKey = "hud.explorerskit.tool";

            // The threshold is compared with the 0 to 1 fraction, not with the displayed
            // percentage.
            if (durabilityPercent <= ClientConfig.ADVENTURE_HUD_LOW_DURABILITY_THRESHOLD.get()) {
                warnings.add(AdventureHudWarning.LOW_DURABILITY);
            }
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_INVENTORY_SPACE.get()) {
            InventoryStats stats = inventoryStats(player.getInventory());
            // Fraction of the 36 hotbar and main slots that hold something; for example, 27 used
            // gives 0.75.
            inventoryUsedPercent = stats.usedSlots() / 36.0D;
            lines.add(Component.translatable("hud.explorerskit.inventory", stats.freeSlots()));

            if (inventoryUsedPercent >= ClientConfig.ADVENTURE_HUD_INVENTORY_FULL_THRESHOLD.get()) {
                warnings.add(AdventureHudWarning.INVENTORY_ALMOST_FULL);
            }
        }

        // Backpack stats are computed even when the backpack line is hidden; null means the
        // returned stack isn't a BackpackItem.
        BackpackStats backpack = backpackStats(ClientBackpackEquipmentCache.findBestBackpack(player));

        if (ClientConfig.ADVENTURE_HUD_SHOW_BACKPACK_STATUS.get()) {
            if (backpack != null) {
                // Math.max guards a zero-slot tier; for example, 9 of 27 slots used gives about
                // 0.333.
                backpackUsedPercent = (double) backpack.usedSlots() / Math.max(1, backpack.totalSlots());

                lines.add(Component.translatable(
                        "hud.explorerskit.backpack",
                        Component.translatable(backpack.tierNameKey()),
                        backpack.usedSlots(),
                        backpack.totalSlots()
                ));

                // Warns once the counted entries reach or exceed the tier's slot count.
                if (backpack.usedSlots() >= backpack.totalSlots()) {
                    warnings.add(AdventureHudWarning.NO_BACKPACK_SPACE);
                }
            } else if (!ClientConfig.ADVENTURE_HUD_COMPACT_MODE.get()) {
                // Compact mode leaves out this "no backpack" line instead of showing an empty
                // section.
                lines.add(Component.translatable("hud.explorerskit.backpack_none"));
            }
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_MINIMAP_STATUS.get()) {
            lines.add(Component.translatable("hud.explorerskit.minimap", minimapState()));
        }

        if (ClientConfig.ADVENTURE_HUD_SHOW_NEAREST_WAYPOINT.get()) {
            NearestWaypoint nearest = nearestWaypoint(minecraft, player);
            if (nearest != null) {
                lines.add(Component.translatable("hud.explorerskit.nearest_waypoint", nearest.name(), nearest.distance()));

                // The distance is already rounded to whole blocks, so 10.4 blocks (shown as 10)
                // warns and 10.5 (shown as 11) does not.
                if (nearest.distance() <= 10) {
                    warnings.add(AdventureHudWarning.WAYPOINT_NEARBY);
                }
            } else if (!ClientConfig.ADVENTURE_HUD_COMPACT_MODE.get()) {
                // As with the backpack, compact mode leaves out the "no waypoint" line.
                lines.add(Component.translatable("hud.explorerskit.nearest_none"));
            }
        }

        // If no section added a line (all toggles off, or only sections that can stay empty were
        // on, such as a tool line with a non-damageable item or compact-mode backpack and
        // waypoint), a default set of coordinates, biome, time, direction and free slots is shown
        // so the HUD is never blank. No warnings are added here.
        if (lines.isEmpty()) {
            lines.add(Component.translatable(
                    "hud.explorerskit.xyz",
                    player.getBlockX(),
                    player.getBlockY(),
                    player.getBlockZ()
            ));
            lines.add(Component.translatable("hud.explorerskit.biome", biomeName(minecraft, player.blockPosition())));
            lines.add(Component.translatable(
                    "hud.explorerskit.time",
                    TimeOfDayUtil.day(minecraft.level),
                    TimeOfDayUtil.clockTime(minecraft.level)
            ));
            lines.add(Component.translatable("hud.explorerskit.direction", DirectionUtil.cardinal(player.getYRot())));
            InventoryStats stats = inventoryStats(player.getInventory());
            // The fallback also fills inventoryUsedPercent, so it matches the free-slot line.
            inventoryUsedPercent = stats.usedSlots() / 36.0D;
            lines.add(Component.translatable("hud.explorerskit.inventory", stats.freeSlots()));
        }

        int minimumPriority = ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.get();
        int maxWarnings = ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.get();
        // Duplicates are removed first. Warnings below the configured minimum priority are then
        // dropped, and the rest are sorted highest priority first; equal priorities keep the order
        // they were added in, because sorted() is stable on this ordered stream. The list is then
        // cut to the configured maximum.
        List<AdventureHudWarning> sortedWarnings = warnings.stream()
                .distinct()
                .filter(warning -> warning.priority() >= minimumPriority)
                .sorted((left, right) -> Integer.compare(right.priority(), left.priority()))
                .limit(maxWarnings)
                .toList();

        return new AdventureHudData(lines, sortedWarnings, durabilityPercent, inventoryUsedPercent, backpackUsedPercent, toolLineKey);
    }

    private static Component biomeName(Minecraft minecraft, BlockPos pos) {
        Holder<Biome> holder = minecraft.level.getBiome(pos);
        Optional<ResourceKey<Biome>> key = holder.unwrapKey();
        // A biome holder without a registry key gets the untranslated literal "Unknown"; keyed
        // biomes go through ClientTextUtil's registry-name translation.
        if (key.isEmpty()) {
            return Component.literal("Unknown");
        }

        ResourceLocation id = key.get().location();
        return ClientTextUtil.translatedRegistryName("biome", id);
    }

    private static InventoryStats inventoryStats(Inventory inventory) {
        int free = 0;
        // Only slots 0 to 35 are counted, which leaves out the armour and offhand slots of the
        // player Inventory.
        for (int slot = 0; slot < 36; slot++) {
            if (inventory.getItem(slot).isEmpty()) {
                free++;
            }
        }

        return new InventoryStats(36 - free, free);
    }

    private static BackpackStats backpackStats(ItemStack stack) {
        // Returns null for any stack that isn't a BackpackItem, including an empty stack; the slot
        // total comes from the item's tier.
        if (stack.getItem() instanceof BackpackItem backpackItem) {
            int total = backpackItem.tier().slots();
            int used = countUsedBackpackSlots(stack);
            return new BackpackStats(backpackItem.tier().tierNameTranslationKey(), used, total);
        }

        return null;
    }

    private static int countUsedBackpackSlots(ItemStack backpackStack) {
        CompoundTag tag = backpackStack.getTag();
        // Used slots are taken from the stack's NBT as the number of compound entries in the Items
        // list under BackpackInventory.INVENTORY_TAG. A stack with no tag, or without that
        // compound, counts as 0.
        if (tag != null && tag.contains(BackpackInventory.INVENTORY_TAG, Tag.TAG_COMPOUND)) {
            ListTag items = tag.getCompound(BackpackInventory.INVENTORY_TAG).getList("Items", Tag.TAG_COMPOUND);
            return items.size();
        }

        return 0;
    }

    private static Component minimapState() {
        // "Disabled" means the minimap module or its config switch is off; otherwise the line
        // reports the on/off toggle in MinimapState.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP) || !ClientConfig.MINIMAP_ENABLED.get()) {
            return Component.translatable("common.explorerskit.disabled");
        }

        return Component.translatable(MinimapState.isEnabled() ? "common.explorerskit.on" : "common.explorerskit.off");
    }

    private static NearestWaypoint nearestWaypoint(Minecraft minecraft, LocalPlayer player) {
        // Returns null when the player can't use waypoints, which the caller treats like having no
        // waypoint in range.
        if (!ClientModuleUnlocks.canUse(player, ExplorerModule.WAYPOINTS)) {
            return null;
        }

        double bestDistanceSqr = Double.MAX_VALUE;
        WaypointData best = null;
        Vec3 playerPos = player.position();
        // The search radius is the smaller of the common and client render distances. It is
        // compared squared, so no square root is needed per waypoint.
        int maxDistance = Math.min(CommonConfig.WAYPOINTS_RENDER_DISTANCE.get(), ClientConfig.WAYPOINT_RENDER_DISTANCE.get());
        double maxDistanceSqr = maxDistance * maxDistance;

        for (WaypointData waypoint : ClientWaypointCache.all()) {
            // Hidden waypoints and waypoints in other dimensions are skipped.
            if (!waypoint.visible() || !waypoint.dimension().equals(player.level().dimension())) {
                continue;
            }

            double distanceSqr = playerPos.distanceToSqr(waypoint.x(), waypoint.y(), waypoint.z());
            // The strict < keeps the first waypoint found when two are equally close.
            if (distanceSqr <= maxDistanceSqr && distanceSqr < bestDistanceSqr) {
                bestDistanceSqr = distanceSqr;
                best = waypoint;
            }
        }

        if (best == null) {
            return null;
        }

        // The square root is taken once for the winner and rounded to whole blocks; for example, a
        // squared distance of 110.25 gives 10.5, which rounds to 11.
        return new NearestWaypoint(best.name(), (int) Math.round(Math.sqrt(bestDistanceSqr)));
    }

    /**
     * usedSlots and freeSlots always add up to 36.
     */
    private record InventoryStats(int usedSlots, int freeSlots) {
    }

    private record BackpackStats(String tierNameKey, int usedSlots, int totalSlots) {
    }

    private record NearestWaypoint(String name, int distance) {
    }
}
