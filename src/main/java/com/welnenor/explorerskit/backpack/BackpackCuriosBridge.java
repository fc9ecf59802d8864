/*
 * Puts every Curios call behind a loaded-mod check, so the compat class is reached only when
 * Curios is present. Without Curios, reads return an empty stack and writes report false.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.compat.curios.CuriosBackpackCompat;
import com.welnenor.explorerskit.item.BackpackItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public final class BackpackCuriosBridge {
    public static final String CURIOS_MODID = "curios";

    private BackpackCuriosBridge() {
    }

    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded(CURIOS_MODID);
    }

    public static ItemStack getEquippedBackpack(Player player) {
        if (!isCuriosLoaded()) {
            return ItemStack.f_41583_;
        }
        return CuriosBackpackCompat.getEquippedBackpack(player);
    }

    public static boolean setEquippedBackpack(Player player, ItemStack stack) {
        if (!isCuriosLoaded()) {
            return false;
        }
        return CuriosBackpackCompat.setEquippedBackpack(player, stack);
    }

    public static boolean hasBackpack(Player player) {
        // Goes through getEquippedBackpack, so it is always false when Curios is absent.
        return BackpackItem.isBackpack(getEquippedBackpack(player));
    }
}
