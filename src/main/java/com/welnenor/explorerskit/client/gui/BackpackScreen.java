/*
 * Runs the backpack container screen. It sizes the panel to the menu's backpack row count, draws
 * frames for the backpack, inventory and hotbar slots, and adds a button column on each side. The
 * right column sends whole-backpack actions through ExplorerNetwork or switches to
 * BackpackUpgradeScreen. The left column edits a name and cycles a skin on this screen only, until
 * Apply sends both. Ctrl and Alt clicks on backpack slots become lock and filter messages instead
 * of slot clicks, and keys typed into the name box are kept from the container's own key handling.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.backpack.BackpackAction;
import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackSkin;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.network.ExplorerNetwork;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {
    /**
     * Created in m_7856_. m_7933_ compares the focused widget against it.
     */
    private EditBox nameBox;
    /**
     * Index into BackpackSkin.values(). It starts at the stack's current skin and changes only on
     * this screen until Apply sends it.
     */
    private int skinIndex;

    public BackpackScreen(BackpackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        // The height grows 18 px per backpack row. Three rows give 114 + 54 = 168, so the label y
        // becomes 74, just above the inventory grid at 31 + 54 = 85.
        this.f_97727_ = 114 + menu.getBackpackRows() * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        // Calls the superclass first. The positions below are computed from f_97735_ and f_97736_.
        super.m_7856_();
        // Actions on the right of the panel, name and skin on its left
        int right = this.f_97735_ + this.f_97726_ + 4;
        // The left column is 100 px wide and ends 4 px before the panel, and the right column
        // starts 4 px after it. Rows in both columns are 24 px apart.
        int left = this.f_97735_ - 104;
        int y = this.f_97736_ + 17;
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.sort"), button -> sendAction(BackpackAction.SORT))
                .m_252987_(right, y, 80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.deposit"), button -> sendAction(BackpackAction.DEPOSIT))
                .m_252987_(right, y + 24, 80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.withdraw"), button -> sendAction(BackpackAction.WITHDRAW))
                .m_252987_(right, y + 48, 80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.auto_pickup"), button -> sendAction(BackpackAction.TOGGLE_AUTO_PICKUP))
                .m_252987_(right, y + 72, 80, 20).m_253136_());
        // Replaces this screen with BackpackUpgradeScreen, passing this screen to it.
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.explorerskit.backpack_upgrade"), button -> this.f_96541_.m_91152_(new BackpackUpgradeScreen(this)))
                .m_252987_(right, y + 96, 80, 20).m_253136_());

        ItemStack backpack = this.f_97732_.getBackpackStack();
        this.nameBox = new EditBox(this.f_96547_, left, y, 100, 20, Component.m_237115_("screen.explorerskit.backpack.name"));
        this.nameBox.m_94199_(32);
        // Prefilled with the stack's name only when m_41788_ is true; otherwise the box starts
        // empty.
        this.nameBox.m_94144_(backpack.m_41788_() ? backpack.m_41786_().getString() : "");
        this.m_142416_(this.nameBox);
        this.skinIndex = BackpackData.skin(backpack).ordinal();
        this.m_142416_(Button.m_253074_(skinText(), button -> {
            // Wraps to the first skin after the last. The label is rebuilt because skinText reads
            // skinIndex.
            skinIndex = (skinIndex + 1) % BackpackSkin.values().length;
            button.m_93666_(skinText());
        }).m_252987_(left, y + 24, 100, 20).m_253136_());
        // Sends the current text and the chosen skin in one message.
        this.m_142416_(Button.m_253074_(Component.m_237115_("button.explorerskit.backpack.apply"),
                button -> ExplorerNetwork.sendBackpackMetadata(this.nameBox.m_94155_(), BackpackSkin.values()[skinIndex]))
                .m_252987_(left, y + 48, 100, 20).m_253136_());
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
        // Ctrl-click locks or unlocks a backpack slot; Alt-click sets its filter (the carried item first, else the
        // slot's item), Alt-right-click clears it
        if (slot != null && this.f_97732_.isBackpackMenuSlot(slotId) && (m_96637_() || m_96639_())) {
            // Ctrl is checked first, so with both keys held the click toggles the lock.
            if (m_96637_()) {
                ExplorerNetwork.sendBackpackAction(BackpackAction.TOGGLE_SLOT_LOCK, slotId, Optional.empty());
            } else if (button == 1) {
                ExplorerNetwork.sendBackpackAction(BackpackAction.CLEAR_SLOT_FILTER, slotId, Optional.empty());
            } else {
                // The filter id comes from the slot's own stack when m_6657_ is true, otherwise
                // Optional.empty(). ofNullable covers a null registry key.
                ExplorerNetwork.sendBackpackAction(BackpackAction.SET_SLOT_FILTER, slotId, slot.m_6657_()
                        ? Optional.ofNullable(ForgeRegistries.ITEMS.getKey(slot.m_7993_().m_41720_()))
                        : Optional.empty());
            }
            // Returning here skips the superclass, so these clicks move no items.
            return;
        }
        super.m_6597_(slot, slotId, button, clickType);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the name box has focus, keys are typing (not the inventory key or the hotbar number keys); 256 is escape
        if (keyCode != 256 && this.m_7222_() == this.nameBox) {
            this.nameBox.m_7933_(keyCode, scanCode, modifiers);
            // Returns true even if the box ignored the key, so the key never reaches the
            // superclass.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        ExplorerGuiTheme.background(graphics, this.f_96543_, this.f_96544_);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        ExplorerGuiTheme.panel(graphics, x, y, this.f_97726_, this.f_97727_);
        ExplorerGuiTheme.divider(graphics, x + 8, y + 14, this.f_97726_ - 16);
        // The second divider sits 10 px below the backpack grid, which ends at 17 + rows * 18.
        ExplorerGuiTheme.divider(graphics, x + 8, y + 27 + this.f_97732_.getBackpackRows() * 18, this.f_97726_ - 16);
        drawSlotGrid(graphics, x + 7, y + 17, this.f_97732_.getBackpackRows(), 9);
        // The inventory grid starts at 31 + rows * 18, and the hotbar sits 4 px below its three
        // rows at 89 + rows * 18.
        drawSlotGrid(graphics, x + 7, y + 31 + this.f_97732_.getBackpackRows() * 18, 3, 9);
        drawSlotGrid(graphics, x + 7, y + 89 + this.f_97732_.getBackpackRows() * 18, 1, 9);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title is capped at the panel width minus 16 px, so a long custom name stays inside
        // the panel.
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, this.f_96539_, this.f_97726_ - 16), this.f_97728_, this.f_97729_, 0xFFE5E7EB, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xFFC8D6E5, false);
        // A negative x puts the hints in the left column at -104. They run 12 px apart from y 89,
        // just under the Apply button, which ends at 17 + 48 + 20 = 85.
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_("screen.explorerskit.backpack.lock_hint"), 100), -104, 89, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_("screen.explorerskit.backpack.filter_hint"), 100), -104, 101, 0xFFC8D6E5, false);
        graphics.m_280614_(this.f_96547_, ExplorerGuiTheme.fit(this.f_96547_, Component.m_237115_("screen.explorerskit.backpack.clear_filter_hint"), 100), -104, 113, 0xFFC8D6E5, false);
    }

    private static void sendAction(BackpackAction action) {
        // Passes slot -1 and an empty item, as these actions target no single slot.
        ExplorerNetwork.sendBackpackAction(action, -1, Optional.empty());
    }

    private Component skinText() {
        return Component.m_237110_("screen.explorerskit.backpack.skin", Component.m_237115_(BackpackSkin.values()[skinIndex].translationKey()));
    }

    /**
     * Draws the same three nested fills per slot as BackpackEquipmentScreen, stepping 18 px across
     * columns and down rows.
     */
    private static void drawSlotGrid(GuiGraphics graphics, int x, int y, int rows, int columns) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int slotX = x + col * 18;
                int slotY = y + row * 18;
                graphics.m_280509_(slotX, slotY, slotX + 18, slotY + 18, 0xFF0B1020);
                graphics.m_280509_(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF2D3748);
                graphics.m_280509_(slotX + 2, slotY + 2, slotX + 16, slotY + 16, 0xFF111827);
            }
        }
    }
}
