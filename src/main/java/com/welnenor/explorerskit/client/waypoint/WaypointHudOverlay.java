/*
 * Draws a small panel near the right edge of the screen listing at most three of the nearest
 * visible waypoints in the current dimension. Each entry shows a color swatch, the icon label, a
 * shortened name and, if enabled, the distance. Nothing is drawn when the config option is off,
 * WaypointRenderUtil says rendering is not possible, or no waypoint is in range. The panel's
 * height is placed relative to the minimap settings in ClientConfig.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.welnenor.explorerskit.client.OutlinedText;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class WaypointHudOverlay {
    private WaypointHudOverlay() {
    }

    public static void register(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("waypoint_hud", WaypointHudOverlay::render);
    }

    private static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!CommonConfig.WAYPOINTS_SHOW_ON_HUD_EDGE.get() || !WaypointRenderUtil.canRender(minecraft)) {
            return;
        }

        // visibleCurrentDimension returns entries nearest first, so limit(3) keeps the three
        // closest.
        List<WaypointData> waypoints = WaypointRenderUtil.visibleCurrentDimension(minecraft).stream()
                .limit(3)
                .toList();
        if (waypoints.isEmpty()) {
            return;
        }

        // Approximates the minimap's on-screen size, with a minimum of 36. For example, size 128
        // and scale 1.0 give 96; with a Y fraction of 0.2 on a 480-high screen, the bottom is 96 +
        // 48 = 144.
        int minimapSize = Math.max(36, (int) Math.round(ClientConfig.MINIMAP_SIZE.get() * ClientConfig.MINIMAP_SCALE.get() * 0.75));
        int minimapBottom = (int) Math.round(screenHeight * ClientConfig.MINIMAP_SCREEN_Y.get()) + minimapSize / 2;
        int width = 118;
        int panelHeight = 15 + waypoints.size() * 11;
        int x = screenWidth - width - 10;
        // Puts the panel 44 px below the minimap, but no higher than 24 px and at most 46 px above
        // the bottom of the screen. For example, bottom 144, height 480 and three entries (panel
        // 48) give min(188, 386) = 188.
        int y = Math.min(Math.max(24, minimapBottom + 44), Math.max(24, screenHeight - panelHeight - 46));

        graphics.m_280509_(x - 4, y - 5, x + width, y + panelHeight, 0x770B1020);
        OutlinedText.draw(graphics, minecraft.f_91062_, Component.m_237115_("screen.explorerskit.waypoints"), x, y - 1, 0xFFFFFFFF);
        y += 12;

        for (WaypointData waypoint : waypoints) {
            String distance = CommonConfig.WAYPOINTS_SHOW_DISTANCE.get()
                    ? String.format(Locale.US, " %.0fm", WaypointRenderUtil.distanceToPlayer(minecraft, waypoint))
                    : "";
            // A 5x5 swatch in the waypoint's color, forced fully opaque.
            graphics.m_280509_(x, y + 2, x + 5, y + 7, 0xFF000000 | waypoint.color());
            OutlinedText.draw(graphics, minecraft.f_91062_,
                    waypoint.icon().visualLabel() + " " + shorten(waypoint.name(), 11) + distance,
                    x + 9, y, 0xFFD1D5DB);
            y += 11;
        }
    }

    /**
     * The result never exceeds maxLength; e.g. "Village Center" with 11 becomes "Village Ce.".
     */
    private static String shorten(String value, int maxLength) {
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, Math.max(1, maxLength - 1)) + ".";
    }
}
