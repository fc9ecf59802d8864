/*
 * Decides whether a player may use a module: it must be enabled, and when unlocks are on the
 * player must carry the item the config ties to it. requiredItem picks that item, hasItem searches
 * the hands, the main item list and the backpack equipment stacks, and lockedMessage supplies the
 * translatable text for a module that is still locked.
 */
package com.welnenor.explorerskit.module;

import com.welnenor.explorerskit.backpack.BackpackEquipment;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ModuleUnlocks {
    private ModuleUnlocks() {
    }

    public static boolean canUse(Player player, ExplorerModule module) {
        if (!ExplorerModuleManager.isEnabled(module)) {
            return false;
        }

        // A disabled unlock system or a null player grants access, so callers without a player get
        // only the enable check.
        if (!CommonConfig.MODULE_UNLOCKS_ENABLED.get() || player == null) {
            return true;
        }

        Item required = requiredItem(module);
        // null means no item is needed, e.g. BACKPACKS, or any module whose require flag is off.
        return required == null || hasItem(player, required);
    }

    public static Item requiredItem(ExplorerModule module) {
        // Returns null when unlocks are off, matching the early return in canUse.
        if (!CommonConfig.MODULE_UNLOCKS_ENABLED.get()) {
            return null;
        }

        return switch (module) {
            case BACKPACKS -> null;
            case MOB_HEALTH -> CommonConfig.UNLOCK_MOB_HEALTH_REQUIRES_ANALYSIS_LENS.get() ? ModItems.ANALYSIS_LENS.get() : null;
            case MINIMAP -> CommonConfig.UNLOCK_MINIMAP_REQUIRES_EXPLORER_MAP.get() ? ModItems.EXPLORER_MAP.get() : null;
            case WAYPOINTS -> CommonConfig.UNLOCK_WAYPOINTS_REQUIRES_ADVENTURER_MANUAL.get() ? ModItems.ADVENTURER_MANUAL.get() : null;
            case ADVENTURE_HUD -> CommonConfig.UNLOCK_ADVENTURE_HUD_REQUIRES_EXPLORER_CORE.get() ? ModItems.EXPLORER_CORE.get() : null;
        };
    }

    public static Component lockedMessage(ExplorerModule module) {
        return switch (module) {
            // BACKPACKS has no dedicated key, so it uses the generic one with an empty argument.
            case BACKPACKS -> Component.m_237110_("message.explorerskit.module.requires_item", Component.m_237119_());
            case MOB_HEALTH -> Component.m_237115_("message.explorerskit.mob_health.requires_lens");
            case MINIMAP -> Component.m_237115_("message.explorerskit.minimap.requires_map");
            case WAYPOINTS -> Component.m_237115_("message.explorerskit.waypoints.requires_manual");
            case ADVENTURE_HUD -> Component.m_237115_("message.explorerskit.adventure_hud.requires_core");
        };
    }

    public static boolean hasItem(Player player, Item item) {
        if (player == null || item == null) {
            return false;
        }

        // Checks the hands first, then the main item list, then the explorer map, analysis lens
        // and backpack stacks from BackpackEquipment.
        if (player.m_21205_().m_150930_(item) || player.m_21206_().m_150930_(item)) {
            return true;
        }

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(item)) {
                return true;
            }
        }

        return BackpackEquipment.getExplorerMap(player).m_150930_(item)
                || BackpackEquipment.getAnalysisLens(player).m_150930_(item)
                || BackpackEquipment.getBackpack(player).m_150930_(item);
    }
}
