package com.welnenor.explorerskit.client.backpack;

import net.minecraft.world.item.ItemStack;

public final class ClientBackpackEquipmentCache {
    private static ItemStack backpack = ItemStack.f_41583_;
    private static ItemStack explorerMap = ItemStack.f_41583_;
    private static ItemStack analysisLens = ItemStack.f_41583_;

    private ClientBackpackEquipmentCache() {
    }

    public static ItemStack get() {
        return backpack.m_41777_();
    }

    public static void set(ItemStack stack) {
        backpack = stack.m_41777_();
    }

    public static void set(ItemStack backpackStack, ItemStack mapStack, ItemStack lensStack) {
        backpack = backpackStack.m_41777_();
        explorerMap = mapStack.m_41777_();
        analysisLens = lensStack.m_41777_();
    }

    public static ItemStack getExplorerMap() {
        return explorerMap.m_41777_();
    }

    public static ItemStack getAnalysisLens() {
        return analysisLens.m_41777_();
    }

    public static void clear() {
        backpack = ItemStack.f_41583_;
        explorerMap = ItemStack.f_41583_;
        analysisLens = ItemStack.f_41583_;
    }
}
