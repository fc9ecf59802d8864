/*
 * Drives the Adventure HUD through the test game host, which puts a real server and client in one
 * process. The setup gives the player a worn tool, a full inventory, a nearby waypoint and a dusk
 * clock, and each test then draws the HUD and checks its text lines. The tests cover the backpack
 * line, key toggling with its fade, warning filtering by priority and count, screen placement, and
 * the time-of-day helpers. The teardown undoes every world, config and waypoint change, because
 * the host and its level are shared across tests.
 */
package com.welnenor.explorerskit.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.backpack.BackpackData;
import com.welnenor.explorerskit.backpack.BackpackEquipmentInventory;
import com.welnenor.explorerskit.backpack.BackpackItemStackHandler;
import com.welnenor.explorerskit.config.ClientConfig;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.waypoint.WaypointSavedData;
import com.welnenor.explorerskit.waypoint.WaypointService;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdventureHudTest {
    private final GameHost host = GameHost.get();
    private final ServerLevel level = host.level(Level.f_46428_);
    /**
     * This is read when the test instance is built, before login changes the clock, so logout can
     * put the level back to the time the next test expects.
     */
    private final long dayTime = level.m_46468_();
    private ServerPlayer player;

    /** A player at dusk with a worn pickaxe, a full inventory and a waypoint 5 blocks away. */
    @BeforeEach
    void login() {
        player = host.login("Hudson");
        Inventory inventory = player.m_150109_();
        ItemStack pickaxe = new ItemStack(Items.f_42390_);
        pickaxe.m_41721_(1500);
        inventory.m_6836_(0, pickaxe);
        // The pickaxe in slot 0, slots 1 to 33, and slots 34 and 35 fill all 36 main inventory
        // slots, which is why the HUD reports "Free slots: 0".
        for (int slot = 1; slot < 34; slot++) {
            inventory.m_6836_(slot, new ItemStack(Items.f_42416_));
        }
        inventory.m_6836_(34, new ItemStack(ModItems.EXPLORER_CORE.get()));
        inventory.m_6836_(35, new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
        // The waypoint is created before the player is moved, so it stays where the player logged
        // in, which is 5 blocks from the new position.
        WaypointService.createWaypoint(player, "Camp");
        player.m_6034_(4.5D, 64.0D, 3.5D);
        // A yaw of 180 faces north, which gives the expected "Facing: N" line.
        player.m_146922_(180.0F);
        // Day time 12500 shows as "Day 0, 18:30", since 0 ticks is 06:00 and each 1000 ticks is
        // one hour. It also falls inside the night-approaching window.
        level.m_8615_(12500L);
    }

    @AfterEach
    void logout() {
        WaypointSavedData.get(host.server()).getWaypoints(player.m_20148_())
                .forEach(waypoint -> WaypointService.deleteWaypoint(player, waypoint.id()));
        // The backpack slot is emptied so that a backpack equipped by one test does not change the
        // lines or warnings of the next test.
        new BackpackEquipmentInventory(player).setStackInSlot(BackpackEquipmentInventory.BACKPACK_SLOT, ItemStack.f_41583_);
        ClientConfig.ADVENTURE_HUD_STYLE.set(ClientConfig.ADVENTURE_HUD_STYLE.getDefault());
        ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.set(ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.getDefault());
        ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.getDefault());
        ClientConfig.ADVENTURE_HUD_SCALE.set(ClientConfig.ADVENTURE_HUD_SCALE.getDefault());
        ClientConfig.ADVENTURE_HUD_SCREEN_X.set(ClientConfig.ADVENTURE_HUD_SCREEN_X.getDefault());
        level.m_8615_(dayTime);
        host.logout(player);
    }

    @Test
    void theHudShowsPlaceTimeGearAndWarningsAndKeyJTogglesIt() throws InterruptedException {
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        // All 27 slots are filled, so the HUD shows "27/27 slots" and raises the "Backpack full"
        // warning.
        BackpackItemStackHandler contents = new BackpackItemStackHandler(backpack, 27);
        for (int slot = 0; slot < 27; slot++) {
            contents.setStackInSlot(slot, new ItemStack(Items.f_42415_));
        }
        new BackpackEquipmentInventory(player).setStackInSlot(BackpackEquipmentInventory.BACKPACK_SLOT, backpack);
        // A tick has to pass before drawing so the HUD picks up the newly equipped backpack.
        host.tick();

        List<String> hud = host.drawHud().strings();
        // The coordinates 4.5 and 3.5 are floored to 4 and 3. The 4% is what remains of a diamond
        // pickaxe's 1561 durability after 1500 damage: 61/1561 rounds to 4.
        assertEquals(List.of("Explorer's Kit", "XYZ: 4 64 3", "Biome: Plains", "Day 0, 18:30", "Facing: N",
                "Tool: item.minecraft.diamond_pickaxe (4%)", "Free slots: 0", "Basic Backpack (27/27 slots)", "Minimap: ON",
                "Nearest: Camp (5m)", "[!] Low tool durability", "[!] Backpack full", "[!] Night is approaching"), hud.subList(0, 13));

        // The first press hides the HUD and the second brings it back. Each press is checked only
        // after the fade has finished.
        host.press(74);
        assertFalse(drawAfterFade().contains("Explorer's Kit"));
        host.press(74);
        assertTrue(drawAfterFade().contains("Explorer's Kit"));
    }

    /** The HUD fades in and out over a sixth of a second, at most a tenth of a second per frame. */
    private List<String> drawAfterFade() throws InterruptedException {
        // Each frame advances the fade by at most 0.1 s, so one frame cannot cover the full 1/6 s
        // fade. Two frames, each more than 100 ms apart, add up to 0.2 s and finish it.
        Thread.sleep(110L);
        host.drawHud();
        Thread.sleep(110L);
        return host.drawHud().strings();
    }

    @Test
    void pickupIntoTheWornBackpackReachesTheClientsHud() {
        ItemStack backpack = new ItemStack(ModItems.BASIC_BACKPACK.get());
        BackpackData.setAutoPickupEnabled(backpack, true);
        new BackpackEquipmentInventory(player).setStackInSlot(BackpackEquipmentInventory.BACKPACK_SLOT, backpack);
        ItemEntity leather = new ItemEntity(EntityType.f_20461_, level);
        leather.m_6034_(5.5D, 64.0D, 3.5D);
        leather.m_32045_(new ItemStack(Items.f_42454_, 4));
        level.m_7967_(leather);

        host.tick(10);
        assertFalse(leather.m_6084_());
        assertTrue(host.drawHud().strings().contains("Basic Backpack (1/27 slots)"));
    }

    @Test
    void warningsByPriorityStylePositionAndTimeOfDayFollowTheirRules() {
        // In the CLASSIC style warnings carry a priority tag instead of "[!]". With no backpack
        // equipped, the full inventory produces "Inventory almost full" in place of "Backpack
        // full".
        ClientConfig.ADVENTURE_HUD_STYLE.set("CLASSIC");
        ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.set(5);
        host.tick();
        assertEquals(List.of("[HIGH] Low tool durability", "[MED] Night is approaching", "[MED] Inventory almost full",
                "[LOW] Waypoint nearby"), warnings());

        // Raising the minimum priority to 2 drops the LOW waypoint warning. The cap of 2 then cuts
        // the second MED warning, which shows that warnings are sorted before they are capped.
        ClientConfig.ADVENTURE_HUD_MIN_WARNING_PRIORITY.set(2);
        ClientConfig.ADVENTURE_HUD_MAX_WARNINGS.set(2);
        host.tick(10);
        assertEquals(List.of("[HIGH] Low tool durability", "[MED] Night is approaching"), warnings());

        ClientConfig.ADVENTURE_HUD_SCALE.set(1.0D);
        ClientConfig.ADVENTURE_HUD_SCREEN_X.set(0.5D);
        GuiGraphics.DrawnText title = host.drawHud().texts().get(0); // placed in screen space, before the 0.85 scale
        // Example: in a window 340 wide, 340 × 0.5 / 0.85 = 200, so the title lands at x = 208.
        assertEquals((int) (Minecraft.m_91087_().width() * 0.5D / 0.85D) + 8, title.x());

        // 11999 is one tick before the window opens. 37500 is day 1 at 19:30, still inside the
        // window. 18000 is midnight, past the window.
        level.m_8615_(11999L);
        assertFalse(TimeOfDayUtil.isNightApproaching(level));
        level.m_8615_(24000L + 13500L);
        assertTrue(TimeOfDayUtil.isNightApproaching(level));
        assertEquals(1L, TimeOfDayUtil.day(level));
        assertEquals("19:30", TimeOfDayUtil.clockTime(level));
        level.m_8615_(18000L);
        assertFalse(TimeOfDayUtil.isNightApproaching(level));
        assertEquals("00:00", TimeOfDayUtil.clockTime(level));
    }

    private List<String> warnings() {
        // Both HUD styles begin warning lines with "[", so this prefix test picks up "[!]" and
        // "[HIGH]" lines alike.
        return host.drawHud().strings().stream().filter(line -> line.startsWith("[")).toList();
    }
}
