// Stand-in for Curios' ICuriosItemHandler, so that Explorer's Kit runs without Curios. The stand-in has one
// "back" slot per player.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private ItemStack back = ItemStack.f_41583_;

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
    }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        return filter.test(back) ? Optional.of(new SlotResult(new SlotContext("back", wearer, 0), back)) : Optional.empty();
    }

    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        if ("back".equals(identifier) && index == 0) {
            back = stack;
        }
    }
}
