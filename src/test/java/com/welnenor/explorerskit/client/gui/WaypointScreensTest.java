/*
 * Tests the waypoint create, list and edit screens through key presses, typed edit boxes and
 * button clicks. Results are checked in ClientWaypointCache and in the server's WaypointSavedData.
 * Most tests give the player an adventurer manual, since the keys refuse to open without one.
 * Filters, players, saved waypoints and the waypoint switch all outlast a test, so leave() cycles
 * both client filters back to All, deletes each logged-in player's waypoints, logs them out and
 * restores the default switch.
 */
package com.welnenor.explorerskit.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointCategoryFilter;
import com.welnenor.explorerskit.client.waypoint.ClientWaypointFolderFilter;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;
import com.welnenor.explorerskit.waypoint.WaypointCategory;
import com.welnenor.explorerskit.waypoint.WaypointData;
import com.welnenor.explorerskit.waypoint.WaypointIcon;
import com.welnenor.explorerskit.waypoint.WaypointSavedData;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WaypointScreensTest {
    private static final int KEY_B = 66;
    private static final int KEY_N = 78;
    private final GameHost host = GameHost.get();
    private final Minecraft minecraft = Minecraft.m_91087_();

    private ServerPlayer loginWithManual(String name) {
        ServerPlayer player = host.login(name);
        player.m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
        host.syncClient();
        return player;
    }

    /**
     * Edit boxes in renderable order; the tests use 0 as name, 1 as folder and 2 as colour.
     */
    private List<EditBox> boxes() {
        return minecraft.f_91080_.renderables().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    /**
     * Matches the first button whose label starts with the text, so "Category" also finds
     * "Category: All".
     */
    private Button button(String label) {
        return minecraft.f_91080_.renderables().stream().filter(widget -> widget instanceof Button button
                && button.m_6035_().getString().startsWith(label)).map(Button.class::cast).findFirst().orElseThrow();
    }

    private List<String> shown() {
        return host.drawScreen().strings();
    }

    private WaypointData named(String name) {
        return ClientWaypointCache.all().stream().filter(waypoint -> waypoint.name().equals(name)).findFirst().orElseThrow();
    }

    @AfterEach
    void leave() {
        minecraft.m_91152_(null);
        // The filters only step forward, so each is cycled until the category is null and the
        // folder shows All.
        while (ClientWaypointCategoryFilter.category() != null) {
            ClientWaypointCategoryFilter.next();
        }
        while (!ClientWaypointFolderFilter.displayName().getString().equals("All")) {
            ClientWaypointFolderFilter.next();
        }
        // Iterates over a copy of host.players(), so the loop is not walking the live collection
        // while it logs players out.
        for (ServerPlayer player : List.copyOf(host.players())) {
            WaypointSavedData data = WaypointSavedData.get(host.server());
            data.getWaypoints(player.m_20148_()).forEach(waypoint -> data.removeWaypoint(player.m_20148_(), waypoint.id()));
            host.logout(player);
        }
        CommonConfig.ENABLE_WAYPOINTS.set(CommonConfig.ENABLE_WAYPOINTS.getDefault());
    }

    @Test
    void keyBOpensTheCreateScreenWhoseChoicesMakeTheWaypoint() {
        ServerPlayer player = loginWithManual("WscAnn");
        // The waypoint is expected at this x and z, 7.5 and 3.5.
        player.m_6034_(7.5D, 64.0D, 3.5D);

        host.press(KEY_B);
        assertInstanceOf(WaypointCreateScreen.class, minecraft.f_91080_);
        // Extra spaces are trimmed and collapsed: "  Lake  house " becomes "Lake house".
        boxes().get(0).m_94144_("  Lake  house ");
        host.click("Color");
        host.click("Icon");
        host.click("Category");
        // One click each on Color and Icon and two on Category give colour 0x38BDF8, icon HOME and
        // category MINE, and the folder follows the category as "Mine".
        host.click("Category");
        host.click("Create");

        assertNull(minecraft.f_91080_);
        WaypointData lake = ClientWaypointCache.all().get(0);
        assertEquals(List.of("Lake house", 0x38BDF8, WaypointIcon.HOME, WaypointCategory.MINE, "Mine", 7.5D, 3.5D),
                List.of(lake.name(), lake.color(), lake.icon(), lake.category(), lake.folder(), lake.x(), lake.z()));
    }

    @Test
    void enterCreatesWithTheTypedColourAndAKeptTypedFolder() {
        loginWithManual("WscBen");

        host.press(KEY_B);
        // An empty name falls back to "New Waypoint", and "#abcdef" is read as 0xABCDEF.
        boxes().get(0).m_94144_("");
        boxes().get(1).m_94144_("Trips");
        boxes().get(2).m_94144_("#abcdef");
        // One Category click gives HOME, but the typed folder "Trips" is kept rather than replaced
        // by the category's.
        host.click("Category");
        // 257 is GLFW's Enter key; the test expects the screen to report it handled and to create
        // the waypoint.
        assertTrue(minecraft.f_91080_.m_7933_(257, 0, 0));

        WaypointData created = ClientWaypointCache.all().get(0);
        assertEquals(List.of("New Waypoint", 0xABCDEF, WaypointCategory.HOME, "Trips"),
                List.of(created.name(), created.color(), created.category(), created.folder()));
    }

    @Test
    void keyNOpensTheListWhoseButtonsFilterEditHideAndDelete() {
        loginWithManual("WscCid");
        ExplorerNetwork.sendCreateWaypoint("Alpha", WaypointCategory.CUSTOM);
        host.tick();
        ExplorerNetwork.sendCreateWaypoint("Beta", WaypointCategory.MINE);
        host.tick();
        ExplorerNetwork.sendCreateWaypoint("Gamma", WaypointCategory.HOME);

        host.press(KEY_N);
        Screen list = minecraft.f_91080_;
        assertInstanceOf(WaypointListScreen.class, list);
        // The first category step shows Gamma but hides Alpha.
        host.click("Category");
        assertTrue(shown().contains("Gamma") && !shown().contains("Alpha"));
        // As many clicks as there are categories bring the filter back round to All, one step past
        // the last category.
        for (int click = 0; click < WaypointCategory.values().length; click++) {
            host.click("Category");
        }
        assertEquals("Category: All", button("Category").m_6035_().getString());
        host.click("Folder");
        assertEquals("Folder: Custom", button("Folder").m_6035_().getString());
        // The first folder step is Custom, which shows Alpha but not Beta.
        assertTrue(shown().contains("Alpha") && !shown().contains("Beta"));
        host.click("Folder");
        host.click("Folder");
        // Three more folder steps bring back a view with all three rows, which the row clicks
        // below rely on.
        host.click("Folder");

        // Rows start at y 64, 21 pixels apart, newest first, with clicks 5 pixels inside. Row 1 is
        // Beta, row 0 is Gamma and row 2 is Alpha.
        list.m_6375_(list.f_96543_ / 2.0D, 64 + 21 + 5, 0);
        host.click("Edit");
        assertInstanceOf(WaypointEditScreen.class, minecraft.f_91080_);
        boxes().get(0).m_94144_("Beta two");
        host.click("Save");
        // Save returns to the very same list screen instance, not a new one.
        assertSame(list, minecraft.f_91080_);
        list.m_6375_(list.f_96543_ / 2.0D, 64 + 5, 0);
        host.click("Hide/Show");
        list.m_6375_(list.f_96543_ / 2.0D, 64 + 2 * 21 + 5, 0);
        host.click("Delete");

        // Alpha was deleted, Beta renamed with its category kept, and Gamma hidden.
        assertEquals(List.of("Gamma", "Beta two"), ClientWaypointCache.all().stream().map(WaypointData::name).toList());
        assertFalse(named("Gamma").visible());
        assertEquals(WaypointCategory.MINE, named("Beta two").category());
    }

    @Test
    void mouseClicksOnTheListsButtonsAreNotTakenByTheRowsBehindThem() {
        ServerPlayer player = loginWithManual("WscEve");
        for (int number = 1; number <= 9; number++) {
            ExplorerNetwork.sendCreateWaypoint("Spot " + number, WaypointCategory.CUSTOM);
            host.tick();
        }
        host.press(KEY_N);
        Screen list = minecraft.f_91080_;
        // With nine waypoints the oldest, Spot 1, only shows on the next page.
        host.click(">");
        assertTrue(shown().contains("Spot 1"));
        host.click("<");

        // Row 5 on the first page is Spot 4, counting down from Spot 9. Clicking Delete must
        // remove just that one on the server, leaving 8, rather than letting a row behind the
        // button take the click.
        list.m_6375_(list.f_96543_ / 2.0D, 64 + 5 * 21 + 5, 0);
        host.click("Delete");
        assertEquals(8, WaypointSavedData.get(host.server()).getWaypoints(player.m_20148_()).size());
        assertTrue(ClientWaypointCache.all().stream().noneMatch(waypoint -> waypoint.name().equals("Spot 4")));
    }

    @Test
    void theKeysSayWhenTheManualIsMissingOrTheModuleIsOff() {
        ServerPlayer player = host.login("WscDan");

        // Without the manual the key opens nothing and only reports the reason.
        host.press(KEY_B);
        assertNull(minecraft.f_91080_);
        assertEquals("message.explorerskit.waypoints.requires_manual", lastLocalKey());
        player.m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
        // Now the manual is present but the module is switched off, which gives the second
        // refusal.
        CommonConfig.ENABLE_WAYPOINTS.set(false);
        host.press(KEY_N);
        assertNull(minecraft.f_91080_);
        assertEquals("message.explorerskit.waypoints.disabled", lastLocalKey());
    }

    /**
     * Reads the messages of minecraft.f_91074_ instead of a server player; it assumes at least one
     * exists and that the last one is a MutableComponent.
     */
    private String lastLocalKey() {
        List<?> messages = minecraft.f_91074_.messages();
        return ((MutableComponent) messages.get(messages.size() - 1)).key();
    }
}
