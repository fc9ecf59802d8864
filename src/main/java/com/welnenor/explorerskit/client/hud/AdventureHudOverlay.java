/*
 * Registers the adventure HUD as a Forge GUI overlay drawn above all others and decides each frame
 * whether to draw it. render() logs one debug line the first time it runs with debug mode on. It
 * then checks the gates in canRender(), gets a visibility value from AdventureHudState for the
 * partial tick, and hands off to AdventureHudRenderer.
 */
package com.welnenor.explorerskit.client.hud;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class AdventureHudOverlay {
    /**
     * Set once the debug line has been logged, so the line appears at most once.
     */
    private static boolean initializedLogged;

    private AdventureHudOverlay() {
    }

    public static void register(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("adventure_hud", AdventureHudOverlay::render);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.getInstance();

        if (!initializedLogged && CommonConfig.DEBUG_MODE.get()) {
            initializedLogged = true;
            ExplorerKitMod.LOGGER.info("Adventure HUD initialized.");
        }

        if (!canRender(minecraft)) {
            return;
        }

        float visibility = AdventureHudState.visibility(partialTick);
        // A visibility at or below 0.01 counts as hidden, which skips the renderer call for an
        // effectively invisible HUD.
        if (visibility <= 0.01F) {
            return;
        }

        AdventureHudRenderer.render(minecraft, graphics, screenWidth, screenHeight, visibility);
    }

    private static boolean canRender(Minecraft minecraft) {
        // Player and level are checked first because the unlock check below reads
        // minecraft.player.
        if (minecraft.player == null || minecraft.level == null) {
            return false;
        }

        if (!ExplorerModuleManager.isEnabled(ExplorerModule.ADVENTURE_HUD) || !ClientConfig.ADVENTURE_HUD_ENABLED.get()) {
            return false;
        }

        if (!AdventureHudState.shouldRender()) {
            return false;
        }

        if (!ClientModuleUnlocks.canUse(minecraft.player, ExplorerModule.ADVENTURE_HUD)) {
            return false;
        }

        // When the hide option is on, an open F3 debug screen hides the HUD; with the option off,
        // the debug screen has no effect.
        return !ClientConfig.ADVENTURE_HUD_HIDE_WHEN_DEBUG_SCREEN_OPEN.get() || !minecraft.options.renderDebug;
    }
}
