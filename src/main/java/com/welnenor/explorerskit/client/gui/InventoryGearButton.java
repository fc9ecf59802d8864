/*
 * Adds a small "EK" button to every inventory screen when it initialises; clicking it calls
 * ExplorerNetwork.sendOpenBackpackEquipment, and other screens are left untouched.
 */
package com.welnenor.explorerskit.client.gui;

import com.welnenor.explorerskit.network.ExplorerNetwork;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;

public final class InventoryGearButton {
    private InventoryGearButton() {
    }

    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }

        // Vanilla inventory GUI is 176x166, centred on screen
        int left = (screen.f_96543_ - 176) / 2;
        int top = (screen.f_96544_ - 166) / 2;
        // Offsets are relative to the inventory's top-left corner; 151 + 22 ends at 173, inside
        // the 176 px width.
        event.addListener(Button.m_253074_(Component.m_237113_("EK"), button -> ExplorerNetwork.sendOpenBackpackEquipment())
                .m_252987_(left + 151, top + 62, 22, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("button.explorerskit.inventory_gear")))
                .m_253136_());
    }
}
