/*
 * Shows a client-side panel for upgrading the backpack. It reads the best backpack the local
 * player carries from ClientBackpackEquipmentCache and shows its tier and slot count. It also
 * shows the next tier and the material and explorer core cost from BackpackUpgradeService. Its
 * buttons send upgrade or install requests through ExplorerNetwork. The screen changes no items
 * itself, and closing it returns to the screen that opened it.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.backpack.BackpackTier;
import com.welnenor.explorerskit.backpack.BackpackUpgrade;
import com.welnenor.explorerskit.backpack.BackpackUpgradeService;
import com.welnenor.explorerskit.client.backpack.ClientBackpackEquipmentCache;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BackpackUpgradeScreen extends Screen {
    /**
     * Screen to return to when this one closes; stored as given.
     */
    private final Screen parent;

    public BackpackUpgradeScreen(Screen parent) {
        super(Component.m_237115_("screen.explorerskit.backpack_upgrade"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Buttons sit 70 px below the vertical middle. The panel drawn during rendering reaches 80
        // px below it, so the first row overlaps the panel's bottom strip and the install row lies
        // below the panel.
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 + 70;
        // Upgrade sends its request and then closes, which in this class switches back to parent.
        // With x as the centre, this button spans x-104 to x-4 and the close button spans x+4 to
        // x+104, leaving an 8 px gap centred on x.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.upgrade"), button -> {
            ExplorerNetwork.sendUpgradeBackpack();
            m_7379_();
        }).m_252987_(x - 104, y, 100, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.explorerskit.close"), button -> m_7379_())
                .m_252987_(x + 4, y, 100, 20).m_253136_());
        // Installing needs the backpack menu still open on the server, so these buttons keep the screen open
        BackpackUpgrade[] upgrades = BackpackUpgrade.values();
        // One button per upgrade constant, in declaration order, each 70 px wide on a 74 px pitch
        // starting 148 px left of centre. The first covers x-148 to x-78 and the second x-74 to
        // x-4. The row never wraps, so each extra constant lands further right.
        for (int i = 0; i < upgrades.length; i++) {
            BackpackUpgrade upgrade = upgrades[i];
            // The lambda captures upgrade, a fresh local in each pass, so each button sends its
            // own constant; i could not be captured because it is not effectively final.
            this.m_142416_(Button.m_253074_(Component.m_237115_(upgrade.translationKey()), button -> ExplorerNetwork.sendInstallBackpackUpgrade(upgrade))
                    .m_252987_(x - 148 + i * 74, y + 24, 70, 20).m_253136_());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters here. The inherited background comes first, then the theme tint,
        // panel and title. Each return path ends with the super call so the buttons are drawn on
        // top.
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        int panelWidth = 300;
        int panelHeight = 160;
        // The 300x160 panel is centred; on a 480x270 screen panelX is 90 and panelY is 55, and
        // every position below is an offset from these two.
        int panelX = (this.f_96543_ - panelWidth) / 2;
        int panelY = (this.f_96544_ - panelHeight) / 2;
        ExplorerGuiTheme.panel(graphics, panelX, panelY, panelWidth, panelHeight);
        ExplorerGuiTheme.title(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, panelY + 10);

        // With no player or no backpack the stack is empty and its item is not a BackpackItem, so
        // only the warning is drawn; the buttons were still added and still send requests.
        ItemStack backpack = findClientBackpack();
        if (!(backpack.m_41720_() instanceof BackpackItem backpackItem)) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("message.explorerskit.backpack.upgrade.no_backpack"), this.f_96543_ / 2, panelY + 68, ExplorerGuiTheme.DANGER);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        BackpackTier current = backpackItem.tier();
        // An empty Optional means the current tier has no successor, and the cost section is
        // replaced by the max-tier message.
        Optional<BackpackTier> next = BackpackUpgradeService.nextTier(current);
        graphics.m_280480_(backpack, panelX + 24, panelY + 42);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.current", Component.m_237115_(current.tierNameTranslationKey())), panelX + 48, panelY + 46, ExplorerGuiTheme.TEXT, false);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.current_slots", current.slots()), panelX + 48, panelY + 58, ExplorerGuiTheme.SUCCESS, false);

        if (next.isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("message.explorerskit.backpack.upgrade.max_tier"), panelX + 24, panelY + 86, ExplorerGuiTheme.WARN, false);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        ItemStack nextStack = new ItemStack(BackpackUpgradeService.itemForTier(next.get()));
        // These stacks exist only to draw icons and read display names; their counts are the costs
        // defined in BackpackUpgradeService.
        ItemStack materialStack = new ItemStack(BackpackUpgradeService.materialForUpgradeTo(next.get()), BackpackUpgradeService.MATERIAL_COST);
        ItemStack coreStack = new ItemStack(ModItems.EXPLORER_CORE.get(), BackpackUpgradeService.EXPLORER_CORE_COST);
        graphics.m_280480_(nextStack, panelX + 24, panelY + 76);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.next", Component.m_237115_(next.get().tierNameTranslationKey())), panelX + 48, panelY + 80, ExplorerGuiTheme.TEXT, false);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.next_slots", next.get().slots()), panelX + 48, panelY + 92, ExplorerGuiTheme.SUCCESS, false);
        graphics.m_280480_(materialStack, panelX + 190, panelY + 44);
        // Cost text starts at panelX+212 and is cut to 74 px, so it ends at panelX+286, 14 px
        // inside the panel's right edge.
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.cost_material", BackpackUpgradeService.MATERIAL_COST, materialStack.m_41786_()), 74), panelX + 212, panelY + 48, ExplorerGuiTheme.SOFT, false);
        graphics.m_280480_(coreStack, panelX + 190, panelY + 68);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237110_("screen.explorerskit.backpack_upgrade.cost_core", BackpackUpgradeService.EXPLORER_CORE_COST, coreStack.m_41786_()), 74), panelX + 212, panelY + 72, ExplorerGuiTheme.SOFT, false);

        ExplorerGuiTheme.divider(graphics, panelX + 24, panelY + 108, panelWidth - 48);
        // Both hint lines are fitted to the panel width minus a 24 px margin on each side.
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_("screen.explorerskit.backpack_upgrade.preserves"), panelWidth - 48), panelX + 24, panelY + 116, ExplorerGuiTheme.SOFT, false);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_("screen.explorerskit.backpack_upgrade.key_hint"), panelWidth - 48), panelX + 24, panelY + 128, ExplorerGuiTheme.MUTED, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Every caller, including both buttons, ends up back at parent rather than leaving the
        // menu chain.
        Minecraft.m_91087_().m_91152_(parent);
    }

    private static ItemStack findClientBackpack() {
        Minecraft minecraft = Minecraft.m_91087_();
        // f_91074_ is null when no local player exists, such as outside a world; the empty stack
        // then leads to the no-backpack message.
        return minecraft.f_91074_ == null ? ItemStack.f_41583_ : ClientBackpackEquipmentCache.findBestBackpack(minecraft.f_91074_);
    }
}
