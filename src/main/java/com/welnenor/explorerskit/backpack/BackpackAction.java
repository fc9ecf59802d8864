/*
 * Lists the distinct operations that can be performed on a backpack.
 */
package com.welnenor.explorerskit.backpack;

public enum BackpackAction {
    SORT,
    DEPOSIT,
    WITHDRAW,
    TOGGLE_SLOT_LOCK,
    SET_SLOT_FILTER,
    CLEAR_SLOT_FILTER,
    TOGGLE_AUTO_PICKUP
}
