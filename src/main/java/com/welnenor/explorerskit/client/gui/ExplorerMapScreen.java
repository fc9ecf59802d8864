/*
 * Fullscreen map screen that paints cached terrain colours as a square, then layers grid lines,
 * waypoints, tracked entities, a player heading arrow and a border over it, with a sidebar of
 * position details and the nearest waypoints beside it. Each frame, the render method rebuilds the
 * terrain cache if needed, sizes the square from the screen, and calls the draw helpers in order,
 * so later layers paint over earlier ones. World offsets from the player become screen pixels by
 * scaling dx/range and dz/range to half the map size around the centre.
 * ClientWaypointCategoryFilter is shared state: the filter button advances it, and both the map
 * markers and the sidebar list read it.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.minimap.FullscreenMapCache;
import com.welnenor.explorerskit.client.minimap.MinimapEntityTracker;
import com.welnenor.explorerskit.client.minimap.MinimapPoint;
import com.welnenor.explorerskit.client.minimap.MinimapPointIcon;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.minimap.MinimapUtil;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCategoryFilter;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ExplorerMapScreen extends Screen {
    /**
     * Left edge of the map square and x of the filter button; the map's top is a separate 34.
     */
    private static final int PANEL_PADDING = 18;
    /**
     * Only reserved in the width budget for the map square; the sidebar itself is drawn with
     * whatever width is left, at least 120.
     */
    private static final int SIDEBAR_WIDTH = 150;

    public ExplorerMapScreen() {
        super(Component.m_237115_("screen.explorerskit.fullscreen_map"));
    }

    @Override
    protected void m_7856_() {
        // Clicking advances the shared category filter and then relabels the button from it, so
        // the label matches the filter the next frame draws with.
        m_142416_(Button.m_253074_(filterText(), button -> {
            ClientWaypointCategoryFilter.next();
            button.m_93666_(filterText());
        }).m_252987_(PANEL_PADDING, f_96544_ - 28, 168, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 50, f_96544_ - 28, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, f_96543_, f_96544_);
        Minecraft minecraft = f_96541_;
        // Without a player or world only the background and the buttons are drawn; the helpers
        // below read f_91074_ without checking it for null.
        if (minecraft == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            super.m_88315_(graphics, mouseX, mouseY, delta);
            return;
        }

        // Must run before drawMap reads FullscreenMapCache.colors().
        FullscreenMapCache.rebuildIfNeeded(minecraft);
        int mapLeft = PANEL_PADDING;
        int mapTop = 34;
        int availableHeight = f_96544_ - mapTop - 42;
        int availableWidth = f_96543_ - SIDEBAR_WIDTH - 54;
        // The square takes the smaller free dimension with a floor of 128. For an 854x480 screen,
        // height is 480-34-42=404 and width is 854-150-54=650, so mapSize is 404; on tiny screens
        // the floor can push the map past the free space.
        int mapSize = Math.max(128, Math.min(availableWidth, availableHeight));
        int range = ClientConfig.FULLSCREEN_MAP_RANGE.get();

        ExplorerGuiTheme.title(graphics, f_96547_, f_96539_, mapLeft + mapSize / 2, 12);
        ExplorerGuiTheme.panel(graphics, mapLeft - 8, mapTop - 8, mapSize + 16, mapSize + 16);
        // Order sets stacking: terrain, grid, waypoints, entities, then the arrow on top of them
        // all.
        drawMap(graphics, mapLeft, mapTop, mapSize);
        drawGrid(graphics, mapLeft, mapTop, mapSize);
        drawWaypoints(minecraft, graphics, mapLeft, mapTop, mapSize, range);
        drawEntities(minecraft, graphics, mapLeft, mapTop, mapSize, range);
        drawPlayerArrow(minecraft, graphics, mapLeft + mapSize / 2, mapTop + mapSize / 2);
        drawBorder(graphics, mapLeft, mapTop, mapSize);
        // Sidebar starts 18 px right of the map and keeps an 18 px right margin: width minus
        // (mapLeft+mapSize+18) minus 18.
        drawSidebar(minecraft, graphics, mapLeft + mapSize + 18, mapTop, f_96543_ - mapLeft - mapSize - 36, mapSize, range);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Stretches a RESOLUTION x RESOLUTION row-major colour array onto the square. Cell edges come
     * from integer division, so neighbouring cells share edges with no gaps and differ in size by
     * at most a pixel; the max(...+1) keeps every cell at least one pixel when mapSize is below
     * resolution. With resolution 128 and mapSize 404, column 0 spans 0..3 and column 1 spans
     * 3..6.
     */
    private void drawMap(GuiGraphics graphics, int mapLeft, int mapTop, int mapSize) {
        int[] colors = FullscreenMapCache.colors();
        int resolution = FullscreenMapCache.RESOLUTION;
        for (int y = 0; y < resolution; y++) {
            int top = mapTop + y * mapSize / resolution;
            int bottom = mapTop + Math.max(top - mapTop + 1, (y + 1) * mapSize / resolution);
            for (int x = 0; x < resolution; x++) {
                int left = mapLeft + x * mapSize / resolution;
                int right = mapLeft + Math.max(left - mapLeft + 1, (x + 1) * mapSize / resolution);
                graphics.m_280509_(left, top, right, bottom, colors[y * resolution + x]);
            }
        }
    }

    /**
     * Three translucent lines per axis at 1/4, 2/4 and 3/4 of the side split the map into a 4x4
     * grid.
     */
    private void drawGrid(GuiGraphics graphics, int mapLeft, int mapTop, int mapSize) {
        int color = 0x442A3B4F;
        for (int i = 1; i < 4; i++) {
            int x = i * mapSize / 4;
            int y = i * mapSize / 4;
            graphics.m_280509_(mapLeft + x, mapTop, mapLeft + x + 1, mapTop + mapSize, color);
            graphics.m_280509_(mapLeft, mapTop + y, mapLeft + mapSize, mapTop + y + 1, color);
        }
    }

    private void drawEntities(Minecraft minecraft, GuiGraphics graphics, int mapLeft, int mapTop, int mapSize, int range) {
        if (!ClientConfig.FULLSCREEN_MAP_SHOW_MOBS.get()) {
            return;
        }
        // Entity offsets go straight through mapX/mapY; this method does no clipping to the square
        // of its own.
        for (MinimapPoint point : MinimapEntityTracker.collect(minecraft, range)) {
            int x = mapX(mapLeft, mapSize, range, point.dx());
            int y = mapY(mapTop, mapSize, range, point.dz());
            drawMobHead(graphics, x, y, point.color(), point.icon());
        }
    }

    private void drawWaypoints(Minecraft minecraft, GuiGraphics graphics, int mapLeft, int mapTop, int mapSize, int range) {
        if (!ClientConfig.FULLSCREEN_MAP_SHOW_WAYPOINTS.get() || minecraft.f_91074_ == null) {
            return;
        }
        for (WaypointData waypoint : ClientWaypointCache.all()) {
            // Only visible waypoints that pass the category filter and share the player's
            // dimension are drawn.
            if (waypoint.visible() && ClientWaypointCategoryFilter.matches(waypoint) && waypoint.dimension().equals(minecraft.f_91074_.m_9236_().m_46472_())) {
                double dx = waypoint.x() - minecraft.f_91074_.m_20185_();
                double dz = waypoint.z() - minecraft.f_91074_.m_20189_();
                double distanceSq = dx * dx + dz * dz;
                // Horizontal distance only, compared squared to skip a square root; waypoints
                // beyond range become badges on the map's edge instead of markers.
                if (distanceSq > range * range) {
                    drawEdgeWaypoint(graphics, mapLeft, mapTop, mapSize, dx, dz, waypoint);
                    continue;
                }
                int x = mapX(mapLeft, mapSize, range, dx);
                int y = mapY(mapTop, mapSize, range, dz);
                // OR with 0xFF000000 sets the alpha byte to full, so the low 24 bits of color()
                // pick the hue.
                drawWaypointMarker(graphics, x, y, 0xFF000000 | waypoint.color());
                graphics.m_280056_(f_96547_, waypointInitial(waypoint), x + 5, y - 5, 0xFFFFFFFF, false);
            }
        }
    }

    /**
     * Clamps the direction to the waypoint onto a square inset 10 px from the map edge. The
     * smaller of limit/|dx| and limit/|dz| scales the dominant axis exactly to the limit. With
     * mapSize 404 (limit 192), dx=300 and dz=-100 give scale min(0.64, 1.92)=0.64, so the badge
     * sits 192 px right and 64 px up. A zero component is swapped for 0.001, making its ratio huge
     * so that the other axis decides.
     */
    private void drawEdgeWaypoint(GuiGraphics graphics, int mapLeft, int mapTop, int mapSize, double dx, double dz, WaypointData waypoint) {
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.001D) {
            return;
        }
        int centerX = mapLeft + mapSize / 2;
        int centerY = mapTop + mapSize / 2;
        double limit = mapSize / 2.0D - 10.0D;
        double scale = Math.min(limit / Math.abs(dx == 0.0D ? 0.001D : dx), limit / Math.abs(dz == 0.0D ? 0.001D : dz));
        int x = centerX + (int) Math.round(dx * scale);
        int y = centerY + (int) Math.round(dz * scale);
        drawWaypointBadge(graphics, x, y, 0xFF000000 | waypoint.color(), waypointInitial(waypoint));
    }

    /**
     * Lays text out top-down by advancing textY by fixed steps; every line is passed through fit()
     * so it stays inside panelWidth-20.
     */
    private void drawSidebar(Minecraft minecraft, GuiGraphics graphics, int left, int top, int sidebarWidth, int mapSize, int range) {
        int panelWidth = Math.max(120, sidebarWidth);
        int panelHeight = mapSize;
        ExplorerGuiTheme.panel(graphics, left, top, panelWidth, panelHeight);
        int textY = top + 10;
        graphics.m_280614_(f_96547_, Component.m_237115_("screen.explorerskit.fullscreen_map.position"), left + 10, textY, 0xFFE5E7EB, false);
        ExplorerGuiTheme.divider(graphics, left + 10, top + 23, panelWidth - 20);
        textY += 20;
        graphics.m_280056_(f_96547_, ExplorerGuiTheme.fit(f_96547_, MinimapUtil.coordinates(minecraft.f_91074_), panelWidth - 20), left + 10, textY, 0xFFC8D6E5, false);
        textY += 12;
        graphics.m_280056_(f_96547_, ExplorerGuiTheme.fit(f_96547_, MinimapUtil.dimensionName(minecraft), panelWidth - 20), left + 10, textY, 0xFFC8D6E5, false);
        textY += 18;
        // The mode line's colour switches with cave mode.
        graphics.m_280614_(f_96547_, ExplorerGuiTheme.fit(f_96547_, Component.m_237110_("screen.explorerskit.fullscreen_map.mode", Component.m_237115_(MinimapState.mode().translationKey())), panelWidth - 20), left + 10, textY, MinimapState.isCaveMode() ? 0xFF8BE9FD : 0xFFA7F3D0, false);
        textY += 12;
        graphics.m_280614_(f_96547_, Component.m_237110_("screen.explorerskit.fullscreen_map.range", range), left + 10, textY, 0xFF9CA3AF, false);
        textY += 12;
        graphics.m_280614_(f_96547_, ExplorerGuiTheme.fit(f_96547_, Component.m_237110_("screen.explorerskit.fullscreen_map.category", ClientWaypointCategoryFilter.displayName()), panelWidth - 20), left + 10, textY, 0xFF9CA3AF, false);
        textY += 24;
        ExplorerGuiTheme.sectionTitle(graphics, f_96547_, Component.m_237115_("screen.explorerskit.fullscreen_map.waypoints"), left + 10, textY);
        textY += 14;
        // Same filter as the map markers, but not limited to range: ordered by m_20275_ on the
        // waypoint's x, y, z, and only the first eight are kept.
        List<WaypointData> waypoints = ClientWaypointCache.all().stream()
                .filter(waypoint -> waypoint.visible() && ClientWaypointCategoryFilter.matches(waypoint) && waypoint.dimension().equals(minecraft.f_91074_.m_9236_().m_46472_()))
                .sorted(Comparator.comparingDouble(waypoint -> minecraft.f_91074_.m_20275_(waypoint.x(), waypoint.y(), waypoint.z())))
                .limit(8)
                .toList();
        if (waypoints.isEmpty()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("screen.explorerskit.fullscreen_map.no_waypoints"), left + 10, textY, 0xFF9CA3AF, false);
            return;
        }
        for (WaypointData waypoint : waypoints) {
            int color = 0xFF000000 | waypoint.color();
            // The same value used for sorting is square-rooted here and printed as whole metres.
            double distance = Math.sqrt(minecraft.f_91074_.m_20275_(waypoint.x(), waypoint.y(), waypoint.z()));
            ExplorerGuiTheme.colorSwatch(graphics, left + 10, textY + 1, color);
            // Names are cut to 14 characters before the distance is appended; the text then starts
            // at left+24, after the swatch, and is fitted to panelWidth-30.
            String line = trim(waypoint.name(), 14) + " " + Math.round(distance) + "m";
            graphics.m_280056_(f_96547_, ExplorerGuiTheme.fit(f_96547_, line, panelWidth - 30), left + 24, textY + 1, 0xFFC8D6E5, false);
            textY += 12;
        }
    }

    /**
     * Pixel x for a world x offset. With range 64 and mapSize 404, dx=32 gives 32/64*202=101 px
     * right of centre, and dx=range lands on the right edge.
     */
    private int mapX(int mapLeft, int mapSize, int range, double dx) {
        return mapLeft + mapSize / 2 + (int) Math.round(dx / range * (mapSize / 2.0D));
    }

    /**
     * Same scaling for z, so positive dz is drawn below the centre.
     */
    private int mapY(int mapTop, int mapSize, int range, double dz) {
        return mapTop + mapSize / 2 + (int) Math.round(dz / range * (mapSize / 2.0D));
    }

    /**
     * Four 2 px strips just outside the square; the top and bottom strips are 4 px longer, so they
     * also fill the corners.
     */
    private void drawBorder(GuiGraphics graphics, int mapLeft, int mapTop, int mapSize) {
        graphics.m_280509_(mapLeft - 2, mapTop - 2, mapLeft + mapSize + 2, mapTop, 0xFF8BE9FD);
        graphics.m_280509_(mapLeft - 2, mapTop + mapSize, mapLeft + mapSize + 2, mapTop + mapSize + 2, 0xFF8BE9FD);
        graphics.m_280509_(mapLeft - 2, mapTop, mapLeft, mapTop + mapSize, 0xFF8BE9FD);
        graphics.m_280509_(mapLeft + mapSize, mapTop, mapLeft + mapSize + 2, mapTop + mapSize, 0xFF8BE9FD);
    }

    /**
     * Each part is drawn dark first, then the colour inset by a pixel on top, leaving a dark
     * outline: a head above (x, y) and a thin stem reaching below it.
     */
    private void drawWaypointMarker(GuiGraphics graphics, int x, int y, int color) {
        graphics.m_280509_(x - 3, y - 5, x + 4, y + 2, 0xFF111827);
        graphics.m_280509_(x - 2, y - 4, x + 3, y + 1, color);
        graphics.m_280509_(x - 1, y + 1, x + 2, y + 5, 0xFF111827);
        graphics.m_280509_(x, y + 1, x + 1, y + 4, color);
    }

    /**
     * Badge width follows the label, with a half-width of at least 6. The dark rectangle is one
     * pixel larger on every side than the coloured one, and the label is centred horizontally on
     * x.
     */
    private void drawWaypointBadge(GuiGraphics graphics, int x, int y, int color, String label) {
        int labelWidth = f_96547_.m_92895_(label);
        int halfWidth = Math.max(6, labelWidth / 2 + 3);
        graphics.m_280509_(x - halfWidth - 1, y - 7, x + halfWidth + 1, y + 7, 0xFF111827);
        graphics.m_280509_(x - halfWidth, y - 6, x + halfWidth, y + 6, color);
        graphics.m_280056_(f_96547_, label, x - labelWidth / 2, y - 4, 0xFFFFFFFF, false);
    }

    /**
     * A 9x9 dark square with a 7x7 coloured one on top, plus two eye pixels: light for hostile and
     * boss icons, dark for every other icon.
     */
    private void drawMobHead(GuiGraphics graphics, int x, int y, int color, MinimapPointIcon icon) {
        graphics.m_280509_(x - 4, y - 4, x + 5, y + 5, 0xFF111827);
        graphics.m_280509_(x - 3, y - 3, x + 4, y + 4, color);
        if (icon == MinimapPointIcon.HOSTILE_HEAD || icon == MinimapPointIcon.BOSS_HEAD) {
            graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFFFFF7A8);
            graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFFFFF7A8);
        } else {
            graphics.m_280509_(x - 2, y - 1, x - 1, y, 0xFF111827);
            graphics.m_280509_(x + 1, y - 1, x + 2, y, 0xFF111827);
        }
    }

    private void drawPlayerArrow(Minecraft minecraft, GuiGraphics graphics, int centerX, int centerY) {
        float yaw = minecraft.f_91074_ == null ? 0.0F : minecraft.f_91074_.m_146908_();
        double rad = Math.toRadians(yaw);
        // Yaw 0 gives direction (0, 1), pointing down the screen towards +z as in mapY; yaw 90
        // gives (-1, 0). The right vector is that direction turned a quarter turn.
        double dirX = -Math.sin(rad);
        double dirY = Math.cos(rad);
        double rightX = dirY;
        double rightY = -dirX;

        // Larger dark arrow underneath as an outline, then the main arrow on top.
        fillArrowTriangle(graphics, centerX, centerY, dirX, dirY, rightX, rightY, 13.0D, 8.0D, 8.0D, 0xFF111827);
        // The dark triangle is 2 px larger at the tip, back and sides, so a 2 px rim shows around
        // the light one.
        fillArrowTriangle(graphics, centerX, centerY, dirX, dirY, rightX, rightY, 11.0D, 6.0D, 6.0D, 0xFFFFF7A8);
    }

    /**
     * The tip is tipLength ahead of the centre along the heading; the two back corners are
     * backLength behind it and halfWidth to either side.
     */
    private void fillArrowTriangle(GuiGraphics graphics, int centerX, int centerY,
            double dirX, double dirY, double rightX, double rightY,
            double tipLength, double backLength, double halfWidth, int color) {
        int topX = (int) Math.round(centerX + dirX * tipLength);
        int topY = (int) Math.round(centerY + dirY * tipLength);
        int leftX = (int) Math.round(centerX - dirX * backLength + rightX * halfWidth);
        int leftY = (int) Math.round(centerY - dirY * backLength + rightY * halfWidth);
        int rightXPoint = (int) Math.round(centerX - dirX * backLength - rightX * halfWidth);
        int rightYPoint = (int) Math.round(centerY - dirY * backLength - rightY * halfWidth);
        fillTriangle(graphics, topX, topY, leftX, leftY, rightXPoint, rightYPoint, color);
    }

    /**
     * Scans the bounding box and paints each pixel that passes the inside test as a 1x1 fill; the
     * cost grows with the box area.
     */
    private void fillTriangle(GuiGraphics graphics,
            int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int color) {
        int minX = Math.min(p1x, Math.min(p2x, p3x));
        int maxX = Math.max(p1x, Math.max(p2x, p3x));
        int minY = Math.min(p1y, Math.min(p2y, p3y));
        int maxY = Math.max(p1y, Math.max(p2y, p3y));
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                if (insideTriangle(x, y, p1x, p1y, p2x, p2y, p3x, p3y)) {
                    graphics.m_280509_(x, y, x + 1, y + 1, color);
                }
            }
        }
    }

    /**
     * A pixel counts as inside or on an edge when the three edge tests never disagree in sign,
     * which works for either vertex order; zeros mean it lies on an edge line.
     */
    private boolean insideTriangle(int px, int py, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y) {
        int d1 = sign(px, py, p1x, p1y, p2x, p2y);
        int d2 = sign(px, py, p2x, p2y, p3x, p3y);
        int d3 = sign(px, py, p3x, p3y, p1x, p1y);
        boolean neg = d1 < 0 || d2 < 0 || d3 < 0;
        boolean pos = d1 > 0 || d2 > 0 || d3 > 0;
        return !(neg && pos);
    }

    /**
     * Cross product of (p - p2) and (p1 - p2); its sign tells which side of the line through p1
     * and p2 the point lies on.
     */
    private int sign(int px, int py, int p1x, int p1y, int p2x, int p2y) {
        return (px - p2x) * (p1y - p2y) - (p1x - p2x) * (py - p2y);
    }

    /**
     * Null or blank names give "?". Taking a whole code point keeps a character from outside the
     * basic plane intact, and Locale.ROOT keeps the upper-casing the same whatever the default
     * locale.
     */
    private String waypointInitial(WaypointData waypoint) {
        String name = waypoint.name() == null ? "" : waypoint.name().trim();
        if (name.isEmpty()) {
            return "?";
        }
        int codepoint = name.codePointAt(0);
        return new String(Character.toChars(codepoint)).toUpperCase(Locale.ROOT);
    }

    /**
     * Values longer than max keep max-1 characters plus ".", so the result is exactly max
     * characters long; for example, a 19-character name becomes 13 characters and a dot. max must
     * be at least 1, or substring throws.
     */
    private String trim(String value, int max) {
        if (value == null) {
            return "";
        }
        return value.length() > max ? value.substring(0, max - 1) + "." : value;
    }

    /**
     * Built from the shared filter's display name, both when the button is created and after each
     * click.
     */
    private Component filterText() {
        return Component.m_237110_("screen.explorerskit.waypoints.filter", ClientWaypointCategoryFilter.displayName());
    }
}
