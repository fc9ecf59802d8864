/*
 * Lists the cached waypoints that pass the client category and folder filters, sorted and shown
 * seven rows per page, and lets the player select one row and act on it. sortedWaypoints rebuilds
 * the list on every call, so drawing, click handling, paging and each action button all read the
 * cache as it is at that moment. selectedIndex indexes that freshly built list rather than naming
 * a waypoint id. Actions go out through ExplorerNetwork or WaypointClipboardTransfer, and the
 * create and edit screens receive this screen as their parent.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCategoryFilter;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointFolderFilter;
import com.welnenor.explorerskit.client.waypoint.WaypointClipboardTransfer;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class WaypointListScreen extends Screen {
    /**
     * Rows per page; paging, drawing and click mapping all divide or multiply by this value.
     */
    private static final int PAGE_SIZE = 7;
    private static final int BUTTON_HEIGHT = 18;
    private static final int BUTTON_GAP = 8;
    /**
     * Absolute index across all pages into sortedWaypoints(); it starts at 0, so the first
     * waypoint counts as selected until another row is clicked.
     */
    private int selectedIndex;
    private int page;

    public WaypointListScreen() {
        super(Component.m_237115_("screen.explorerskit.waypoints"));
    }

    @Override
    protected void m_7856_() {
        // A fresh request is sent every time the widgets are built, so the list refreshes whenever
        // the screen is opened or rebuilt.
        ExplorerNetwork.sendRequestWaypoints();
        int panelWidth = listWidth();
        // Three control rows are anchored to the bottom edge, at controlsY, controlsY + 24 and
        // controlsY + 48.
        int controlsY = this.f_96544_ - 92;
        int centerX = this.f_96543_ / 2;
        this.m_142416_(Button.m_253074_(filterText(), button -> {
            ClientWaypointCategoryFilter.next();
            // Changing a filter changes which waypoints are listed, so page and selection reset to
            // the start of the new list.
            this.page = 0;
            this.selectedIndex = 0;
            button.m_93666_(filterText());
        }).m_252987_(centerX - 190, 30, 184, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(folderFilterText(), button -> {
            ClientWaypointFolderFilter.next();
            this.page = 0;
            this.selectedIndex = 0;
            button.m_93666_(folderFilterText());
        }).m_252987_(centerX + 6, 30, 184, BUTTON_HEIGHT).m_253136_());
        int rowWidth = Math.min(panelWidth, 540);
        int firstX = centerX - rowWidth / 2;
        // Four equal buttons with three gaps per row; a 460-wide list gives rowWidth 460 and wide
        // = (460 - 24) / 4 = 109.
        int wide = (rowWidth - BUTTON_GAP * 3) / 4;
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.add"), button -> this.f_96541_.m_91152_(new WaypointCreateScreen(this))).m_252987_(firstX, controlsY, wide, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.edit"), button ->
                selectedWaypoint().ifPresent(waypoint -> this.f_96541_.m_91152_(new WaypointEditScreen(this, waypoint)))
        ).m_252987_(firstX + wide + BUTTON_GAP, controlsY, wide, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.delete"), button ->
                selectedWaypoint().ifPresent(waypoint -> ExplorerNetwork.sendDeleteWaypoint(waypoint.id()))
        ).m_252987_(firstX + (wide + BUTTON_GAP) * 2, controlsY, wide, BUTTON_HEIGHT).m_253136_());
        // Every field is resent unchanged except visible, which is inverted.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.toggle_visible"), button ->
                selectedWaypoint().ifPresent(waypoint -> ExplorerNetwork.sendUpdateWaypoint(waypoint.id(), waypoint.name(), waypoint.color(), waypoint.icon(), waypoint.category(), waypoint.folder(), !waypoint.visible()))
        ).m_252987_(firstX + (wide + BUTTON_GAP) * 3, controlsY, wide, BUTTON_HEIGHT).m_253136_());
        int row2 = controlsY + 24;
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.share"), button ->
                selectedWaypoint().ifPresent(waypoint -> ExplorerNetwork.sendShareWaypoint(waypoint.id()))
        ).m_252987_(firstX, row2, wide, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.export"), button ->
                selectedWaypoint().ifPresent(waypoint -> WaypointClipboardTransfer.exportToClipboard(List.of(waypoint)))
        ).m_252987_(firstX + wide + BUTTON_GAP, row2, wide, BUTTON_HEIGHT).m_253136_());
        // Exports only what the filters currently let through, in list order, not the whole cache.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.export_all"), button ->
                WaypointClipboardTransfer.exportToClipboard(sortedWaypoints())
        ).m_252987_(firstX + (wide + BUTTON_GAP) * 2, row2, wide, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.waypoint.import"), button ->
                WaypointClipboardTransfer.importFromClipboard()
        ).m_252987_(firstX + (wide + BUTTON_GAP) * 3, row2, wide, BUTTON_HEIGHT).m_253136_());
        int row3 = controlsY + 48;
        // Paging clamps at 0 here and at maxPage() for the next button.
        this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> this.page = Math.max(0, this.page - 1)).m_252987_(centerX - 72, row3, 34, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> this.page = Math.min(maxPage(), this.page + 1)).m_252987_(centerX - 32, row3, 34, BUTTON_HEIGHT).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> this.m_7379_()).m_252987_(centerX + 12, row3, 92, BUTTON_HEIGHT).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12);
        List<WaypointData> waypoints = sortedWaypoints();
        // The list can shrink after a delete or a filter change. For example, with 8 waypoints on
        // page 1, deleting one makes maxPage() 0, so the page drops back.
        this.page = Math.min(this.page, maxPage());
        int panelWidth = listWidth();
        int panelLeft = this.f_96543_ / 2 - panelWidth / 2;
        // Panel height follows the screen but never goes below 96.
        ExplorerGuiTheme.panel(graphics, panelLeft, 54, panelWidth, Math.max(96, this.f_96544_ - 158));
        if (waypoints.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.explorerskit.waypoints.empty"), this.f_96543_ / 2, 94, 0xFF9CA3AF);
        } else {
            renderRows(graphics, waypoints);
        }
        // The count shows filtered entries against the configured per-player maximum.
        graphics.m_280653_(this.f_96547_, Component.m_237110_("screen.explorerskit.waypoints.count", waypoints.size(), CommonConfig.WAYPOINTS_MAX_PER_PLAYER.get()), this.f_96543_ / 2, this.f_96544_ - 116, 0xFF9CA3AF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons lie over the row area on small screens, so they take the click first
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // These must match renderRows: rows start at y 64 with a 21-pixel pitch. Rows are 18
        // pixels tall, so a click in the 3-pixel gap selects the row above it.
        int rowStartY = 64;
        int rowHeight = 21;
        // Integer division truncates toward zero, so clicks just above the first row must be excluded explicitly
        int clickedRow = ((int) mouseY - rowStartY) / rowHeight;
        int rowWidth = listWidth() - 24;
        // For example, mouseY 100 gives (100 - 64) / 21 = 1, the second visible row. The
        // horizontal check uses the same centred rowWidth as renderRows.
        if (mouseY >= rowStartY && clickedRow >= 0 && clickedRow < PAGE_SIZE && mouseX >= this.f_96543_ / 2 - rowWidth / 2 && mouseX <= this.f_96543_ / 2 + rowWidth / 2) {
            // Converts the visible row to an absolute index; page 2, row 3 gives 2 * 7 + 3 = 17.
            int index = page * PAGE_SIZE + clickedRow;
            // Empty rows past the end of the last page are ignored, and the click reports as
            // unhandled.
            if (index < sortedWaypoints().size()) {
                this.selectedIndex = index;
                return true;
            }
        }
        return false;
    }

    private void renderRows(GuiGraphics graphics, List<WaypointData> waypoints) {
        int rowWidth = listWidth() - 24;
        int x = this.f_96543_ / 2 - rowWidth / 2;
        int y = 64;
        int start = page * PAGE_SIZE;
        // With 10 waypoints on page 1, start is 7 and end is min(10, 14) = 10, so three rows are
        // drawn.
        int end = Math.min(waypoints.size(), start + PAGE_SIZE);
        for (int index = start; index < end; index++) {
            WaypointData waypoint = waypoints.get(index);
            int rowY = y + (index - start) * 21;
            boolean selected = index == this.selectedIndex;
            ExplorerGuiTheme.flatPanel(graphics, x, rowY, rowWidth, 18, selected);
            ExplorerGuiTheme.colorSwatch(graphics, x + 5, rowY + 4, waypoint.color());
            // The icon label is drawn over the colour swatch drawn just before it.
            graphics.m_280137_(this.f_96547_, waypoint.icon().visualLabel(), x + 8, rowY + 5, 0xFFFFFFFF);
            // The name column takes a third of the row but at least 82 pixels; a 320-wide list
            // gives rowWidth 296 and nameWidth 98.
            int nameWidth = Math.max(82, rowWidth / 3);
            graphics.m_280056_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, waypoint.name(), nameWidth), x + 22, rowY + 5, waypoint.visible() ? 0xFFE5E7EB : 0xFF9CA3AF, false);
            // Details fill the rest of the row, starting 8 pixels after the name column.
            graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, detailsLine(waypoint), rowWidth - nameWidth - 34), x + 30 + nameWidth, rowY + 5, 0xFFC8D6E5, false);
        }
    }

    private Component detailsLine(WaypointData waypoint) {
        // Locale.US keeps number formatting fixed regardless of the player's locale, and %.0f
        // rounds coordinates to whole numbers, so 12.6 prints as 13.
        return Component.m_237113_(String.format(
                Locale.US,
                "%s / %s  %.0f %.0f %.0f  %s  %s",
                waypoint.folder(),
                Component.m_237115_(waypoint.category().translationKey()).getString(),
                waypoint.x(),
                waypoint.y(),
                waypoint.z(),
                distanceText(waypoint),
                waypoint.visible() ? Component.m_237115_("screen.explorerskit.visible").getString() : Component.m_237115_("screen.explorerskit.hidden").getString()
        ));
    }

    private String distanceText(WaypointData waypoint) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Distance is shown only when there is a player in the waypoint's own dimension; otherwise
        // it is "-".
        if (minecraft.f_91074_ == null || !minecraft.f_91074_.m_9236_().m_46472_().equals(waypoint.dimension())) {
            return "-";
        }
        // Math.sqrt of the value from m_82557_ gives the distance, printed rounded, so 1234.6
        // becomes "1235m".
        double distance = Math.sqrt(minecraft.f_91074_.m_20182_().m_82557_(new Vec3(waypoint.x(), waypoint.y(), waypoint.z())));
        return String.format(Locale.US, "%.0fm", distance);
    }

    private String shortDimension(WaypointData waypoint) {
        return waypoint.dimension().m_135782_().m_135815_();
    }

    /**
     * reversed() applies to the whole comparator chain. Dimensions come in descending order of
     * their key string, and within a dimension the highest createdGameTime comes first.
     */
    private List<WaypointData> sortedWaypoints() {
        return ClientWaypointCache.all().stream()
                .filter(ClientWaypointCategoryFilter::matches)
                .filter(ClientWaypointFolderFilter::matches)
                .sorted(Comparator.comparing(WaypointData::dimension, Comparator.comparing(key -> key.m_135782_().toString()))
                        .thenComparing(WaypointData::createdGameTime)
                        .reversed())
                .toList();
    }

    private Optional<WaypointData> selectedWaypoint() {
        List<WaypointData> waypoints = sortedWaypoints();
        // An index left past the end, for example after the last row's waypoint is deleted, yields
        // empty, so the action buttons do nothing.
        if (selectedIndex < 0 || selectedIndex >= waypoints.size()) {
            return Optional.empty();
        }
        return Optional.of(waypoints.get(selectedIndex));
    }

    private int maxPage() {
        // Clamping size to 1 makes an empty list give page 0 instead of -1; 7 waypoints give page
        // 0 and 8 give page 1.
        int size = Math.max(1, sortedWaypoints().size());
        return (size - 1) / PAGE_SIZE;
    }

    private Component filterText() {
        return Component.m_237110_("screen.explorerskit.waypoints.filter", ClientWaypointCategoryFilter.displayName());
    }

    private Component folderFilterText() {
        return Component.m_237110_("screen.explorerskit.waypoints.folder_filter", ClientWaypointFolderFilter.displayName());
    }

    private int listWidth() {
        // The width is screen width minus 52, capped at 460 and raised to at least 320. A width of
        // 854 gives 460, and a width of 300 still gives 320.
        return Math.max(320, Math.min(this.f_96543_ - 52, 460));
    }
}
