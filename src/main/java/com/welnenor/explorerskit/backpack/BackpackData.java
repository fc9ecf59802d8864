/*
 * Reads and writes per-backpack settings stored in the item stack's tag: the auto-pickup flag, the
 * chosen skin, and a compound of installed-upgrade flags keyed by upgrade name. A helper also
 * normalizes custom names. Readers check for a tag before reading it, while writers go straight to
 * the stack's tag.
 */
package com.welnenor.explorerskit.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class BackpackData {
    private static final String AUTO_PICKUP_ENABLED_TAG = "AutoPickupEnabled";
    private static final String SKIN_TAG = "ExplorerSkin";
    private static final String UPGRADES_TAG = "InstalledUpgrades";
    private static final int MAX_CUSTOM_NAME_LENGTH = 32;

    private BackpackData() {
    }

    public static boolean isAutoPickupEnabled(ItemStack backpackStack) {
        // A missing tag or a missing key both read as disabled, so auto-pickup starts off.
        return backpackStack.m_41782_()
                && backpackStack.m_41784_().m_128441_(AUTO_PICKUP_ENABLED_TAG)
                && backpackStack.m_41784_().m_128471_(AUTO_PICKUP_ENABLED_TAG);
    }

    public static boolean toggleAutoPickup(ItemStack backpackStack) {
        boolean enabled = !isAutoPickupEnabled(backpackStack);
        setAutoPickupEnabled(backpackStack, enabled);
        return enabled;
    }

    public static void setAutoPickupEnabled(ItemStack backpackStack, boolean enabled) {
        backpackStack.m_41784_().m_128379_(AUTO_PICKUP_ENABLED_TAG, enabled);
    }

    public static BackpackSkin skin(ItemStack backpackStack) {
        // With no tag the result is DEFAULT; otherwise the stored name is resolved through
        // BackpackSkin.byName.
        return backpackStack.m_41782_()
                ? BackpackSkin.byName(backpackStack.m_41784_().m_128461_(SKIN_TAG))
                : BackpackSkin.DEFAULT;
    }

    public static void setSkin(ItemStack backpackStack, BackpackSkin skin) {
        // A null skin is stored as DEFAULT's name.
        backpackStack.m_41784_().m_128359_(SKIN_TAG, (skin == null ? BackpackSkin.DEFAULT : skin).name());
    }

    public static BackpackSkin nextSkin(ItemStack backpackStack) {
        BackpackSkin[] values = BackpackSkin.values();
        // Cycles through the skins in declaration order and wraps from the last to the first.
        // Example: with 4 skins, ordinal 3 becomes (3 + 1) % 4 = 0.
        BackpackSkin next = values[(skin(backpackStack).ordinal() + 1) % values.length];
        setSkin(backpackStack, next);
        return next;
    }

    public static boolean hasUpgrade(ItemStack backpackStack, BackpackUpgrade upgrade) {
        return backpackStack.m_41782_()
                && backpackStack.m_41784_().m_128441_(UPGRADES_TAG)
                && backpackStack.m_41784_().m_128469_(UPGRADES_TAG).m_128471_(upgrade.name());
    }

    public static boolean installUpgrade(ItemStack backpackStack, BackpackUpgrade upgrade) {
        // Returns false without changing anything when the upgrade is already installed, so
        // callers can tell whether anything changed.
        if (hasUpgrade(backpackStack, upgrade)) {
            return false;
        }
        CompoundTag root = backpackStack.m_41784_();
        // Reuses the existing upgrades compound when there is one and always writes it back, which
        // also stores a newly created compound.
        CompoundTag upgrades = root.m_128441_(UPGRADES_TAG) ? root.m_128469_(UPGRADES_TAG) : new CompoundTag();
        upgrades.m_128379_(upgrade.name(), true);
        root.m_128365_(UPGRADES_TAG, upgrades);
        return true;
    }

    public static String sanitizeCustomName(String name) {
        // Null becomes empty, the ends are trimmed and runs of whitespace collapse to one space.
        // Example: "  My   Pack " becomes "My Pack", and anything past 32 characters is cut off.
        String sanitized = name == null ? "" : name.trim().replaceAll("\\s+", " ");
        if (sanitized.length() > MAX_CUSTOM_NAME_LENGTH) {
            sanitized = sanitized.substring(0, MAX_CUSTOM_NAME_LENGTH);
        }
        return sanitized;
    }
}
