/*
 * A plain item: the constructor only hands its properties to Item.
 */
package com.welnenor.explorerskit.item;

import net.minecraft.world.item.Item;

public class ExplorerCoreItem extends Item {
    public ExplorerCoreItem(Properties properties) {
        super(properties);
    }
}
