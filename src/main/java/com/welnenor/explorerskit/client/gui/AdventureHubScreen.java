/*
 * Builds the mod's hub screen. It has a grid of buttons that call ExplorerNetwork, toggle client
 * HUD states or open other screens. Three text panels list module switches, current gear and
 * runtime state, and key hints. Both the button grid in m_7856_ and the panels in m_88315_ start
 * from panelWidth, so they share one horizontal band. Panel text is rebuilt from client caches and
 * state classes on every frame. The three actions needing the local player check the module switch
 * first and its unlock second, then report the outcome to that player.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.backpack.BackpackInventory;
import com.welnenor.explorerskit.client.ClientModuleUnlocks;
import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.client.hud.AdventureHudState;
import com.welnenor.explorerskit.client.minimap.MinimapState;
import com.welnenor.explorerskit.client.minimap.MinimapUtil;
import com.welnenor.explorerskit.client.mobhealth.MobHealthHudState;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;
import com.welnenor.explorerskit.module.ModuleUnlocks;
import com.welnenor.explorerskit.network.ExplorerNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class AdventureHubScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("screen.explorerskit.adventure_hub.title");

    public AdventureHubScreen() {
        super(TITLE);
    }

    /**
     * Lays out nine buttons: four in each of the first two rows, then a centred close button.
     * Width is (panelWidth - 24) / 4 clamped to 80..118. At screen width 480 the panel is 424,
     * each button is 100, and four buttons plus three 8-pixel gaps fill exactly 424 from gridLeft
     * 28. At the 604 cap buttons stop at 118, so a row spans 496 and leaves the panel's right side
     * free.
     */
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int panelWidth = panelWidth();
        int gridLeft = centerX - panelWidth / 2;
        int buttonWidth = Math.max(80, Math.min(118, (panelWidth - 24) / 4));
        int gap = 8;
        // The first row sits 76 above the bottom but never above 180. On a 240-high screen the
        // rows land at 180, 204 and 228.
        int y = Math.max(180, this.f_96544_ - 76);
        int row2 = y + 24;
        int row3 = y + 48;

        this.m_142416_(Button.m_253074_(Component.m_237115_("key.explorerskit.open_backpack"),
                button -> ExplorerNetwork.sendOpenBackpack())
                .m_252987_(gridLeft, y, buttonWidth, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.explorer_gear"),
                button -> ExplorerNetwork.sendOpenBackpackEquipment())
                .m_252987_(gridLeft + buttonWidth + gap, y, buttonWidth, 18)
                .m_253136_());
        // Waypoints and the two toggles go through local methods that check the module and its
        // unlock. The backpack, gear, manual, settings and layout buttons act without those
        // checks.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.open_waypoints"),
                button -> this.openWaypoints())
                .m_252987_(gridLeft + (buttonWidth + gap) * 2, y, buttonWidth, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.manual"),
                button -> this.f_96541_.m_91152_(new AdventurerManualScreen(this)))
                .m_252987_(gridLeft + (buttonWidth + gap) * 3, y, buttonWidth, 18)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.toggle_minimap"),
                button -> this.toggleMinimap())
                .m_252987_(gridLeft, row2, buttonWidth, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.toggle_adventure_hud"),
                button -> this.toggleAdventureHud())
                .m_252987_(gridLeft + buttonWidth + gap, row2, buttonWidth, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.settings"),
                button -> this.f_96541_.m_91152_(new ExplorerConfigScreen(this)))
                .m_252987_(gridLeft + (buttonWidth + gap) * 2, row2, buttonWidth, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.hud_layout"),
                button -> this.f_96541_.m_91152_(new HudLayoutEditorScreen(this)))
                .m_252987_(gridLeft + (buttonWidth + gap) * 3, row2, buttonWidth, 18)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"),
                button -> this.m_7379_())
                .m_252987_(centerX - buttonWidth / 2, row3, buttonWidth, 18)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);

        int centerX = this.f_96543_ / 2;
        int top = 18;
        int panelWidth = panelWidth();
        int left = centerX - panelWidth / 2;
        int columnGap = 14;
        int columnWidth = (panelWidth - columnGap) / 2;

        ExplorerGuiTheme.title(graphics, this.f_96547_, TITLE, centerX, top);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.explorerskit.adventure_hub.subtitle"),
                centerX,
                top + 18,
                0xFFC8D6E5);

        // Both upper panels start 40 below the title. The module panel shows at most six lines and
        // the status panel nine, which matches statusLines' nine entries, so only modules beyond
        // the sixth go unshown.
        int sectionTop = top + 40;
        this.drawSection(graphics,
                Component.m_237115_("screen.explorerskit.hub.modules"),
                this.moduleLines(),
                left,
                sectionTop,
                columnWidth,
                6);

        this.drawSection(graphics,
                Component.m_237115_("screen.explorerskit.hub.status"),
                this.statusLines(),
                left + columnWidth + columnGap,
                sectionTop,
                columnWidth,
                9);

        // The key panel starts 132 lower, at 190, and its line budget grows with screen height. At
        // height 300 the limit is max(266, 208) = 266, and (266 - 190 - 22) / 10 gives 5 lines. At
        // 480 it gives 17, which drawSection cuts to keyLines' seven entries.
        int manualTop = sectionTop + 132;
        int manualBottomLimit = Math.max(manualTop + 76, this.f_96544_ - 92);
        int manualBodyLines = Math.max(3, (manualBottomLimit - manualTop - 22) / 10);

        this.drawSection(graphics,
                Component.m_237115_("screen.explorerskit.hub.keys"),
                this.keyLines(),
                left,
                manualTop,
                panelWidth,
                manualBodyLines);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws a themed panel reaching 8 pixels beyond the box on each side, 26 plus 10 per visible
     * line high. The title sits at y and lines start at y + 18, every 10 pixels. Lines past
     * maxLines are dropped, and each is fit to width through ExplorerGuiTheme.fit.
     */
    private void drawSection(GuiGraphics graphics, Component title, List<Component> lines, int x, int y, int width, int maxLines) {
        int visibleLines = Math.min(lines.size(), maxLines);
        int panelHeight = 26 + visibleLines * 10;

        ExplorerGuiTheme.panel(graphics, x - 8, y - 8, width + 16, panelHeight);
        ExplorerGuiTheme.sectionTitle(graphics, this.f_96547_, title, x, y);

        int lineY = y + 18;
        for (int index = 0; index < visibleLines; index++) {
            // The colour is picked from the whole line before fitting, so a shortened line keeps
            // its ON/OFF tint.
            int color = this.lineColor(lines.get(index));
            Component line = lines.get(index);
            graphics.m_280614_(this.f_96547_,
                    ExplorerGuiTheme.fit(this.f_96547_, line, width),
                    x,
                    lineY,
                    color,
                    false);
            lineY += 10;
        }
    }

    // Tints lines by their rendered on/off suffix.
    private int lineColor(Component line) {
        String text = line.getString();
        // Matching is case-sensitive on the resolved text, so the tint depends on how
        // common.explorerskit.on and common.explorerskit.off translate. Any other ending gets the
        // neutral colour.
        if (text.endsWith("ON")) {
            return 0xFFA7F3D0;
        }
        if (text.endsWith("OFF")) {
            return 0xFF9CA3AF;
        }
        return 0xFFE5E7EB;
    }

    private List<Component> moduleLines() {
        List<Component> lines = new ArrayList<>();
        // Gives one line per ExplorerModule constant in declaration order, pairing its display
        // name with its ExplorerModuleManager switch.
        for (ExplorerModule module : ExplorerModule.values()) {
            lines.add(Component.m_237110_("screen.explorerskit.module_status",
                    module.displayName(),
                    onOff(ExplorerModuleManager.isEnabled(module))));
        }
        return lines;
    }

    private List<Component> statusLines() {
        // The map and lens rows show ON whenever the cached slot is not m_41619_, whatever item it
        // holds.
        return List.of(
                Component.m_237110_("screen.explorerskit.hub.current_backpack", this.backpackStatus()),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.gear_map"),
                        onOff(!ClientBackpackEquipmentCache.getExplorerMap().m_41619_())),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.gear_lens"),
                        onOff(!ClientBackpackEquipmentCache.getAnalysisLens().m_41619_())),
                Component.m_237110_("screen.explorerskit.waypoints.saved", ClientWaypointCache.size()),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.minimap_runtime"),
                        onOff(MinimapState.isEnabled())),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.progression"),
                        onOff(CommonConfig.MODULE_UNLOCKS_ENABLED.get())),
                Component.m_237110_("screen.explorerskit.fullscreen_map.mode",
                        Component.m_237115_(MinimapState.mode().translationKey())),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.adventure_hud_runtime"),
                        onOff(AdventureHudState.isEnabled())),
                Component.m_237110_("screen.explorerskit.module_status",
                        Component.m_237115_("screen.explorerskit.hub.mob_health_runtime"),
                        onOff(MobHealthHudState.isEnabledClientSide()))
        );
    }

    private List<Component> keyLines() {
        return List.of(
                Component.m_237115_("screen.explorerskit.manual.key_hub"),
                Component.m_237115_("screen.explorerskit.manual.key_backpack"),
                Component.m_237115_("screen.explorerskit.manual.key_mob_health"),
                Component.m_237115_("screen.explorerskit.manual.key_adventure_hud"),
                Component.m_237115_("screen.explorerskit.manual.key_minimap"),
                Component.m_237115_("screen.explorerskit.manual.key_cave_map_mode"),
                Component.m_237115_("screen.explorerskit.manual.key_manage_waypoints")
        );
    }

    private Component backpackStatus() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return Component.m_237115_("hud.explorerskit.backpack_none");
        }

        // Uses findBestBackpack, so the shown backpack follows the same held, cached or lookup
        // choice as that method.
        ItemStack stack = ClientBackpackEquipmentCache.findBestBackpack(minecraft.f_91074_);
        if (stack.m_41720_() instanceof BackpackItem backpackItem) {
            int slots = backpackItem.tier().slots();
            int used = usedBackpackSlots(stack);
            return Component.m_237110_("hud.explorerskit.backpack",
                    Component.m_237115_(backpackItem.tier().tierNameTranslationKey()),
                    used,
                    slots);
        }

        return Component.m_237115_("hud.explorerskit.backpack_none");
    }

    /**
     * Counts entries of the Items list inside the inventory compound tag, with each entry counting
     * once; three entries give used = 3. A stack with no tag, or whose inventory key is missing or
     * not NBT type 10 (compound), reads as 0.
     */
    private static int usedBackpackSlots(ItemStack backpackStack) {
        CompoundTag tag = backpackStack.m_41783_();
        if (tag == null || !tag.m_128425_(BackpackInventory.INVENTORY_TAG, 10)) {
            return 0;
        }

        ListTag items = tag.m_128469_(BackpackInventory.INVENTORY_TAG).m_128437_("Items", 10);
        return items.size();
    }

    private static Component onOff(boolean value) {
        return Component.m_237115_(value ? "common.explorerskit.on" : "common.explorerskit.off");
    }

    private void toggleMinimap() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // The module switch is checked before the unlock, so a disabled module shows its own
        // message even if also locked. Lacking the unlock, or lacking the explorer map when
        // MinimapUtil requires one, gives the same locked message. Only when every check passes is
        // the state toggled and its new value reported.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.MINIMAP)) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.minimap.module_disabled"), true);
        } else if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.MINIMAP)
                || (MinimapUtil.requiresExplorerMapItem() && !MinimapUtil.hasExplorerMap(minecraft.f_91074_))) {
            minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.MINIMAP), true);
        } else {
            boolean enabled = MinimapState.toggle();
            minecraft.f_91074_.m_5661_(Component.m_237115_(enabled
                    ? "message.explorerskit.minimap.enabled"
                    : "message.explorerskit.minimap.disabled"), true);
        }
    }

    private void toggleAdventureHud() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // Same order as toggleMinimap, without the explorer map requirement.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.ADVENTURE_HUD)) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.adventure_hud.module_disabled"), true);
            return;
        }

        if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.ADVENTURE_HUD)) {
            minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.ADVENTURE_HUD), true);
            return;
        }

        boolean enabled = AdventureHudState.toggle();
        minecraft.f_91074_.m_5661_(Component.m_237115_(enabled
                ? "message.explorerskit.adventure_hud.enabled"
                : "message.explorerskit.adventure_hud.disabled"), true);
    }

    private void openWaypoints() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // The list screen opens only after both the module and unlock checks pass.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.WAYPOINTS)) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.explorerskit.waypoints.disabled"), true);
            return;
        }

        if (!ClientModuleUnlocks.canUse(minecraft.f_91074_, ExplorerModule.WAYPOINTS)) {
            minecraft.f_91074_.m_5661_(ModuleUnlocks.lockedMessage(ExplorerModule.WAYPOINTS), true);
            return;
        }

        minecraft.m_91152_(new WaypointListScreen());
    }

    /**
     * Clamps the panel to the screen width minus 56, between 360 and 604. Width 480 gives 424 and
     * 700 gives 604. Width 400 gives 360, even though that is more than 344.
     */
    private int panelWidth() {
        return Math.max(360, Math.min(this.f_96543_ - 56, 604));
    }
}
