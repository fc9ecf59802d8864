// Stand-in for JEI's IRecipeRegistration, so that Explorer's Kit runs without JEI. Recorded keeps the info pages
// a plugin adds.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    void addItemStackInfo(List<ItemStack> stacks, Component... descriptions);

    default void addItemStackInfo(ItemStack stack, Component... descriptions) {
        addItemStackInfo(List.of(stack), descriptions);
    }

    record InfoPage(List<ItemStack> stacks, List<Component> descriptions) {
    }

    class Recorded implements IRecipeRegistration {
        public final List<InfoPage> pages = new ArrayList<>();

        @Override
        public void addItemStackInfo(List<ItemStack> stacks, Component... descriptions) {
            pages.add(new InfoPage(stacks, List.of(descriptions)));
        }
    }
}
