/*
 * Runs the waypoint service end to end through the host. Requests go out from the client through
 * ExplorerNetwork, the server stores the results in WaypointSavedData, and the tests read them
 * back from the saved data, ClientWaypointCache or each player's chat messages. The tests cover
 * persistence across a restart, cleanup of names, colours and folders, the per-player and death
 * point limits, the manual and module checks, sharing by range and dimension, and resyncing. After
 * each test the screen is closed, every player's waypoints are removed, each player logs out and
 * the changed config values return to their defaults.
 */
package com.welnenor.explorerskit.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welnenor.explorerskit.client.waypoint.ClientWaypointCache;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.network.ExplorerNetwork;
import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WaypointServiceTest {
    private final GameHost host = GameHost.get();

    private ServerPlayer loginWithManual(String name) {
        // Gives the player a manual and syncs the client, so the client sees the manual before any
        // request is sent.
        return withManual(host.login(name));
    }

    private ServerPlayer withManual(ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(ModItems.ADVENTURER_MANUAL.get()));
        host.syncClient();
        return player;
    }

    private static String lastKey(Player player) {
        // Translation key of the newest message. It expects a translatable component and throws on
        // an empty list.
        return ((MutableComponent) player.messages().get(player.messages().size() - 1)).key();
    }

    private List<Double> deathPointsX(ServerPlayer player) {
        // X positions of the player's death points in stored order, read from the server's saved
        // data rather than the client cache.
        return WaypointSavedData.get(host.server()).getWaypoints(player.m_20148_()).stream()
                .filter(WaypointData::deathPoint).map(WaypointData::x).toList();
    }

    @AfterEach
    void leave() {
        Minecraft.m_91087_().m_91152_(null);
        // The list is copied first so that logging out inside the loop does not change the list
        // being walked.
        for (ServerPlayer player : List.copyOf(host.players())) {
            WaypointSavedData data = WaypointSavedData.get(host.server());
            // Waypoints are removed per player id so none carry into a later test.
            data.getWaypoints(player.m_20148_()).forEach(waypoint -> data.removeWaypoint(player.m_20148_(), waypoint.id()));
            host.logout(player);
        }
        List.of(CommonConfig.WAYPOINTS_MAX_PER_PLAYER, CommonConfig.WAYPOINTS_MAX_DEATH_POINTS).forEach(value -> value.set(value.getDefault()));
        List.of(CommonConfig.ENABLE_WAYPOINTS, CommonConfig.MODULE_UNLOCKS_ENABLED).forEach(value -> value.set(value.getDefault()));
    }

    @Test
    void aCreatedWaypointIsKeptInTheWorldAcrossARestart() {
        // The first restart gives a fresh server before login. The second shows that the waypoint
        // was saved with the world and read back.
        host.restartServer();
        ServerPlayer player = loginWithManual("WpsAnn");
        player.m_6034_(12.5D, 70.0D, -4.5D);
        host.syncClient();

        ExplorerNetwork.sendCreateWaypoint("Camp", 0x123456, WaypointIcon.HOME, WaypointCategory.HOME, "Base");
        assertEquals("message.explorerskit.waypoints.created", lastKey(player));
        host.restartServer();
        // After the restart, the player is taken from host.players() and given the manual again
        // before the waypoints are requested.
        withManual(host.players().get(0));
        ExplorerNetwork.sendRequestWaypoints();

        WaypointData camp = ClientWaypointCache.all().get(0);
        // The stored position is the player's exact position at creation, not a rounded one.
        assertEquals(List.of("Camp", 12.5D, 70.0D, -4.5D, 0x123456, WaypointIcon.HOME, WaypointCategory.HOME, "Base"),
                List.of(camp.name(), camp.x(), camp.y(), camp.z(), camp.color(), camp.icon(), camp.category(), camp.folder()));
    }

    @Test
    void namesColoursAndFoldersAreSanitizedAndThePerPlayerLimitHolds() {
        ServerPlayer player = loginWithManual("WpsBen");
        CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(10);

        // Worked cleanup: spaces are trimmed and runs collapsed, so "  Old   mine  shaft " becomes
        // "Old mine shaft". The top byte of 0xFF123456 is dropped, giving 0x123456, and a blank
        // folder becomes "Mine". A 40-character name is cut to 32, and the collapsed folder is cut
        // to 24 characters, "Deep caves of the far no". A blank name becomes "New Waypoint", with
        // folder "Custom".
        ExplorerNetwork.sendCreateWaypoint("  Old   mine  shaft ", 0xFF123456, WaypointIcon.MINE, WaypointCategory.MINE, "   ");
        ExplorerNetwork.sendCreateWaypoint("x".repeat(40), 0x55FF88, WaypointIcon.STAR, WaypointCategory.CUSTOM, " Deep   caves of the far north");
        ExplorerNetwork.sendCreateWaypoint("   ");
        WaypointData mine = WaypointSavedData.get(host.server()).getWaypoints(player.m_20148_()).get(0);
        // An update with a blank name leaves the old name in place.
        ExplorerNetwork.sendUpdateWaypoint(mine.id(), " ", mine.color(), mine.icon(), mine.category(), mine.folder(), true);

        List<WaypointData> saved = WaypointSavedData.get(host.server()).getWaypoints(player.m_20148_());
        assertEquals(List.of("Old mine shaft", "x".repeat(32), "New Waypoint"), saved.stream().map(WaypointData::name).toList());
        assertEquals(0x123456, saved.get(0).color());
        assertEquals(List.of("Mine", "Deep caves of the far no", "Custom"), saved.stream().map(WaypointData::folder).toList());

        // Three waypoints exist, so seven more reach the limit of 10. The eleventh is refused with
        // limit_reached, and the client cache holds exactly 10.
        for (int created = 3; created < 10; created++) {
            ExplorerNetwork.sendCreateWaypoint("Spot");
        }
        ExplorerNetwork.sendCreateWaypoint("One too many");
        assertEquals("message.explorerskit.waypoints.limit_reached", lastKey(player));
        assertEquals(10, ClientWaypointCache.size());
    }

    @Test
    void aMissingManualAndADisabledModuleSaySo() {
        ServerPlayer player = host.login("WpsCid");

        // Without the manual the request fails with requires_manual, and with ENABLE_WAYPOINTS off
        // it fails with disabled. Neither request stores a waypoint.
        ExplorerNetwork.sendCreateWaypoint("Camp");
        assertEquals("message.explorerskit.waypoints.requires_manual", lastKey(player));
        withManual(player);
        CommonConfig.ENABLE_WAYPOINTS.set(false);
        ExplorerNetwork.sendCreateWaypoint("Camp");
        assertEquals("message.explorerskit.waypoints.disabled", lastKey(player));
        assertEquals(0, WaypointSavedData.get(host.server()).countWaypoints(player.m_20148_()));
    }

    @Test
    void theShareButtonReachesOnlyPlayersInRangeAndInTheDimension() {
        ServerPlayer sharer = loginWithManual("WpsDan");
        ServerPlayer near = host.login("WpsEve");
        ServerPlayer far = host.login("WpsFay");
        ServerPlayer nether = host.login("WpsGus");
        // The near player is about 90 blocks away and the far one about 290, against the 256
        // blocks in the message. The nether player stands almost on the sharer's spot but in
        // another dimension.
        sharer.m_6034_(10.2D, 64.0D, -3.7D);
        near.m_6034_(100.0D, 64.0D, 0.0D);
        far.m_6034_(300.0D, 64.0D, 0.0D);
        host.changeDimension(nether, Level.f_46429_);
        nether.m_6034_(10.0D, 64.0D, -3.0D);
        host.syncClient();
        ExplorerNetwork.sendCreateWaypoint("Tower");

        // Key 78 is the waypoints key seen in ModuleUnlocksTest. The press and the Share click go
        // through the client screen.
        host.press(78);
        host.click("Share");

        assertEquals(List.of(), far.messages());
        assertEquals(List.of(), nether.messages());
        MutableComponent line = (MutableComponent) near.messages().get(0);
        // Coordinates are shown as whole numbers: 10.2 as 10 and -3.7 as -4. Argument 2 carries a
        // click event whose value is the dimension id followed by the same numbers.
        assertEquals("WpsDan shared the waypoint \"Tower\" at 10 64 -4 (within 256 blocks).", line.getString());
        assertEquals("minecraft:overworld 10 64 -4", ((Component) line.args()[2]).m_7383_().clickEvent().value());
        // The sharer is told how many players were reached, here 1.
        assertEquals("Waypoint shared with 1 player(s).", sharer.messages().get(sharer.messages().size() - 1).getString());
    }

    @Test
    void theOldestDeathPointsAreTrimmedAndANewOneIsDroppedPastTheLimit() {
        ServerPlayer player = loginWithManual("WpsHal");
        // With a death point limit of one, dying at -30 and then at -40 keeps only the newer
        // point.
        CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.set(1);
        for (double x : new double[]{-30.0D, -40.0D}) {
            player.m_6034_(x, 64.0D, 0.0D);
            host.tick();
            // dieAndRespawn returns a new player object, so the variable is replaced and the
            // manual is given again.
            player = withManual(host.dieAndRespawn(player));
        }
        assertEquals(List.of(-40.0D), deathPointsX(player));

        // One death point and nine created waypoints fill the limit of 10. A death at -50 replaces
        // the old death point, so the total stays 10. After the death limit is raised to 2, the
        // death at -60 would push the total to 11, so it is dropped and the list stays [-50].
        CommonConfig.WAYPOINTS_MAX_PER_PLAYER.set(10);
        for (int created = 1; created < 10; created++) {
            ExplorerNetwork.sendCreateWaypoint("Spot");
        }
        player.m_6034_(-50.0D, 64.0D, 0.0D);
        host.tick();
        player = withManual(host.dieAndRespawn(player));
        assertEquals(List.of(-50.0D), deathPointsX(player));
        CommonConfig.WAYPOINTS_MAX_DEATH_POINTS.set(2);
        player.m_6034_(-60.0D, 64.0D, 0.0D);
        host.tick();
        player = host.dieAndRespawn(player);
        assertEquals(List.of(-50.0D), deathPointsX(player));
    }

    @Test
    void waypointsAreSyncedOnLoginDimensionChangeAndRespawn() {
        // Unlocks are off, so no manual is needed. The waypoint is resent on the next login, and
        // after the cache is cleared a dimension change and a respawn each resend it.
        CommonConfig.MODULE_UNLOCKS_ENABLED.set(false);
        ServerPlayer player = host.login("WpsIda");
        ExplorerNetwork.sendCreateWaypoint("Camp");
        host.logout(player);

        player = host.login("WpsIda");
        assertEquals(1, ClientWaypointCache.size());
        ClientWaypointCache.clear();
        host.changeDimension(player, Level.f_46429_);
        assertEquals(1, ClientWaypointCache.size());
        ClientWaypointCache.clear();
        host.respawn(player, true);
        assertEquals(1, ClientWaypointCache.size());
    }
}
