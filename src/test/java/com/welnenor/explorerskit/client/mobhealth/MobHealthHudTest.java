/*
 * Checks the mob health HUD, which shows the name, health, category and distance of the mob the
 * player is looking at. A key toggles the HUD and reports each change in chat. The player holds
 * the lens item, and a 12-health zombie stands 4 blocks in front. Turning away empties the HUD,
 * and the toggle key hides it and then brings it back.
 */
package com.welnenor.explorerskit.client.mobhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welnenor.explorerskit.registry.ModItems;

import host.GameHost;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MobHealthHudTest {
    @Test
    void theHudShowsTheMobInFrontOfThePlayerAndKeyHTogglesIt() {
        GameHost host = GameHost.get();
        ServerPlayer player = host.login("Hunter");
        Zombie zombie = EntityType.f_20501_.m_20615_(host.level(Level.f_46428_));
        try {
            player.m_150109_().m_36054_(new ItemStack(ModItems.ANALYSIS_LENS.get()));
            zombie.m_21153_(12.0F);
            // The zombie stands 4 blocks along +z from the player, which gives "Distance: 4.0m".
            zombie.m_6034_(0.5D, 64.0D, 4.5D);
            host.level(Level.f_46428_).m_7967_(zombie);
            host.tick();
            // Health 12 out of a maximum of 20 is 60%.
            assertEquals(List.of("entity.minecraft.zombie", "12.0 / 20.0 HP  -  60%", "Type: Hostile", "Distance: 4.0m"),
                    host.drawHud().strings());

            // A yaw of 90 faces west, so the zombie along +z is no longer in front of the player.
            player.m_146922_(90.0F);
            host.tick();
            assertEquals(List.of(), host.drawHud().strings());
            // The yaw is set back to face the zombie, so the empty result after the first press
            // can only come from the HUD being turned off.
            player.m_146922_(0.0F);

            host.press(72);
            assertEquals(List.of(), host.drawHud().strings());
            host.press(72);
            List<Component> messages = host.localPlayer().messages();
            // The list holds exactly these two messages, which means the earlier steps sent no
            // chat message.
            assertEquals(List.of("Mob Health HUD disabled.", "Mob Health HUD enabled."), messages.stream().map(Component::getString).toList());
            host.tick();
            assertEquals("entity.minecraft.zombie", host.drawHud().strings().get(0));
        } finally {
            // Inside finally the zombie is removed and the player is logged out, so neither
            // remains in the shared level if an assertion fails.
            zombie.m_146870_();
            host.logout(player);
        }
    }
}
