/*
 * Carries one backpack button or slot request from the client and performs it on the server
 * against the backpack menu the sender has open. The action, slot and optional item id are written
 * in a fixed order and read back in the same order. On the server, the work is queued onto the
 * game thread. Nothing happens unless the backpack module is enabled and the sender has a
 * `BackpackMenu` open. Each action then checks its own config switch before it changes anything.
 * Success or refusal is reported back with `m_5661_`.
 */
package com.welnenor.explorerskit.network.packet;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.backpack.BackpackAction;
import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackInventoryActions;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public record C2SBackpackActionPacket(BackpackAction action, int slot, Optional<ResourceLocation> filterItemId)
{
    /**
     * The order is action, slot, a presence flag, and then the id only when the flag is true.
     * `decode` must read in exactly this order.
     */
    public static void encode(C2SBackpackActionPacket message, FriendlyByteBuf buffer)
    {
        buffer.m_130068_(message.action);
        buffer.m_130130_(message.slot);
        buffer.writeBoolean(message.filterItemId.isPresent());
        message.filterItemId.ifPresent(buffer::m_130085_);
    }

    public static C2SBackpackActionPacket decode(FriendlyByteBuf buffer)
    {
        BackpackAction action = buffer.m_130066_(BackpackAction.class);
        int slot = buffer.m_130242_();
        // The flag decides whether an id follows, so an empty Optional costs only one boolean on
        // the wire.
        Optional<ResourceLocation> filterItemId = buffer.readBoolean()
                ? Optional.of(buffer.m_130281_())
                : Optional.empty();
        return new C2SBackpackActionPacket(action, slot, filterItemId);
    }

    /**
     * The handler queues the work and marks the packet handled straight away. The menu and
     * inventory are touched only inside the queued task, and a null sender makes the task do
     * nothing.
     */
    public static void handle(C2SBackpackActionPacket message, Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null)
            {
                handleServer(player, message);
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * The debug log runs before the gate checks, so requests that are then refused are also
     * logged.
     */
    private static void handleServer(ServerPlayer player, C2SBackpackActionPacket message)
    {
        if (CommonConfig.DEBUG_MODE.get())
        {
            ExplorerKitMod.LOGGER.info("Backpack action requested: {}, player: {}", message.action, player.m_36316_().getName());
        }

        // Without an open `BackpackMenu`, `menu` is unbound and the request is dropped with no
        // message; the same happens when the module is off.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)
                || !(player.f_36096_ instanceof BackpackMenu menu))
        {
            return;
        }

        switch (message.action)
        {
        // SORT, DEPOSIT and WITHDRAW each check their own config flag. A disabled action gets the
        // generic disabled message and changes nothing.
        case SORT ->
        {
            if (!CommonConfig.BACKPACK_ENABLE_SORT_BUTTON.get())
            {
                sendDisabled(player);
                return;
            }
            BackpackInventoryActions.sort(menu);
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.sorted"), true);
        }
        case DEPOSIT ->
        {
            if (!CommonConfig.BACKPACK_ENABLE_DEPOSIT_BUTTON.get())
            {
                sendDisabled(player);
                return;
            }
            BackpackInventoryActions.depositFromPlayer(player, menu);
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.deposited"), true);
        }
        case WITHDRAW ->
        {
            if (!CommonConfig.BACKPACK_ENABLE_WITHDRAW_BUTTON.get())
            {
                sendDisabled(player);
                return;
            }
            BackpackInventoryActions.withdrawToPlayer(player, menu);
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.withdrawn"), true);
        }
        // The per-slot actions and auto-pickup hand off to helpers that do their own config and
        // slot checks.
        case TOGGLE_SLOT_LOCK ->
            toggleSlotLock(player, menu, message.slot);
        case SET_SLOT_FILTER ->
            setSlotFilter(player, menu, message.slot, message.filterItemId);
        case CLEAR_SLOT_FILTER ->
            clearSlotFilter(player, menu, message.slot);
        case TOGGLE_AUTO_PICKUP ->
            toggleAutoPickup(player, menu);
        // Any other action value is ignored without a reply.
        default ->
        {
        }
        }
    }

    /**
     * The config switch is checked before the slot. A disabled feature therefore reports
     * "disabled" even for a bad slot, while an out-of-range slot with the feature on is ignored
     * silently.
     */
    private static void toggleSlotLock(ServerPlayer player, BackpackMenu menu, int slot)
    {
        if (!CommonConfig.BACKPACK_ENABLE_SLOT_LOCKS.get())
        {
            sendDisabled(player);
            return;
        }
        if (!isValidBackpackSlot(menu, slot))
        {
            return;
        }

        // `menu.toggleSlotLock` returns the new state, and that state picks both the log text and
        // the key sent to the player.
        boolean locked = menu.toggleSlotLock(slot);
        if (CommonConfig.DEBUG_MODE.get())
        {
            ExplorerKitMod.LOGGER.info("Slot lock toggled: {}, state: {}", slot, locked ? "locked" : "unlocked");
        }
        player.m_5661_(Component.m_237115_(locked
                ? "message.explorerskit.backpack.slot_locked"
                : "message.explorerskit.backpack.slot_unlocked"), true);
    }

    private static void setSlotFilter(ServerPlayer player, BackpackMenu menu, int slot,
            Optional<ResourceLocation> filterItemId)
    {
        if (!CommonConfig.BACKPACK_ENABLE_SLOT_FILTERS.get())
        {
            sendDisabled(player);
            return;
        }
        if (!isValidBackpackSlot(menu, slot))
        {
            return;
        }

        // The carried stack takes precedence over the requested item id
        ItemStack carried = menu.m_142621_();
        // If the carried stack is non-empty, as judged by `m_41619_`, its `m_41720_` becomes the
        // filter and `filterItemId` is ignored. Otherwise the id is looked up in
        // `ForgeRegistries.ITEMS`. An absent id gives null, and null makes the method return with
        // no message.
        Item filterItem = !carried.m_41619_()
                ? carried.m_41720_()
                : filterItemId.map(ForgeRegistries.ITEMS::getValue).orElse(null);
        if (filterItem == null)
        {
            return;
        }

        menu.setSlotFilter(slot, filterItem);
        if (CommonConfig.DEBUG_MODE.get())
        {
            ExplorerKitMod.LOGGER.info("Slot filter changed: {}, item: {}", slot,
                    ForgeRegistries.ITEMS.getKey(filterItem));
        }
        player.m_5661_(Component.m_237115_("message.explorerskit.backpack.filter_set"), true);
    }

    private static void clearSlotFilter(ServerPlayer player, BackpackMenu menu, int slot)
    {
        if (!CommonConfig.BACKPACK_ENABLE_SLOT_FILTERS.get())
        {
            sendDisabled(player);
            return;
        }
        if (!isValidBackpackSlot(menu, slot))
        {
            return;
        }

        menu.clearSlotFilter(slot);
        if (CommonConfig.DEBUG_MODE.get())
        {
            ExplorerKitMod.LOGGER.info("Slot filter changed: {}, item: cleared", slot);
        }
        player.m_5661_(Component.m_237115_("message.explorerskit.backpack.filter_cleared"), true);
    }

    /**
     * Unlike the other actions, this one ignores `slot`. When the global switch is off it sends
     * its own message, not the generic disabled one.
     */
    private static void toggleAutoPickup(ServerPlayer player, BackpackMenu menu)
    {
        if (!CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED.get())
        {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpack.auto_pickup_global_disabled"), true);
            return;
        }

        // The flag is flipped on the menu's backpack stack through `BackpackData`, and the
        // returned value is the new state.
        boolean enabled = BackpackData.toggleAutoPickup(menu.getBackpackStack());
        if (CommonConfig.DEBUG_MODE.get())
        {
            ExplorerKitMod.LOGGER.info("AutoPickup toggled: {}, player: {}", enabled, player.m_36316_().getName());
        }
        player.m_5661_(Component.m_237115_(enabled
                ? "message.explorerskit.backpack.auto_pickup_enabled"
                : "message.explorerskit.backpack.auto_pickup_disabled"), true);
    }

    /**
     * The range runs from 0 up to `menu.getBackpackSlots()`, exclusive. With 27 slots, 0 through
     * 26 pass, while -1 and 27 fail.
     */
    private static boolean isValidBackpackSlot(BackpackMenu menu, int slot)
    {
        return slot >= 0 && slot < menu.getBackpackSlots();
    }

    private static void sendDisabled(ServerPlayer player)
    {
        player.m_5661_(Component.m_237115_("message.explorerskit.backpack.action_disabled"), true);
    }
}
