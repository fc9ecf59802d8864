// Stand-in for Curios' CuriosApi, so that Explorer's Kit runs without Curios. Each player gets one handler.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return LazyOptional.of(HANDLERS.computeIfAbsent(entity, ICuriosItemHandler::new));
    }
}
