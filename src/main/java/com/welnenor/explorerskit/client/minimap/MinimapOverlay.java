/*
 * Registers a GUI overlay drawn above all others that passes each frame to MinimapRenderer once
 * MinimapUtil.canRender accepts the client state. initializedLogged limits the debug message to
 * the first frame rendered while debug mode is on, even for frames where nothing is drawn.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class MinimapOverlay {
    private static boolean initializedLogged;

    private MinimapOverlay() {
    }

    public static void register(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("minimap", MinimapOverlay::render);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!initializedLogged && CommonConfig.DEBUG_MODE.get()) {
            initializedLogged = true;
            ExplorerKitMod.LOGGER.info("MiniMap initialized.");
        }
        if (!MinimapUtil.canRender(minecraft)) {
            return;
        }
        MinimapRenderer.render(minecraft, graphics, screenWidth, screenHeight);
    }
}
