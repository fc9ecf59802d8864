// Stand-in for Forge's DeferredRegister, so that Explorer's Kit runs without the game. Its entries are
// created and registered when the registry's RegisterEvent is posted on the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modId) {
        this.registryKey = registryKey;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry.getRegistryKey(), modId);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modId) {
        return new DeferredRegister<>(registryKey, modId);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        // A name registered twice is not rejected here, unlike Forge, which throws at once. In
        // this stub the clash surfaces only as IForgeRegistry's duplicate error when the
        // RegisterEvent fires.
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(IEventBus modEventBus) {
        modEventBus.addListener((RegisterEvent event) -> {
            if (!event.getRegistryKey().equals(registryKey)) {
                return;
            }
            IForgeRegistry<T> registry = ForgeRegistries.byKey(registryKey);
            entries.forEach((object, supplier) -> {
                T value = supplier.get();
                registry.register(object.getId(), value);
                object.bind(value);
            });
        });
    }
}
