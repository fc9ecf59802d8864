/*
 * Opens backpack menus on the server. `open` serves a backpack held in a hand and `openEquipped`
 * one in the internal equipment slot or a Curios slot. Each checks the backpacks module is
 * enabled, confirms the stack is a `BackpackItem`, and writes the row count and source into extra
 * open data so the client builds a matching menu. `openFirstHeld` chooses the first available
 * source in the order main hand, off hand, internal, Curios. `openEquipmentSlot` opens the gear
 * menu without extra data.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.item.BackpackItem;
import com.welnenor.explorerskit.menu.BackpackEquipmentMenu;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public final class BackpackOpener {
    private BackpackOpener() {
    }

    /**
     * Each refusal sends the player a translated message and opens nothing.
     */
    public static void open(ServerPlayer player, InteractionHand hand) {
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpacks.disabled"), true);
            return;
        }

        ItemStack stack = player.m_21120_(hand);
        if (!(stack.m_41720_() instanceof BackpackItem backpackItem)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.hold_to_open"), true);
            return;
        }

        BackpackTier tier = backpackItem.tier();
        int rows = tier.rows();
        // The buffer writer supplies the extra data sent with the open request, and its field
        // order must match what the client menu reads.
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, p) -> new BackpackMenu(containerId, inventory, hand, rows),
                Component.m_237115_(tier.containerTranslationKey())
        ), buffer -> writeOpenData(buffer, hand, rows));

        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Backpack opened: {}, rows: {}, player: {}", tier.name(), rows, player.m_36316_().getName());
        }
    }

    /**
     * No module check happens here. The `open` and `openEquipped` calls do it, while the final
     * branch reports only that no backpack is available.
     */
    public static void openFirstHeld(ServerPlayer player) {
        if (BackpackItem.isBackpack(player.m_21205_())) {
            open(player, InteractionHand.MAIN_HAND);
        } else if (BackpackItem.isBackpack(player.m_21206_())) {
            open(player, InteractionHand.OFF_HAND);
        } else if (BackpackEquipment.hasBackpack(player)) {
            openEquipped(player, BackpackMenu.BackpackSource.INTERNAL_EQUIPPED);
        } else if (BackpackCuriosBridge.hasBackpack(player)) {
            openEquipped(player, BackpackMenu.BackpackSource.CURIOS);
        } else {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.no_available"), true);
        }
    }

    public static void openEquipmentSlot(ServerPlayer player) {
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpacks.disabled"), true);
            return;
        }

        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, p) -> new BackpackEquipmentMenu(containerId, inventory),
                Component.m_237115_("container.explorerskit.explorer_gear")
        ));
    }

    private static void openEquipped(ServerPlayer player, BackpackMenu.BackpackSource source) {
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpacks.disabled"), true);
            return;
        }

        // Only `CURIOS` reads the Curios slot, and any other source reads the internal equipment
        // slot.
        ItemStack stack = source == BackpackMenu.BackpackSource.CURIOS
                ? BackpackCuriosBridge.getEquippedBackpack(player)
                : BackpackEquipment.getBackpack(player);
        if (!(stack.m_41720_() instanceof BackpackItem backpackItem)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.no_available"), true);
            return;
        }

        BackpackTier tier = backpackItem.tier();
        int rows = tier.rows();
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (containerId, inventory, p) -> new BackpackMenu(containerId, inventory, rows, source),
                Component.m_237115_(tier.containerTranslationKey())
        ), buffer -> writeEquippedOpenData(buffer, rows, source));

        if (CommonConfig.DEBUG_MODE.get()) {
            ExplorerKitMod.LOGGER.info("Equipped backpack opened: {}, source: {}, rows: {}, player: {}", tier.name(), source.name(), rows, player.m_36316_().getName());
        }
    }

    // The leading flag tells the client whether the backpack is held (false) or equipped (true)
    private static void writeOpenData(FriendlyByteBuf buffer, InteractionHand hand, int rows) {
        buffer.writeBoolean(false);
        buffer.m_130068_(hand);
        buffer.m_130130_(rows);
    }

    /**
     * Mirrors `writeOpenData` with the flag set to true and the source written in place of the
     * hand.
     */
    private static void writeEquippedOpenData(FriendlyByteBuf buffer, int rows, BackpackMenu.BackpackSource source) {
        buffer.writeBoolean(true);
        buffer.m_130068_(source);
        buffer.m_130130_(rows);
    }
}
