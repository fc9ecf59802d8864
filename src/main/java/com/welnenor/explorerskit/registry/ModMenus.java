/*
 * Registers the two backpack menu types, each built with IForgeMenuType.create so the client-side
 * constructor also receives the extra data buffer sent when the menu opens.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;
import com.welnenor.explorerskit.menu.BackpackEquipmentMenu;
import com.welnenor.explorerskit.menu.BackpackMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ExplorerKitMod.MODID);

    /**
     * The constructor reference must fit the factory shape IForgeMenuType.create expects: window
     * id, player inventory and buffer.
     */
    public static final RegistryObject<MenuType<BackpackMenu>> BACKPACK_MENU = MENUS.register("backpack_menu",
            () -> IForgeMenuType.create(BackpackMenu::new));
    public static final RegistryObject<MenuType<BackpackEquipmentMenu>> BACKPACK_EQUIPMENT_MENU = MENUS.register("backpack_equipment_menu",
            () -> IForgeMenuType.create(BackpackEquipmentMenu::new));

    private ModMenus() {
    }

    /**
     * Attach to the mod event bus, or both menu types stay unregistered.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
