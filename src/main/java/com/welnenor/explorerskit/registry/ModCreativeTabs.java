/*
 * Registers one creative tab that lists each of the ten items defined in ModItems, with a
 * translated title and the explorer core as its icon. The contents callback and the icon supplier
 * run after registration, so the item entries are already filled by then.
 */
package com.welnenor.explorerskit.registry;

import com.welnenor.explorerskit.ExplorerKitMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, ExplorerKitMod.MODID);

    /**
     * The title comes from a translation key, and the icon supplier is lazy, so EXPLORER_CORE is
     * read only when the icon is first needed.
     */
    public static final RegistryObject<CreativeModeTab> EXPLORERS_KIT = CREATIVE_TABS.register("explorers_kit", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creative_tab.explorerskit.main"))
            .m_257737_(() -> ModItems.EXPLORER_CORE.get().m_7968_())
            .m_257501_((parameters, output) -> {
                // Items appear in the order they are accepted here, with the backpacks running
                // from basic to netherite; a new item in ModItems must also be added here to show
                // in this tab.
                output.m_246326_(ModItems.ADVENTURER_MANUAL.get());
                output.m_246326_(ModItems.EXPLORER_CORE.get());
                output.m_246326_(ModItems.ANALYSIS_LENS.get());
                output.m_246326_(ModItems.EXPLORER_MAP.get());
                output.m_246326_(ModItems.CAMPING_BED.get());
                output.m_246326_(ModItems.BASIC_BACKPACK.get());
                output.m_246326_(ModItems.IRON_BACKPACK.get());
                output.m_246326_(ModItems.GOLD_BACKPACK.get());
                output.m_246326_(ModItems.DIAMOND_BACKPACK.get());
                output.m_246326_(ModItems.NETHERITE_BACKPACK.get());
            })
            .m_257652_());

    private ModCreativeTabs() {
    }

    /**
     * Must be hooked to the mod event bus like the other registers, or the tab never exists.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
