/*
 * Item that opens the adventurer manual screen when used and shows a fixed twelve-line tooltip.
 * Use runs on both logical sides. The client opens the screen through a dist-guarded hook, and the
 * server sends the player an action-bar message. Neither side changes the held stack.
 */
package com.welnenor.explorerskit.item;

import com.welnenor.explorerskit.client.ClientHooks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * Guide item that opens the adventurer manual screen on the client.
 */
public class AdventurerManualItem extends Item {
    public AdventurerManualItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // The supplier-of-method-reference form keeps ClientHooks from being loaded when this
            // code runs on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks::openAdventurerManual);
        } else {
            // The true flag shows the message in the action bar overlay instead of the chat log.
            player.m_5661_(Component.m_237115_("message.explorerskit.open_hub_server"), true);
        }
        // Reports success on the client, which plays the hand swing, and consume on the server.
        // The stack is returned unchanged.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line2").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line3").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line4").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line5").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line6").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line7").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line8").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line9").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line10").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line11").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.explorerskit.adventurer_manual.line12").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
