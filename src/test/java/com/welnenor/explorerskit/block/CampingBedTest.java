/*
 * Checks the camping bed. Its FACING follows the placer's yaw. Using it at day time 18000 puts the
 * player to sleep without setting a respawn point. At day time 6000 it answers with the no_sleep
 * key. In the f_46429_ level it refuses with a wrong_dimension key. In each case an existing
 * respawn point is left unchanged.
 */
package com.welnenor.explorerskit.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CampingBedTest {
    private final GameHost host = GameHost.get();
    private final ServerPlayer player = host.login("Camper");
    private final BlockPos pos = new BlockPos(5, 64, 5);
    /**
     * JUnit makes a new instance per test, so the login and these captures of each level's block
     * at pos and day time happen before every test, ready for cleanUp to restore.
     */
    private final Level[] levels = {host.level(Level.f_46428_), host.level(Level.f_46429_)};
    private final BlockState[] blocks = {levels[0].m_8055_(pos), levels[1].m_8055_(pos)};
    private final long[] dayTimes = {levels[0].m_46468_(), levels[1].m_46468_()};

    @AfterEach
    void cleanUp() {
        host.logout(player);
        for (int i = 0; i < levels.length; i++) {
            levels[i].m_46597_(pos, blocks[i]);
            levels[i].m_8615_(dayTimes[i]);
        }
    }

    private void place(ServerLevel level, float yaw) {
        // The player is moved into the given level first when needed, so the bed is placed in that
        // level.
        if (player.m_9236_() != level) {
            host.changeDimension(player, level.m_46472_());
        }
        // The yaw decides the bed's FACING: in these tests 90 gives EAST and 0 gives NORTH.
        player.m_146922_(yaw);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAMPING_BED.get()));
        host.placeBlock(player, pos);
        // Day time is set after placement; the second test overrides it with 6000 before using the
        // bed.
        level.m_8615_(18000);
    }

    private String lastMessage() {
        return ((MutableComponent) player.messages().get(player.messages().size() - 1)).key();
    }

    @Test
    void sleepingAtNightKeepsTheRespawnPoint() {
        ServerLevel overworld = host.level(Level.f_46428_);
        place(overworld, 90.0F);
        assertEquals(Direction.EAST, overworld.m_8055_(pos).m_61143_(CampingBedBlock.FACING));

        host.useBlock(player, pos);
        assertTrue(player.m_5803_());
        // Sleeping succeeds while m_8961_ stays null, so using the bed did not record a respawn
        // point.
        assertNull(player.m_8961_());
    }

    @Test
    void spawnRuleAndDimensionsWithoutBeds() {
        ServerLevel overworld = host.level(Level.f_46428_);
        place(overworld, 0.0F);
        assertEquals(Direction.NORTH, overworld.m_8055_(pos).m_61143_(CampingBedBlock.FACING));
        BlockPos home = new BlockPos(10, 64, 10);
        // A respawn point at home is set first, so the later checks can show that no use of the
        // bed replaces it.
        player.m_9158_(Level.f_46428_, home, 0.0F, false, false);
        assertEquals(home, player.m_8961_());
        // At day time 6000 the bed refuses with the no_sleep key and home stays the respawn point.
        overworld.m_8615_(6000);
        host.useBlock(player, pos);
        assertEquals("block.minecraft.bed.no_sleep", lastMessage());
        assertEquals(home, player.m_8961_());

        // Placed and used in the f_46429_ level, the bed refuses with wrong_dimension, and the
        // player is not sleeping.
        place(host.level(Level.f_46429_), 0.0F);
        host.useBlock(player, pos);
        assertEquals("message.explorerskit.camping_bed.wrong_dimension", lastMessage());
        assertFalse(player.m_5803_());
        assertEquals(home, player.m_8961_());
    }
}
