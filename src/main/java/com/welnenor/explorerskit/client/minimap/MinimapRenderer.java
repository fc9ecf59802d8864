/*
 * Draws the minimap HUD each frame in a fixed layer order: background, terrain colors from
 * MinimapDataCache, waypoints, entity points, the heading arrow, the border, then text lines below
 * the map. Every layer shares one square layout (left, top, size) computed in render. World
 * offsets are placed on it by scaling dx/dz by range onto the half-size radius. The circle shape
 * is handled inside each layer by skipping cells or points outside the inscribed circle. Waypoints
 * beyond range become at most eight badges pinned near the map edge, nearest first.
 */
package com.welnenor.explorerskit.client.minimap;

import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.client.OutlinedText;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCategoryFilter;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class MinimapRenderer {
    /**
     * Multiplied into the configured scale, so a config scale of 1.0 draws the map at three
     * quarters of MINIMAP_SIZE.
     */
    private static final double GUI_SCALE_NORMALIZER = 0.75D;
    /**
     * Caps how many out-of-range waypoint badges are drawn per frame; the nearest ones are kept.
     */
    private static final int MAX_DISTANT_WAYPOINT_INDICATORS = 8;

    private MinimapRenderer() {
    }

    /**
     * Computes the layout and draws each layer. Later calls paint over earlier ones, so the order
     * below decides what covers what. While f_91074_ or f_91073_ is null it returns before drawing
     * anything and before the terrain cache is rebuilt.
     */
    public static void render(Minecraft minecraft, GuiGraphics graphics, int screenWidth, int screenHeight) {
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        // Terrain colors must be current before drawTerrain reads MinimapDataCache.colors().
        MinimapDataCache.rebuildIfNeeded(minecraft);

        int baseSize = ClientConfig.MINIMAP_SIZE.get();
        double scale = ClientConfig.MINIMAP_SCALE.get() * GUI_SCALE_NORMALIZER;
        // Example: size 128 and scale 1.0 give round(128 × 0.75) = 96 pixels; any result below 36
        // is raised to 36.
        int size = Math.max(36, (int) Math.round(baseSize * scale));
        // Screen position values are fractions of the screen, so 0.5 on a 400-wide screen puts the
        // map's middle at x = 200; left/top then offset by half the size.
        int centerX = (int) Math.round(screenWidth * ClientConfig.MINIMAP_SCREEN_X.get());
        int centerY = (int) Math.round(screenHeight * ClientConfig.MINIMAP_SCREEN_Y.get());
        int left = centerX - size / 2;
        int top = centerY - size / 2;
        // range is the world distance, in blocks, that maps to the half-size radius from center to
        // edge.
        int range = ClientConfig.MINIMAP_RANGE.get();

        MinimapShape shape = MinimapUtil.shape();
        drawBackground(graphics, left, top, size, shape);
        drawTerrain(graphics, left, top, size, shape);
        if (ClientConfig.MINIMAP_SHOW_WAYPOINTS.get()) {
            drawWaypoints(minecraft, graphics, left, top, size, range, shape);
        }
        drawEntities(minecraft, graphics, left, top, size, range, shape);
        if (ClientConfig.MINIMAP_SHOW_PLAYER_ARROW.get()) {
            drawPlayerArrow(minecraft, graphics, centerX, centerY);
        }
        if (ClientConfig.MINIMAP_DRAW_BORDER.get()) {
            drawBorder(graphics, left, top, size, shape);
        }
        drawLabels(minecraft, graphics, left, top, size);
    }

    /**
     * Draws a dark backing that extends 3 pixels beyond the map on every side, so the border and
     * edge badges sit on it.
     */
    private static void drawBackground(GuiGraphics graphics, int left, int top, int size, MinimapShape shape) {
        // Opacity 0.0–1.0 becomes an alpha byte, for example 0.6 → 153. The mask keeps it to 8
        // bits before it is shifted into the top byte of the ARGB color.
        int alpha = (int) Math.round(ClientConfig.MINIMAP_BACKGROUND_OPACITY.get() * 255.0D) & 0xFF;
        int color = (alpha << 24) | 0x0B1020;
        if (shape == MinimapShape.SQUARE) {
            graphics.m_280509_(left - 3, top - 3, left + size + 3, top + size + 3, color);
            return;
        }

        // For the circle, each y from −radius to radius gets a one-pixel-high span reaching half =
        // floor(sqrt(r² − y²)) to each side. For example, r = 51 and y = 0 give half 51, so the
        // span covers 103 columns including the center one.
        int radius = size / 2 + 3;
        int centerX = left + size / 2;
        int centerY = top + size / 2;
        for (int y = -radius; y <= radius; y++) {
            int half = (int) Math.sqrt((radius * radius) - (y * y));
            graphics.m_280509_(centerX - half, centerY + y, centerX + half + 1, centerY + y + 1, color);
        }
    }

    /**
     * Splits the map into a RESOLUTION × RESOLUTION grid and colors each cell from index row *
     * RESOLUTION + col. The colors array must therefore hold at least RESOLUTION² entries in
     * row-major order.
     */
    private static void drawTerrain(GuiGraphics graphics, int left, int top, int size, MinimapShape shape) {
        int[] colors = MinimapDataCache.colors();
        int resolution = MinimapDataCache.RESOLUTION;
        int radius = size / 2;
        int center = radius;

        for (int row = 0; row < resolution; row++) {
            // Integer edges spread the rounding across cells: with size 96 and resolution 64, row
            // 1 spans y 1..3 and row 2 spans 3..4. The max keeps every cell at least one pixel
            // tall when size is smaller than resolution.
            int y1 = top + (row * size / resolution);
            int y2 = top + Math.max(y1 - top + 1, ((row + 1) * size / resolution));
            for (int col = 0; col < resolution; col++) {
                int x1 = left + (col * size / resolution);
                int x2 = left + Math.max(x1 - left + 1, ((col + 1) * size / resolution));
                // The circle test uses the cell's top-left corner relative to the center, so a
                // cell is drawn when that corner lies inside the circle.
                if (shape == MinimapShape.CIRCLE && !insideCircle(x1 - left - center, y1 - top - center, radius)) {
                    continue;
                }
                graphics.m_280509_(x1, y1, x2, y2, colors[row * resolution + col]);
            }
        }
    }

    /**
     * MinimapEntityTracker supplies the points for this range, each with its own offset, color,
     * label and icon.
     */
    private static void drawEntities(Minecraft minecraft, GuiGraphics graphics, int left, int top, int size, int range, MinimapShape shape) {
        for (MinimapPoint point : MinimapEntityTracker.collect(minecraft, range)) {
            drawPoint(graphics, left, top, size, range, point.dx(), point.dz(), point.color(), shape, point.label(), point.icon());
        }
    }

    /**
     * Works in two passes. The first pass draws in-range waypoints as pins and only counts the
     * out-of-range ones. The second pass, for the edge badges, runs only when that count is above
     * zero.
     */
    private static void drawWaypoints(Minecraft minecraft, GuiGraphics graphics, int left, int top, int size, int range, MinimapShape shape) {
        if (minecraft.f_91074_ == null) {
            return;
        }
        // Nothing is drawn unless the WAYPOINTS module can be used for f_91074_.
        if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.WAYPOINTS)) {
            return;
        }
        List<WaypointData> waypoints = ClientWaypointCache.all();
        int distantIndicators = 0;
        for (WaypointData waypoint : waypoints) {
            // Skips hidden waypoints, those the category filter rejects, and those whose dimension
            // differs from the current level's.
            if (!waypoint.visible() || !ClientWaypointCategoryFilter.matches(waypoint) || !waypoint.dimension().equals(minecraft.f_91074_.m_9236_().m_46472_())) {
                continue;
            }
            double dx = waypoint.x() - minecraft.f_91074_.m_20185_();
            double dz = waypoint.z() - minecraft.f_91074_.m_20189_();
            // The comparison uses squared distances, so no square root is needed. For example,
            // with range 64 a waypoint at dx 40, dz 50 gives 1600 + 2500 = 4100 > 4096 and only
            // adds to the distant count.
            if ((dx * dx) + (dz * dz) > (range * range)) {
                distantIndicators++;
                continue;
            }
            // OR-ing in 0xFF000000 makes the waypoint color fully opaque whatever its top byte
            // holds.
            drawPoint(graphics, left, top, size, range, dx, dz, 0xFF000000 | waypoint.color(), shape, waypoint.icon().visualLabel(), MinimapPointIcon.WAYPOINT);
        }

        // The badge pass below repeats the same filters because the first loop counted distant
        // waypoints without keeping them.
        if (distantIndicators <= 0) {
            return;
        }
        // Waypoints outside the range are shown as badges on the map edge, nearest first.
        waypoints.stream()
                .filter(waypoint -> waypoint.visible() && ClientWaypointCategoryFilter.matches(waypoint) && waypoint.dimension().equals(minecraft.f_91074_.m_9236_().m_46472_()))
                .map(waypoint -> new DistantWaypoint(waypoint, waypoint.x() - minecraft.f_91074_.m_20185_(), waypoint.z() - minecraft.f_91074_.m_20189_()))
                .filter(point -> point.distanceSqr() > (range * range))
                .sorted(Comparator.comparingDouble(DistantWaypoint::distanceSqr))
                .limit(MAX_DISTANT_WAYPOINT_INDICATORS)
                .forEach(point -> drawWaypointEdgeIndicator(graphics, left, top, size, point.dx(), point.dz(), 0xFF000000 | point.waypoint().color(), waypointInitial(point.waypoint()), shape));
    }

    /**
     * Converts a world offset to pixels as offset / range × radius. For example, radius 48, range
     * 64 and dx 32 give px = centerX + 24, so an offset of exactly range lands on the edge. In
     * circle mode a point that falls outside the circle is dropped. A non-null label is drawn in
     * white, 5 pixels right of and above the point.
     */
    private static void drawPoint(GuiGraphics graphics, int left, int top, int size, int range, double dx, double dz, int color, MinimapShape shape, String label, MinimapPointIcon icon) {
        int centerX = left + size / 2;
        int centerY = top + size / 2;
        int radius = size / 2;
        int px = centerX + (int) Math.round((dx / range) * radius);
        int py = centerY + (int) Math.round((dz / range) * radius);
        if (shape == MinimapShape.CIRCLE && !insideCircle(px - centerX, py - centerY, radius)) {
            return;
        }
        if (icon == MinimapPointIcon.WAYPOINT) {
            drawWaypointMarker(graphics, px, py, color);
        } else {
            drawMobHead(graphics, px, py, color, icon);
        }
        if (label != null) {
            OutlinedText.draw(graphics, Minecraft.m_91087_().f_91062_, label, px + 5, py - 5, 0xFFFFFFFF);
        }
    }

    /**
     * The dark spans outline a diamond from y−4 to y+3, reaching x−2..x+3 at its widest. The
     * colored spans lie one pixel inside that outline and are issued after it, so they end up on
     * top.
     */
    private static void drawWaypointMarker(GuiGraphics graphics, int x, int y, int color) {
        graphics.m_280509_(x, y - 4, x + 1, y - 3, 0xFF111827);
        graphics.m_280509_(x - 1, y - 3, x + 2, y - 2, 0xFF111827);
        graphics.m_280509_(x - 2, y - 2, x + 3, y + 1, 0xFF111827);
        graphics.m_280509_(x - 1, y + 1, x + 2, y + 2, 0xFF111827);
        graphics.m_280509_(x, y + 2, x + 1, y + 3, 0xFF111827);
        graphics.m_280509_(x, y - 3, x + 1, y - 2, color);
        graphics.m_280509_(x - 1, y - 2, x + 2, y + 1, color);
        graphics.m_280509_(x, y + 1, x + 1, y + 2, color);
    }

    /**
     * Moves the waypoint's direction onto the map edge, pulled in by an inset of 9 pixels so the
     * badge stays within the map. A near-zero offset has no direction and is skipped.
     */
    private static void drawWaypointEdgeIndicator(GuiGraphics graphics, int left, int top, int size, double dx, double dz, int color, String label, MinimapShape shape) {
        double length = Math.sqrt((dx * dx) + (dz * dz));
        if (length < 0.001D) {
            return;
        }
        int centerX = left + size / 2;
        int centerY = top + size / 2;
        int radius = size / 2;
        int inset = 9;
        int px;
        int py;
        // Circle: the direction is scaled to length radius − inset. For example, radius 48 and
        // offset (300, 400) give length 500 and scale 39/500 = 0.078, which puts the badge at
        // (+23, +31).
        if (shape == MinimapShape.CIRCLE) {
            double scale = (radius - inset) / length;
            px = centerX + (int) Math.round(dx * scale);
            py = centerY + (int) Math.round(dz * scale);
        } else {
            // Square: the smaller per-axis factor wins, so the dominant axis reaches the inset
            // edge. The same offset (300, 400) with radius 48 gives min(39/300, 39/400) = 0.0975,
            // which puts the badge at (+29, +39). A near-zero component gets an infinite factor so
            // the other axis decides. maxOffset stays at least 4 on tiny maps.
            double maxOffset = Math.max(4.0D, radius - inset);
            double scaleX = Math.abs(dx) < 0.001D ? Double.POSITIVE_INFINITY : maxOffset / Math.abs(dx);
            double scaleY = Math.abs(dz) < 0.001D ? Double.POSITIVE_INFINITY : maxOffset / Math.abs(dz);
            double scale = Math.min(scaleX, scaleY);
            px = centerX + (int) Math.round(dx * scale);
            py = centerY + (int) Math.round(dz * scale);
        }
        drawWaypointInitialBadge(graphics, px, py, color, label);
    }

    /**
     * Badge width is the text width plus 5, with a minimum of 10, so a 5-pixel letter gives width
     * 10 and half-width 5. The dark span is one pixel larger than the colored box on every side,
     * and the text is centered on x.
     */
    private static void drawWaypointInitialBadge(GuiGraphics graphics, int x, int y, int color, String label) {
        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92895_(label);
        int width = Math.max(10, textWidth + 5);
        int halfWidth = width / 2;
        graphics.m_280509_(x - halfWidth - 1, y - 6, x + halfWidth + 1, y + 6, 0xFF111827);
        graphics.m_280509_(x - halfWidth, y - 5, x + halfWidth, y + 5, color);
        OutlinedText.draw(graphics, font, label, x - textWidth / 2, y - 4, 0xFFFFFFFF);
    }

    /**
     * Each head gets a 9×9 dark span with a 7×7 colored span inside it. The details then depend on
     * the icon: HOSTILE_HEAD and BOSS_HEAD share a variant with dark spans above the frame and
     * light spans inside, NEUTRAL_HEAD and PLAYER_HEAD each have their own variant, and the rest
     * use the final one.
     */
    private static void drawMobHead(GuiGraphics graphics, int x, int y, int color, MinimapPointIcon icon) {
        graphics.m_280509_(x - 4, y - 4, x + 5, y + 5, 0xFF111827);
        graphics.m_280509_(x - 3, y - 3, x + 4, y + 4, color);

        if (icon == MinimapPointIcon.HOSTILE_HEAD || icon == MinimapPointIcon.BOSS_HEAD) {
            graphics.m_280509_(x - 2, y - 5, x - 1, y - 3, 0xFF111827);
            graphics.m_280509_(x + 2, y - 5, x + 3, y - 3, 0xFF111827);
            graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFFFFF7A8);
            graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFFFFF7A8);
            graphics.m_280509_(x - 1, y + 2, x + 2, y + 3, 0xFF111827);
            return;
        }

        if (icon == MinimapPointIcon.NEUTRAL_HEAD) {
            graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFF111827);
            graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFF111827);
            graphics.m_280509_(x - 1, y + 2, x + 2, y + 3, 0xFF92400E);
            return;
        }

        if (icon == MinimapPointIcon.PLAYER_HEAD) {
            graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFFFFFFFF);
            graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFFFFFFFF);
            graphics.m_280509_(x - 2, y + 2, x + 3, y + 3, 0xFF0F172A);
            return;
        }

        // PASSIVE_HEAD and UNKNOWN_HEAD reach this variant, because drawPoint sends WAYPOINT to
        // drawWaypointMarker instead.
        graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFF111827);
        graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFF111827);
        graphics.m_280509_(x - 1, y + 2, x + 2, y + 3, 0xFF14532D);
    }

    /**
     * Converts the yaw value in degrees into a forward unit vector (−sin, cos) in screen space,
     * where +y points down, plus a perpendicular right vector. At yaw 0, forward is (0, 1) and
     * right is (1, 0), matching drawPoint, which draws positive dz below the center. Three
     * triangles are drawn from largest to smallest, each inside the previous one, giving a dark
     * rim, a body and an inner highlight.
     */
    private static void drawPlayerArrow(Minecraft minecraft, GuiGraphics graphics, int centerX, int centerY) {
        float yaw = minecraft.f_91074_ == null ? 0.0F : minecraft.f_91074_.m_146908_();
        double radians = Math.toRadians(yaw);
        double forwardX = -Math.sin(radians);
        double forwardY = Math.cos(radians);
        double rightX = forwardY;
        double rightY = -forwardX;

        fillArrowTriangle(graphics, centerX, centerY, forwardX, forwardY, rightX, rightY, 9.0D, 6.0D, 6.0D, 0xFF111827);
        fillArrowTriangle(graphics, centerX, centerY, forwardX, forwardY, rightX, rightY, 8.0D, 5.0D, 4.5D, 0xFFFFF7A8);
        fillArrowTriangle(graphics, centerX, centerY, forwardX, forwardY, rightX, rightY, 5.0D, 2.0D, 2.4D, 0xFFFFFFFF);
    }

    /**
     * Places the tip tipDistance ahead of the center and the base corners backDistance behind it,
     * offset halfWidth to each side along the right vector.
     */
    private static void fillArrowTriangle(GuiGraphics graphics, int centerX, int centerY, double forwardX, double forwardY, double rightX, double rightY, double tipDistance, double backDistance, double halfWidth, int color) {
        int tipX = (int) Math.round(centerX + forwardX * tipDistance);
        int tipY = (int) Math.round(centerY + forwardY * tipDistance);
        int leftX = (int) Math.round(centerX - forwardX * backDistance + rightX * halfWidth);
        int leftY = (int) Math.round(centerY - forwardY * backDistance + rightY * halfWidth);
        int rightXPoint = (int) Math.round(centerX - forwardX * backDistance - rightX * halfWidth);
        int rightYPoint = (int) Math.round(centerY - forwardY * backDistance - rightY * halfWidth);
        fillTriangle(graphics, tipX, tipY, leftX, leftY, rightXPoint, rightYPoint, color);
    }

    /**
     * Tests every integer pixel in the bounding box and draws a one-pixel span for each one
     * inside, so the cost grows with the box area.
     */
    private static void fillTriangle(GuiGraphics graphics, int ax, int ay, int bx, int by, int cx, int cy, int color) {
        int minX = Math.min(ax, Math.min(bx, cx));
        int maxX = Math.max(ax, Math.max(bx, cx));
        int minY = Math.min(ay, Math.min(by, cy));
        int maxY = Math.max(ay, Math.max(by, cy));
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                if (insideTriangle(x, y, ax, ay, bx, by, cx, cy)) {
                    graphics.m_280509_(x, y, x + 1, y + 1, color);
                }
            }
        }
    }

    /**
     * The point counts as inside, or on an edge, when the three edge signs are not mixed. This
     * works for either vertex winding, and a zero sign counts as on the edge.
     */
    private static boolean insideTriangle(int px, int py, int ax, int ay, int bx, int by, int cx, int cy) {
        int d1 = sign(px, py, ax, ay, bx, by);
        int d2 = sign(px, py, bx, by, cx, cy);
        int d3 = sign(px, py, cx, cy, ax, ay);
        boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNegative && hasPositive);
    }

    /**
     * 2D cross product of (p − b) and (a − b); its sign tells which side of line a–b the point is
     * on.
     */
    private static int sign(int px, int py, int ax, int ay, int bx, int by) {
        return (px - bx) * (ay - by) - (ax - bx) * (py - by);
    }

    /**
     * Square: four one-pixel lines just outside the map area. Circle: one pixel every 4 degrees,
     * 90 dots at the radius, so the circular outline is dotted.
     */
    private static void drawBorder(GuiGraphics graphics, int left, int top, int size, MinimapShape shape) {
        if (shape == MinimapShape.SQUARE) {
            graphics.m_280509_(left - 1, top - 1, left + size + 1, top, 0xFFE5E7EB);
            graphics.m_280509_(left - 1, top + size, left + size + 1, top + size + 1, 0xFFE5E7EB);
            graphics.m_280509_(left - 1, top, left, top + size, 0xFFE5E7EB);
            graphics.m_280509_(left + size, top, left + size + 1, top + size, 0xFFE5E7EB);
            return;
        }
        int radius = size / 2;
        int centerX = left + radius;
        int centerY = top + radius;
        for (int angle = 0; angle < 360; angle += 4) {
            double radians = Math.toRadians(angle);
            int x = centerX + (int) Math.round(Math.cos(radians) * radius);
            int y = centerY + (int) Math.round(Math.sin(radians) * radius);
            graphics.m_280509_(x, y, x + 1, y + 1, 0xFFE5E7EB);
        }
    }

    /**
     * Stacks the optional coordinate and dimension lines starting 4 pixels below the map, 10
     * pixels apart, and always ends with the mode name. The mode name is colored one way in cave
     * mode and another otherwise. The mode() call runs before isCaveMode() in the argument order,
     * so a config-forced reset to SURFACE is already applied when the color is picked.
     */
    private static void drawLabels(Minecraft minecraft, GuiGraphics graphics, int left, int top, int size) {
        Font font = minecraft.f_91062_;
        int y = top + size + 4;
        if (ClientConfig.MINIMAP_SHOW_COORDINATES.get() && minecraft.f_91074_ != null) {
            Component coordinates = Component.m_237113_(MinimapUtil.coordinates(minecraft.f_91074_));
            OutlinedText.draw(graphics, font, coordinates, left, y, 0xFFE5E7EB);
            y += 10;
        }
        if (ClientConfig.MINIMAP_SHOW_DIMENSION.get()) {
            OutlinedText.draw(graphics, font, Component.m_237113_(MinimapUtil.dimensionName(minecraft)), left, y, 0xFFC8D6E5);
            y += 10;
        }
        OutlinedText.draw(graphics, font, Component.m_237115_(MinimapState.mode().translationKey()), left, y, MinimapState.isCaveMode() ? 0xFF93C5FD : 0xFFA7F3D0);
    }

    /**
     * The test is inclusive, so offsets exactly on the radius count as inside.
     */
    private static boolean insideCircle(int dx, int dy, int radius) {
        return dx * dx + dy * dy <= radius * radius;
    }

    private static String iconLabel(WaypointIcon icon) {
        return icon.visualLabel();
    }

    /**
     * The badge text is the first code point of the trimmed name, upper-cased with Locale.ROOT so
     * the result does not change with the user's locale. Taking a code point rather than a char
     * keeps a supplementary character whole. A null or blank name falls back to the icon's visual
     * label.
     */
    private static String waypointInitial(WaypointData waypoint) {
        String name = waypoint.name() == null ? "" : waypoint.name().trim();
        if (name.isEmpty()) {
            return iconLabel(waypoint.icon());
        }
        int codePoint = name.codePointAt(0);
        return new String(Character.toChars(codePoint)).toUpperCase(Locale.ROOT);
    }

    /**
     * Pairs a waypoint with its offset from f_91074_ so the badge pass can filter and sort by
     * squared distance.
     */
    private record DistantWaypoint(WaypointData waypoint, double dx, double dz) {
        private double distanceSqr() {
            return (dx * dx) + (dz * dz);
        }
    }
}
