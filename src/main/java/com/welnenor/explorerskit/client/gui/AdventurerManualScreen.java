/*
 * Shows an in-game manual with two columns. The left index column has one button for each of the
 * twelve chapters in PAGES, and the right column shows the chosen chapter as a heading, a row of
 * item icons and wrapped paragraphs. The chapter buttons, Previous and Next all write pageIndex,
 * and each frame reads only that field to decide what to draw. Button placement and drawing both
 * compute the panel from panelWidth and panelHeight, so the buttons line up with the panel that is
 * drawn. Close returns to the screen that opened the manual.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AdventurerManualScreen extends Screen {
    private static final Component TITLE = Component.m_237115_("screen.explorerskit.manual.title");
    /**
     * Width of each index button. The content column starts NAV_WIDTH + 42 px right of the panel
     * edge and the divider sits at NAV_WIDTH + 28, so changing this value shifts both.
     */
    private static final int NAV_WIDTH = 112;
    /**
     * The order here is the order of the index buttons and of Previous and Next. Each titleKey
     * labels both a button and the heading, visual selects the branch in renderVisuals and
     * visualHeight, and bodyKeys are paragraphs. The visual values welcome, keys, modules,
     * backpacks and waypoints have no branch and fall through to the default two-icon row.
     */
    private static final List<ManualPage> PAGES = List.of(
            new ManualPage("screen.explorerskit.manual.chapter.welcome", "welcome", List.of(
                    "screen.explorerskit.manual.welcome.1",
                    "screen.explorerskit.manual.welcome.2",
                    "screen.explorerskit.manual.welcome.3")),
            new ManualPage("screen.explorerskit.manual.chapter.keys", "keys", List.of(
                    "screen.explorerskit.manual.keys.1",
                    "screen.explorerskit.manual.key_hub",
                    "screen.explorerskit.manual.key_backpack",
                    "screen.explorerskit.manual.key_mob_health",
                    "screen.explorerskit.manual.key_adventure_hud",
                    "screen.explorerskit.manual.key_minimap",
                    "screen.explorerskit.manual.key_cave_map_mode",
                    "screen.explorerskit.manual.key_fullscreen_map",
                    "screen.explorerskit.manual.key_manage_waypoints")),
            new ManualPage("screen.explorerskit.manual.chapter.modules", "modules", List.of(
                    "screen.explorerskit.manual.modules.1",
                    "screen.explorerskit.manual.modules.2",
                    "screen.explorerskit.manual.modules.3",
                    "screen.explorerskit.manual.modules.4")),
            new ManualPage("screen.explorerskit.manual.chapter.progression", "progression", List.of(
                    "screen.explorerskit.manual.progression.1",
                    "screen.explorerskit.manual.progression.2",
                    "screen.explorerskit.manual.progression.3",
                    "screen.explorerskit.manual.progression.4",
                    "screen.explorerskit.manual.progression.5")),
            new ManualPage("screen.explorerskit.manual.chapter.gear", "gear", List.of(
                    "screen.explorerskit.manual.gear.1",
                    "screen.explorerskit.manual.gear.2",
                    "screen.explorerskit.manual.gear.3")),
            new ManualPage("screen.explorerskit.manual.chapter.backpacks", "backpacks", List.of(
                    "screen.explorerskit.manual.backpacks.1",
                    "screen.explorerskit.manual.backpacks.2",
                    "screen.explorerskit.manual.backpacks.3",
                    "screen.explorerskit.manual.backpacks.4")),
            new ManualPage("screen.explorerskit.manual.chapter.waypoints", "waypoints", List.of(
                    "screen.explorerskit.manual.waypoints.1",
                    "screen.explorerskit.manual.waypoints.2",
                    "screen.explorerskit.manual.waypoints.3",
                    "screen.explorerskit.manual.waypoints.4")),
            new ManualPage("screen.explorerskit.manual.chapter.minimap", "minimap", List.of(
                    "screen.explorerskit.manual.minimap.1",
                    "screen.explorerskit.manual.minimap.2",
                    "screen.explorerskit.manual.minimap.3",
                    "screen.explorerskit.manual.minimap.4")),
            new ManualPage("screen.explorerskit.manual.chapter.huds", "huds", List.of(
                    "screen.explorerskit.manual.huds.1",
                    "screen.explorerskit.manual.huds.2",
                    "screen.explorerskit.manual.huds.3")),
            new ManualPage("screen.explorerskit.manual.chapter.recipes", "recipes", List.of(
                    "screen.explorerskit.manual.recipes.1",
                    "screen.explorerskit.manual.recipes.2",
                    "screen.explorerskit.manual.recipes.3")),
            new ManualPage("screen.explorerskit.manual.chapter.camping", "camping", List.of(
                    "screen.explorerskit.manual.camping.1",
                    "screen.explorerskit.manual.camping.2",
                    "screen.explorerskit.manual.camping.3")),
            new ManualPage("screen.explorerskit.manual.chapter.compat", "compat", List.of(
                    "screen.explorerskit.manual.compat.1",
                    "screen.explorerskit.manual.compat.2",
                    "screen.explorerskit.manual.compat.3",
                    "screen.explorerskit.manual.compat.4",
                    "screen.explorerskit.manual.compat.5"))
    );

    /**
     * Screen that m_7379_ shows again when the manual closes.
     */
    private final Screen parent;
    /**
     * Selected chapter. It starts at 0 and stays within 0 to PAGES.size() - 1, because only the
     * index buttons (each passing its own position) and the wrapping previousPage and nextPage set
     * it. m_7856_ never resets it, so rebuilding the buttons keeps the current chapter.
     */
    private int pageIndex;

    public AdventurerManualScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Uses the same sizing as the draw method, so the buttons fall inside the panel drawn
        // there.
        int panelWidth = panelWidth();
        int panelHeight = panelHeight();
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = 30;
        int navX = left + 14;
        int navY = top + 36;
        for (int index = 0; index < PAGES.size(); index++) {
            // Copies the loop counter because a lambda can only capture an effectively final
            // local. Each button then selects its own chapter.
            final int page = index;
            // Buttons stack 20 px apart from top + 36. The twelfth button therefore starts at 66 +
            // 11 * 20 = 286 and ends at 304.
            this.m_142416_(Button.m_253074_(Component.m_237115_(PAGES.get(index).titleKey()), button -> pageIndex = page)
                    .m_252987_(navX, navY + index * 20, NAV_WIDTH, 18)
                    .m_253136_());
        }
        // The bottom row sits 26 px above the panel's lower edge, but never closer than 28 px to
        // the window bottom. For example, height 480 gives panel height 352, so min(452, 356) =
        // 356.
        int bottomY = Math.min(this.f_96544_ - 28, top + panelHeight - 26);
        // Previous starts in the content column at left + 146. Next and Close are anchored 184 and
        // 96 px from the panel's right edge, and each button is 74 px wide.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.manual.previous"), button -> previousPage())
                .m_252987_(left + NAV_WIDTH + 34, bottomY, 74, 18)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.manual.next"), button -> nextPage())
                .m_252987_(left + panelWidth - 184, bottomY, 74, 18)
                .m_253136_());
        // Goes through m_7379_, so this button restores the parent just like any other close.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> m_7379_())
                .m_252987_(left + panelWidth - 96, bottomY, 74, 18)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Both backgrounds are drawn first, so the panel, text and buttons below paint over them.
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        int panelWidth = panelWidth();
        int panelHeight = panelHeight();
        int left = (this.f_96543_ - panelWidth) / 2;
        int top = 30;
        // With panel width 620, the content column starts at left + 154 and is 620 - 112 - 64 =
        // 444 px wide.
        int contentX = left + NAV_WIDTH + 42;
        int contentY = top + 42;
        int contentWidth = panelWidth - NAV_WIDTH - 64;

        ExplorerGuiTheme.panel(graphics, left, top, panelWidth, panelHeight);
        ExplorerGuiTheme.title(graphics, this.f_96547_, TITLE, this.f_96543_ / 2, top + 10);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.explorerskit.manual.index"), left + 14, top + 24, 0xFFC8D6E5, false);
        // A one-pixel vertical rule between the index and the content, running from 28 px below
        // the panel top to 30 px above its bottom.
        graphics.m_280509_(left + NAV_WIDTH + 28, top + 28, left + NAV_WIDTH + 29, top + panelHeight - 30, 0x443B4A61);

        ManualPage page = PAGES.get(pageIndex);
        ExplorerGuiTheme.sectionTitle(graphics, this.f_96547_, Component.m_237115_(page.titleKey()), contentX, contentY);
        renderVisuals(graphics, page, contentX, contentY + 18, contentWidth);
        // The body starts visualHeight(page) + 24 px below the heading. The value returned there
        // must therefore cover whatever renderVisuals drew for the same visual, which starts 18 px
        // below the heading.
        renderBody(graphics, page, contentX, contentY + visualHeight(page) + 24, contentWidth);

        // The index is shifted to count from one. The first chapter passes 1 and 12 as the
        // arguments.
        Component counter = Component.m_237110_("screen.explorerskit.manual.page", pageIndex + 1, PAGES.size());
        graphics.m_280614_(this.f_96547_, counter, contentX, top + 24, 0xFF9CA3AF, false);
        // The superclass draw comes last, so the buttons are painted over the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    private void previousPage() {
        // Wraps backward: from 0 it goes to the last chapter, index 11.
        pageIndex = pageIndex <= 0 ? PAGES.size() - 1 : pageIndex - 1;
    }

    private void nextPage() {
        // Wraps forward through the modulo: from 11, (11 + 1) % 12 = 0.
        pageIndex = (pageIndex + 1) % PAGES.size();
    }

    /**
     * Each translated paragraph is split into lines no wider than width. Lines are drawn 10 px
     * apart, with an extra 5 px after each paragraph, so a three-line paragraph moves lineY down
     * by 35.
     */
    private void renderBody(GuiGraphics graphics, ManualPage page, int x, int y, int width) {
        int lineY = y;
        for (String key : page.bodyKeys()) {
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237115_(key), width);
            for (FormattedCharSequence line : lines) {
                graphics.m_280649_(this.f_96547_, line, x, lineY, 0xFFE5E7EB, false);
                lineY += 10;
            }
            lineY += 5;
        }
    }

    /**
     * Picks one icon layout from the page's visual string. Each branch returns, so only one layout
     * is drawn, and any other value reaches the manual-and-core pair at the end. Side-by-side
     * tiles sit at 0, one third and two thirds of width.
     */
    private void renderVisuals(GuiGraphics graphics, ManualPage page, int x, int y, int width) {
        if ("recipes".equals(page.visual())) {
            // Recipe rows are 25 px apart. visualHeight reserves 78 px for these three rows.
            renderRecipeRow(graphics, x, y, new ItemStack(ModItems.EXPLORER_CORE.get()), List.of(
                    new ItemStack(Items.f_42416_),
                    new ItemStack(Items.f_42451_),
                    new ItemStack(Items.f_42522_)), "screen.explorerskit.manual.recipe.explorer_core");
            renderRecipeRow(graphics, x, y + 25, new ItemStack(ModItems.ADVENTURER_MANUAL.get()), List.of(
                    new ItemStack(Items.f_42517_),
                    new ItemStack(Items.f_42522_),
                    new ItemStack(ModItems.EXPLORER_CORE.get())), "screen.explorerskit.manual.recipe.manual");
            renderRecipeRow(graphics, x, y + 50, new ItemStack(ModItems.BASIC_BACKPACK.get()), List.of(
                    new ItemStack(Items.f_42401_),
                    new ItemStack(Items.f_42454_),
                    new ItemStack(Items.f_42009_),
                    new ItemStack(ModItems.EXPLORER_CORE.get())), "screen.explorerskit.manual.recipe.backpack");
            return;
        }
        if ("gear".equals(page.visual())) {
            renderItemLabel(graphics, x, y, new ItemStack(ModItems.BASIC_BACKPACK.get()), "screen.explorerskit.gear.backpack");
            renderItemLabel(graphics, x + width / 3, y, new ItemStack(ModItems.EXPLORER_MAP.get()), "screen.explorerskit.gear.map");
            renderItemLabel(graphics, x + width * 2 / 3, y, new ItemStack(ModItems.ANALYSIS_LENS.get()), "screen.explorerskit.gear.lens");
            return;
        }
        if ("progression".equals(page.visual())) {
            // Four unlock rows 25 px apart. visualHeight reserves 104 px for them.
            renderUnlockRow(graphics, x, y, new ItemStack(ModItems.ADVENTURER_MANUAL.get()), "screen.explorerskit.manual.unlock.waypoints");
            renderUnlockRow(graphics, x, y + 25, new ItemStack(ModItems.EXPLORER_MAP.get()), "screen.explorerskit.manual.unlock.minimap");
            renderUnlockRow(graphics, x, y + 50, new ItemStack(ModItems.ANALYSIS_LENS.get()), "screen.explorerskit.manual.unlock.mob_health");
            renderUnlockRow(graphics, x, y + 75, new ItemStack(ModItems.EXPLORER_CORE.get()), "screen.explorerskit.manual.unlock.adventure_hud");
            return;
        }
        if ("minimap".equals(page.visual())) {
            renderItemLabel(graphics, x, y, new ItemStack(ModItems.EXPLORER_MAP.get()), "item.explorerskit.explorer_map");
            renderItemLabel(graphics, x + width / 3, y, new ItemStack(Items.f_42522_), "screen.explorerskit.fullscreen_map.position");
            return;
        }
        if ("huds".equals(page.visual())) {
            renderItemLabel(graphics, x, y, new ItemStack(ModItems.ANALYSIS_LENS.get()), "item.explorerskit.analysis_lens");
            renderItemLabel(graphics, x + width / 3, y, new ItemStack(Items.f_42524_), "screen.explorerskit.hub.adventure_hud_runtime");
            return;
        }
        if ("camping".equals(page.visual())) {
            renderItemLabel(graphics, x, y, new ItemStack(ModItems.CAMPING_BED.get()), "block.explorerskit.camping_bed");
            return;
        }
        if ("compat".equals(page.visual())) {
            renderItemLabel(graphics, x, y, new ItemStack(Items.f_41960_), "screen.explorerskit.manual.compat.jei");
            renderItemLabel(graphics, x + width / 3, y, new ItemStack(ModItems.BASIC_BACKPACK.get()), "screen.explorerskit.manual.compat.curios");
            renderItemLabel(graphics, x + width * 2 / 3, y, new ItemStack(Items.f_42681_), "screen.explorerskit.manual.compat.mobs");
            return;
        }
        renderItemLabel(graphics, x, y, new ItemStack(ModItems.ADVENTURER_MANUAL.get()), "item.explorerskit.adventurer_manual");
        renderItemLabel(graphics, x + width / 3, y, new ItemStack(ModItems.EXPLORER_CORE.get()), "item.explorerskit.explorer_core");
    }

    /**
     * Ingredients go 20 px apart starting 6 px in, then the arrow 5 px after them, the result 16
     * px later and the label 38 px after the arrow. With three ingredients the arrow lands at x +
     * 71, the result at x + 87 and the label at x + 109; with four, at x + 91, x + 107 and x +
     * 129. The background is a fixed 284 by 23 px, starting 3 px above y.
     */
    private void renderRecipeRow(GuiGraphics graphics, int x, int y, ItemStack result, List<ItemStack> ingredients, String labelKey) {
        ExplorerGuiTheme.flatPanel(graphics, x, y - 3, 284, 23, false);
        int itemX = x + 6;
        for (int index = 0; index < ingredients.size(); index++) {
            graphics.m_280480_(ingredients.get(index), itemX + index * 20, y);
        }
        int arrowX = itemX + ingredients.size() * 20 + 5;
        graphics.m_280056_(this.f_96547_, ">", arrowX, y + 5, 0xFF8BE9FD, false);
        graphics.m_280480_(result, arrowX + 16, y);
        graphics.m_280614_(this.f_96547_, Component.m_237115_(labelKey), arrowX + 38, y + 5, 0xFFE5E7EB, false);
    }

    /**
     * Fixed layout: the icon at x + 6, the arrow at x + 28, and the label from x + 44 capped at
     * 230 px through ExplorerGuiTheme.fit. The label therefore ends by x + 274, inside the 284 px
     * background.
     */
    private void renderUnlockRow(GuiGraphics graphics, int x, int y, ItemStack item, String labelKey) {
        ExplorerGuiTheme.flatPanel(graphics, x, y - 3, 284, 23, false);
        graphics.m_280480_(item, x + 6, y);
        graphics.m_280056_(this.f_96547_, ">", x + 28, y + 5, 0xFF8BE9FD, false);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_(labelKey), 230), x + 44, y + 5, 0xFFE5E7EB, false);
    }

    /**
     * A 96 by 22 px tile with the icon 4 px in and the label from x + 24. The label is capped at
     * 66 px, so it reaches at most x + 90.
     */
    private void renderItemLabel(GuiGraphics graphics, int x, int y, ItemStack stack, String labelKey) {
        ExplorerGuiTheme.flatPanel(graphics, x, y - 2, 96, 22, false);
        graphics.m_280480_(stack, x + 4, y);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_(labelKey), 66), x + 24, y + 5, 0xFFE5E7EB, false);
    }

    /**
     * Space reserved below the icon row's start. Recipe rows end 70 px down, so 78 is returned;
     * four unlock rows end at 95, so 104; single-row layouts end at 20, so 30.
     */
    private int visualHeight(ManualPage page) {
        if ("recipes".equals(page.visual())) {
            return 78;
        }
        if ("progression".equals(page.visual())) {
            return 104;
        }
        return 30;
    }

    /**
     * Clamps the width to between 390 and 620 px, keeping the 390 minimum even in a narrower
     * window. Width 854 gives min(812, 620) = 620; width 400 gives 358, which is raised to 390.
     */
    private int panelWidth() {
        return Math.max(390, Math.min(this.f_96543_ - 42, 620));
    }

    private int panelHeight() {
        // Applies the same clamp to height, between 292 and 352. Height 480 gives min(426, 352) =
        // 352.
        return Math.max(292, Math.min(this.f_96544_ - 54, 352));
    }

    private record ManualPage(String titleKey, String visual, List<String> bodyKeys) {
    }
}
