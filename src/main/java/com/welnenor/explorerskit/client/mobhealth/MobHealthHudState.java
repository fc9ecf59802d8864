/*
 * Holds the client-side on/off switch for the mob health HUD and decides whether it may render.
 * canRender checks, in order, the common and client config flags and this switch. It then checks
 * the player's unlock for the module, and finally the analysis lens item when the config requires
 * it. The switch lives only in memory and starts enabled.
 */
package com.welnenor.explorerskit.client.mobhealth;

import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.registry.ModItems;

import net.minecraft.client.Minecraft;

public final class MobHealthHudState {
    private static boolean enabledClientSide = true;

    private MobHealthHudState() {
    }

    public static boolean isEnabledClientSide() {
        return enabledClientSide;
    }

    /**
     * Returns the new value so a caller can report the resulting state.
     */
    public static boolean toggleClientSide() {
        enabledClientSide = !enabledClientSide;
        return enabledClientSide;
    }

    public static void setEnabledClientSide(boolean enabled) {
        enabledClientSide = enabled;
    }

    public static boolean canRender(Minecraft minecraft) {
        if (!CommonConfig.ENABLE_MOB_HEALTH_HUD.get()
                || !ClientConfig.MOB_HEALTH_HUD_ENABLED.get()
                || !enabledClientSide) {
            return false;
        }

        // A missing player fails here before the item check, which also dereferences the player.
        if (minecraft.f_91074_ == null || !ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MOB_HEALTH)) {
            return false;
        }

        return !ClientConfig.MOB_HEALTH_HUD_REQUIRE_ANALYSIS_LENS.get()
                || ClientModuleUnlocks.hasItem(minecraft.f_91074_, ModItems.ANALYSIS_LENS.get());
    }
}
