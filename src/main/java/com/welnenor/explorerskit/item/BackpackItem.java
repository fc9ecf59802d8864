/*
 * Backpack item whose behaviour comes from its tier: opening it on use and listing capacity and
 * fire resistance in the tooltip. Use first checks that the backpacks module is enabled. Only the
 * server side then hands the player and hand to the opener, while the client only reports the
 * interaction result.
 */
package com.welnenor.explorerskit.item;

import com.welnenor.explorerskit.backpack.BackpackOpener;
import com.welnenor.explorerskit.backpack.BackpackTier;
import com.welnenor.explorerskit.module.ExplorerModule;
import com.welnenor.explorerskit.module.ExplorerModuleManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BackpackItem extends Item {
    private final BackpackTier tier;

    public BackpackItem(BackpackTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    /**
     * True for a stack of any tier, because the test checks the item's class, not a specific tier.
     */
    public static boolean isBackpack(ItemStack stack) {
        return stack.m_41720_() instanceof BackpackItem;
    }

    public BackpackTier tier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Checked on both sides, so when the module is disabled each side returns fail and no menu
        // opens.
        if (!ExplorerModuleManager.isEnabled(ExplorerModule.BACKPACKS)) {
            player.m_5661_(Component.m_237115_("message.explorerskit.backpacks.disabled"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Opening needs a server-side player, so the client skips the call and relies on the
        // server to open the menu.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BackpackOpener.open(serverPlayer, hand);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tier.tooltipTranslationKey()).m_130940_(ChatFormatting.GRAY));
        // The tier's slot count fills the placeholder in the capacity text.
        tooltip.add(Component.m_237110_("tooltip.explorerskit.backpack.capacity", tier.slots()).m_130940_(ChatFormatting.DARK_AQUA));
        // Only fire-resistant tiers get the third, gold tooltip line.
        if (tier.isFireResistant()) {
            tooltip.add(Component.m_237115_("tooltip.explorerskit.backpack.fire_resistant").m_130940_(ChatFormatting.GOLD));
        }
    }
}
