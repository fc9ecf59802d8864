/*
 * Stores per-slot lock and filter settings for a backpack in a nested compound tag on the
 * backpack's item stack. Each public operation reads the stored settings into a fresh collection,
 * may change one slot, and writes the whole collection back, so no state is cached between calls.
 * Slot indices are checked against the caller's slotCount both when passed in and when stored data
 * is decoded, so entries beyond a smaller backpack are dropped on read and disappear from storage
 * at the next save. Reads never create tags; only the save helpers create the settings compound.
 */
package com.welnenor.explorerskit.backpack;

import com.welnenor.explorerskit.config.CommonConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class BackpackSlotSettings {
    private static final String SETTINGS_TAG = "BackpackSlotSettings";
    private static final String LOCKED_SLOTS_TAG = "LockedSlots";
    private static final String SLOT_FILTERS_TAG = "SlotFilters";
    private static final String SLOT_TAG = "Slot";
    private static final String ITEM_TAG = "Item";

    private BackpackSlotSettings() {
    }

    /**
     * Returns false for any out-of-range slot, and also whenever the lock feature is disabled in
     * config, even if a lock is stored for the slot.
     */
    public static boolean isSlotLocked(ItemStack backpackStack, int slot, int slotCount) {
        if (!CommonConfig.BACKPACK_ENABLE_SLOT_LOCKS.get() || !isValidSlot(slot, slotCount)) {
            return false;
        }

        return getLockedSlots(backpackStack, slotCount).contains(slot);
    }

    /**
     * Flips the slot's lock and returns the new state, where true means it is now locked. For
     * example, with stored locks {2, 5} and slot 5, the set becomes {2}, is saved, and false is
     * returned. An out-of-range slot returns false without writing anything. The config switch is
     * not checked, so locks can be stored while the feature is off.
     */
    public static boolean toggleSlotLock(ItemStack backpackStack, int slot, int slotCount) {
        if (!isValidSlot(slot, slotCount)) {
            return false;
        }

        Set<Integer> lockedSlots = getLockedSlots(backpackStack, slotCount);
        boolean locked = !lockedSlots.contains(slot);
        if (locked) {
            lockedSlots.add(slot);
        } else {
            lockedSlots.remove(slot);
        }
        saveLockedSlots(backpackStack, lockedSlots);
        return locked;
    }

    /**
     * Empty when filters are disabled in config, when the slot is out of range, or when no valid
     * filter is stored for the slot.
     */
    public static Optional<Item> getSlotFilter(ItemStack backpackStack, int slot, int slotCount) {
        if (!CommonConfig.BACKPACK_ENABLE_SLOT_FILTERS.get() || !isValidSlot(slot, slotCount)) {
            return Optional.empty();
        }

        return Optional.ofNullable(getSlotFilters(backpackStack, slotCount).get(slot));
    }

    public static void setSlotFilter(ItemStack backpackStack, int slot, int slotCount, Item item) {
        if (!isValidSlot(slot, slotCount)) {
            return;
        }

        // A LinkedHashMap keeps insertion order on put, so a new slot is appended to the end of
        // the saved list and a replaced filter keeps its position.
        Map<Integer, Item> filters = getSlotFilters(backpackStack, slotCount);
        filters.put(slot, item);
        saveSlotFilters(backpackStack, filters);
    }

    public static void clearSlotFilter(ItemStack backpackStack, int slot, int slotCount) {
        if (!isValidSlot(slot, slotCount)) {
            return;
        }

        // The list is rewritten even when the slot had no filter, which creates the settings
        // compound if it was missing.
        Map<Integer, Item> filters = getSlotFilters(backpackStack, slotCount);
        filters.remove(slot);
        saveSlotFilters(backpackStack, filters);
    }

    public static boolean slotAcceptsItem(ItemStack backpackStack, int slot, int slotCount, ItemStack candidate) {
        if (candidate.m_41619_()) {
            return true;
        }

        // The filter comes from getSlotFilter, so when filters are disabled in config every
        // candidate is accepted. Otherwise the candidate must match the filter item.
        Optional<Item> filter = getSlotFilter(backpackStack, slot, slotCount);
        return filter.isEmpty() || candidate.m_150930_(filter.get());
    }

    /**
     * Decodes the stored filter list and silently skips three kinds of entry: a slot outside 0 to
     * slotCount - 1, an id string that does not parse, and an id with no registered item. If two
     * entries share a slot, the later one wins.
     */
    public static Map<Integer, Item> getSlotFilters(ItemStack backpackStack, int slotCount) {
        Map<Integer, Item> filters = new LinkedHashMap<>();
        CompoundTag settings = getSettingsTag(backpackStack, false);
        // 9 = list tag, 10 = compound tag
        if (settings == null || !settings.m_128425_(SLOT_FILTERS_TAG, 9)) {
            return filters;
        }

        ListTag filterList = settings.m_128437_(SLOT_FILTERS_TAG, 10);
        for (int index = 0; index < filterList.size(); index++) {
            CompoundTag entry = filterList.m_128728_(index);
            int slot = entry.m_128451_(SLOT_TAG);
            ResourceLocation itemId = ResourceLocation.m_135820_(entry.m_128461_(ITEM_TAG));
            if (isValidSlot(slot, slotCount) && itemId != null) {
                Item item = ForgeRegistries.ITEMS.getValue(itemId);
                if (item != null) {
                    filters.put(slot, item);
                }
            }
        }

        return filters;
    }

    private static Set<Integer> getLockedSlots(ItemStack backpackStack, int slotCount) {
        // A TreeSet keeps the locked slots sorted and without duplicates, so the saved array is
        // ascending.
        Set<Integer> lockedSlots = new TreeSet<>();
        CompoundTag settings = getSettingsTag(backpackStack, false);
        // 11 = int array tag
        if (settings == null || !settings.m_128425_(LOCKED_SLOTS_TAG, 11)) {
            return lockedSlots;
        }

        for (int slot : settings.m_128465_(LOCKED_SLOTS_TAG)) {
            if (isValidSlot(slot, slotCount)) {
                lockedSlots.add(slot);
            }
        }

        return lockedSlots;
    }

    private static void saveLockedSlots(ItemStack backpackStack, Set<Integer> lockedSlots) {
        // With create set, getSettingsTag returns null only when the stack yields no root tag.
        // requireNonNull turns that case into an exception instead of a silently skipped save.
        CompoundTag settings = Objects.requireNonNull(getSettingsTag(backpackStack, true));
        // Overwrites the whole array, so an empty set stores an empty array and the key is not
        // removed.
        settings.m_128385_(LOCKED_SLOTS_TAG, lockedSlots.stream().mapToInt(Integer::intValue).toArray());
    }

    private static void saveSlotFilters(ItemStack backpackStack, Map<Integer, Item> filters) {
        CompoundTag settings = Objects.requireNonNull(getSettingsTag(backpackStack, true));
        ListTag filterList = new ListTag();
        filters.forEach((slot, item) -> {
            // Items without a registry key are left out of the saved list, so their filters are
            // gone after this save.
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
            if (itemId == null) {
                return;
            }

            CompoundTag entry = new CompoundTag();
            entry.m_128405_(SLOT_TAG, slot);
            entry.m_128359_(ITEM_TAG, itemId.toString());
            filterList.add(entry);
        });
        settings.m_128365_(SLOT_FILTERS_TAG, filterList);
    }

    /**
     * With create false, returns null and leaves the stack untouched when there is no root tag or
     * no compound under the settings key. With create true, an empty settings compound is first
     * put in place when none is stored.
     */
    private static CompoundTag getSettingsTag(ItemStack backpackStack, boolean create) {
        CompoundTag root = create ? backpackStack.m_41784_() : backpackStack.m_41783_();
        if (root == null) {
            return null;
        }

        // 10 = compound tag
        if (!root.m_128425_(SETTINGS_TAG, 10)) {
            if (!create) {
                return null;
            }

            root.m_128365_(SETTINGS_TAG, new CompoundTag());
        }

        return root.m_128469_(SETTINGS_TAG);
    }

    private static boolean isValidSlot(int slot, int slotCount) {
        // The valid range is 0 inclusive to slotCount exclusive, so a slotCount of zero or less
        // rejects every slot.
        return slot >= 0 && slot < slotCount;
    }
}
