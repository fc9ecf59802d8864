/*
 * Drives the backpack screen end to end through the shared GameHost. Each test logs in a player,
 * puts a basic backpack in the main hand and uses it to get a BackpackScreen. It then acts through
 * slot clicks with modifier keys, labelled buttons and direct network calls, and checks the
 * server-side backpack inventory and the translation key of the player's newest message.
 * Control-clicks lock slots, Alt-clicks set and clear slot filters, and the toggles in SWITCHES
 * turn actions off. The config is shared by all tests, so leave() puts every toggle back after
 * each one.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackSkin;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.menu.BackpackMenu;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BackpackScreenTest {
    // GLFW left shift, left control and left alt
    private static final int SHIFT = 340;
    private static final int CONTROL = 341;
    private static final int ALT = 342;
    /**
     * The toggles one test switches off; leave() puts each back to its default so later tests run
     * with the shipped config.
     */
    private static final List<ForgeConfigSpec.BooleanValue> SWITCHES = List.of(CommonConfig.BACKPACK_ENABLE_SORT_BUTTON,
            CommonConfig.BACKPACK_ENABLE_DEPOSIT_BUTTON, CommonConfig.BACKPACK_ENABLE_WITHDRAW_BUTTON,
            CommonConfig.BACKPACK_ENABLE_SLOT_LOCKS, CommonConfig.BACKPACK_ENABLE_SLOT_FILTERS, CommonConfig.BACKPACK_AUTO_PICKUP_ENABLED,
            CommonConfig.BACKPACK_LOCKED_SLOTS_PREVENT_MANUAL_INTERACTION);
    private final GameHost host = GameHost.get();
    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerPlayer player;

    @AfterEach
    void leave() {
        // JUnit runs this even when the test failed midway, so the config reset happens whatever
        // state the test left behind.
        SWITCHES.forEach(value -> value.set(value.getDefault()));
        minecraft.m_91152_(null);
        host.logout(player);
    }

    /**
     * Sets the player field that leave(), backpack() and lastMessage() all read, so every test
     * must call this first. The sync makes the client see the new stack before the use, and the
     * cast fails if the screen in f_91080_ is not a BackpackScreen.
     */
    private BackpackScreen open(String name) {
        player = host.login(name);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BASIC_BACKPACK.get()));
        host.syncClient();
        host.useItem(player, InteractionHand.MAIN_HAND);
        return (BackpackScreen) minecraft.f_91080_;
    }

    private ItemStackHandler backpack() {
        // Reaches the server inventory through the player's open container, so this only works
        // while the BackpackMenu from open() is still open.
        return ((BackpackMenu) player.f_36096_).getBackpackInventory();
    }

    /**
     * Writes straight into the server inventory, then syncs so the client screen holds the same
     * stack before the next click.
     */
    private void fill(int slot, Item item, int count) {
        backpack().setStackInSlot(slot, new ItemStack(item, count));
        host.syncClient();
    }

    // A mouse click on a menu slot, with a modifier key held (0 for none)
    private void clickSlot(int slotId, int modifier, int mouseButton) {
        BackpackScreen screen = (BackpackScreen) minecraft.f_91080_;
        Slot slot = screen.m_6262_().f_38839_.get(slotId);
        host.holdKey(modifier, true);
        // Slot coordinates are relative to the GUI origin, so they are offset by getGuiLeft and
        // getGuiTop, and +8 aims at the middle of the 16-pixel slot.
        screen.m_6375_(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8, mouseButton);
        // The key is released right after the click, so the modifier does not carry over into
        // later clicks.
        host.holdKey(modifier, false);
    }

    private String lastMessage() {
        // Takes the last entry of the player's message list; it assumes at least one message
        // exists and that it is a MutableComponent.
        return ((MutableComponent) player.messages().get(player.messages().size() - 1)).key();
    }

    @Test
    void sortMergesAndOrdersTheStacksAroundALockedSlot() {
        open("Sorter");
        fill(2, Items.f_42417_, 10);
        fill(4, Items.f_42416_, 30);
        fill(7, Items.f_42415_, 3);
        fill(9, Items.f_42416_, 50);
        fill(12, Items.f_42417_, 5);
        // Control-click on slot 7 locks it, so the diamonds there must not move during the sort.
        clickSlot(7, CONTROL, 0);
        assertEquals("message.explorerskit.backpack.slot_locked", lastMessage());

        host.click("button.explorerskit.backpack.sort");

        assertEquals("message.explorerskit.backpack.sorted", lastMessage());
        // Sort merges like items and packs them from slot 0 around the locked slot: 10 + 5 gold
        // become 15 in slot 0, 30 + 50 = 80 iron fill slot 1 to 64 and leave 16 in slot 2, the
        // diamonds stay in slot 7, and slots 9 and 12 end empty.
        assertEquals("15 gold_ingot", backpack().getStackInSlot(0).toString());
        assertEquals("64 iron_ingot", backpack().getStackInSlot(1).toString());
        assertEquals("16 iron_ingot", backpack().getStackInSlot(2).toString());
        assertEquals("3 diamond", backpack().getStackInSlot(7).toString());
        assertTrue(backpack().getStackInSlot(9).m_41619_() && backpack().getStackInSlot(12).m_41619_());
    }

    @Test
    void depositAndWithdrawPassOverLockedSlotsTheOpenBackpackAndOtherBackpacks() {
        open("Depositor");
        fill(0, Items.f_42415_, 5);
        // Slot 0 is locked, so deposit has to skip it and the 20 iron from player slot 9 land in
        // backpack slot 1.
        clickSlot(0, CONTROL, 0);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42416_, 20));
        // A second backpack in the player inventory checks that deposit leaves backpacks out of
        // the transfer.
        player.m_150109_().m_6836_(10, new ItemStack(ModItems.IRON_BACKPACK.get()));
        host.syncClient();

        host.click("button.explorerskit.backpack.deposit");
        assertEquals("message.explorerskit.backpack.deposited", lastMessage());
        assertEquals("20 iron_ingot", backpack().getStackInSlot(1).toString());
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        assertEquals(ModItems.IRON_BACKPACK.get(), player.m_150109_().m_8020_(10).m_41720_());
        // The open backpack itself must also stay in the main hand.
        assertEquals(ModItems.BASIC_BACKPACK.get(), player.m_21205_().m_41720_());

        host.click("button.explorerskit.backpack.withdraw");
        assertEquals("message.explorerskit.backpack.withdrawn", lastMessage());
        // Withdraw moves the iron back to player slot 1 but leaves the locked slot's diamonds in
        // the backpack.
        assertEquals("20 iron_ingot", player.m_150109_().m_8020_(1).toString());
        assertEquals("5 diamond", backpack().getStackInSlot(0).toString());
        assertTrue(backpack().getStackInSlot(1).m_41619_());
    }

    @Test
    void altClicksSetASlotFilterFromTheCarriedItemFirstAndClearIt() {
        open("Filterer");
        fill(4, Items.f_42451_, 1);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 2));
        host.syncClient();
        // Menu index 27 is taken to be player inventory slot 9, right after the basic backpack's
        // 27 slots, so this click picks up the two diamonds.
        clickSlot(27, 0, 0);

        // With a stack carried, Alt-click sets the filter from the carried item even though slot 4
        // holds redstone, and the diamonds stay on the cursor.
        clickSlot(4, ALT, 0);
        assertEquals("message.explorerskit.backpack.filter_set", lastMessage());
        assertEquals(Optional.of(Items.f_42415_), ((BackpackMenu) player.f_36096_).getSlotFilter(4));
        assertEquals("2 diamond", player.f_36096_.m_142621_().toString());

        // Putting the diamonds back leaves nothing carried, so the next Alt-click takes the filter
        // from the slot's own redstone.
        clickSlot(27, 0, 0);
        clickSlot(4, ALT, 0);
        assertEquals(Optional.of(Items.f_42451_), ((BackpackMenu) player.f_36096_).getSlotFilter(4));
        // Alt with mouse button 1 clears the filter and leaves the slot's contents alone.
        clickSlot(4, ALT, 1);
        assertEquals("message.explorerskit.backpack.filter_cleared", lastMessage());
        assertEquals(Optional.empty(), ((BackpackMenu) player.f_36096_).getSlotFilter(4));
        assertEquals("1 redstone", backpack().getStackInSlot(4).toString());
    }

    @Test
    void aFilteredSlotKeepsOutOtherItemsFromShiftClicksSortAndDeposit() {
        open("Keeper");
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 2));
        player.m_150109_().m_6836_(10, new ItemStack(Items.f_42416_, 12));
        host.syncClient();
        // Pick up the diamonds, filter slot 0 to diamond, then put the diamonds back, leaving slot
        // 0 empty but filtered.
        clickSlot(27, 0, 0);
        clickSlot(0, ALT, 0);
        clickSlot(27, 0, 0);

        // Menu index 28 is player slot 10; shift-clicking the iron must pass over filtered slot 0
        // and land in slot 1.
        clickSlot(28, SHIFT, 0);
        assertEquals("12 iron_ingot", backpack().getStackInSlot(1).toString());
        host.click("button.explorerskit.backpack.sort");
        // Sort may not move the iron into the empty filtered slot either.
        assertTrue(backpack().getStackInSlot(0).m_41619_());
        host.click("button.explorerskit.backpack.deposit");
        // Deposit is the one path that fills slot 0, because the diamonds match its filter.
        assertEquals("2 diamond", backpack().getStackInSlot(0).toString());
        assertEquals("12 iron_ingot", backpack().getStackInSlot(1).toString());
    }

    @Test
    void withTheOptionOnALockedSlotCanNotBeClickedInOrOut() {
        open("Guard");
        fill(0, Items.f_42415_, 3);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42416_, 4));
        host.syncClient();
        clickSlot(0, CONTROL, 0);
        clickSlot(1, CONTROL, 0);
        CommonConfig.BACKPACK_LOCKED_SLOTS_PREVENT_MANUAL_INTERACTION.set(true);

        // With the option on, clicking locked slot 0 must not pick up its diamonds, and the iron
        // picked up from index 27 must stay on the cursor when clicked onto locked, empty slot 1.
        clickSlot(0, 0, 0);
        clickSlot(27, 0, 0);
        clickSlot(1, 0, 0);
        assertEquals("3 diamond", backpack().getStackInSlot(0).toString());
        assertTrue(backpack().getStackInSlot(1).m_41619_());
        assertEquals("4 iron_ingot", player.f_36096_.m_142621_().toString());
    }

    @Test
    void eachActionSwitchedOffInTheConfigSaysSo() {
        open("Switcher");
        // The toggles change after the screen is already open, so each refusal below has to come
        // from the action itself.
        SWITCHES.forEach(value -> value.set(false));
        for (String button : List.of("sort", "deposit", "withdraw")) {
            host.click("button.explorerskit.backpack." + button);
            assertEquals("message.explorerskit.backpack.action_disabled", lastMessage());
        }
        clickSlot(0, CONTROL, 0);
        assertEquals("message.explorerskit.backpack.action_disabled", lastMessage());
        // Alt with mouse button 1 is the filter-clear action, refused like the others.
        clickSlot(0, ALT, 1);
        assertEquals("message.explorerskit.backpack.action_disabled", lastMessage());
        host.click("button.explorerskit.backpack.auto_pickup");
        assertEquals("message.explorerskit.backpack.auto_pickup_global_disabled", lastMessage());
        // The refused toggle must also leave auto pickup off on the held backpack.
        assertFalse(BackpackData.isAutoPickupEnabled(player.m_21205_()));
    }

    @Test
    void theNameBoxAndSkinChoiceCustomizeTheBackpack() {
        BackpackScreen screen = open("Tailor");
        // The first EditBox among the screen's renderables is taken as the name box, and the click
        // just inside its corner gives it focus before the typing.
        EditBox name = (EditBox) screen.renderables().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
        screen.m_6375_(name.m_252754_() + 1, name.m_252907_() + 1, 0);
        "  Trail   Pack ".chars().forEach(character -> screen.m_5534_((char) character, 0));
        // Two clicks on the skin button step the choice twice; the test expects that to land on
        // DESERT.
        host.click("screen.explorerskit.backpack.skin");
        host.click("screen.explorerskit.backpack.skin");
        host.click("button.explorerskit.backpack.apply");

        assertEquals("message.explorerskit.backpack.customized", lastMessage());
        // Leading, trailing and repeated spaces are dropped: "  Trail   Pack " is stored as "Trail
        // Pack".
        assertEquals("Trail Pack", player.m_21205_().m_41786_().getString());
        assertEquals(BackpackSkin.DESERT, BackpackData.skin(player.m_21205_()));
        minecraft.m_91152_(null);
        // Reopening the backpack and drawing the screen checks that the name and skin were saved
        // on the item, not only shown.
        host.useItem(player, InteractionHand.MAIN_HAND);
        assertTrue(host.drawScreen().strings().containsAll(List.of("Trail Pack", "Skin: Desert")));

        // A 40-character name sent straight over the network is cut to 32 characters on the
        // server.
        ExplorerNetwork.sendBackpackMetadata("x".repeat(40), BackpackSkin.OCEAN);
        assertEquals(32, player.m_21205_().m_41786_().getString().length());
        ((EditBox) minecraft.f_91080_.renderables().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow()).m_94144_(" ");
        host.click("button.explorerskit.backpack.apply");
        assertFalse(player.m_21205_().m_41788_());
        assertEquals("Basic Backpack", player.m_21205_().m_41786_().getString());
    }
}
