// Stand-in for Forge's event bus implementation, so that Explorer's Kit runs without the game. A listener
// given as a method reference hears the events its parameter accepts: the bus offers each event to each
// listener and learns from the listener's own cast which event types it takes.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
    private final Map<Consumer<Event>, Map<Class<?>, Boolean>> accepts = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    @Override
    public void register(Object target) {
        // Only listeners annotated with @SubscribeEvent are found this way; Explorer's Kit declares none.
    }

    @Override
    public boolean post(Event event) {
        // Later listeners still hear a canceled event here; Forge skips those that do not ask for
        // canceled events.
        for (Consumer<Event> listener : listeners) {
            Map<Class<?>, Boolean> known = accepts.computeIfAbsent(listener, ignored -> new ConcurrentHashMap<>());
            if (Boolean.FALSE.equals(known.get(event.getClass()))) {
                continue;
            }
            try {
                listener.accept(event);
                known.put(event.getClass(), true);
            } catch (ClassCastException exception) {
                if (known.containsKey(event.getClass()) || !isListenerCast(exception.getStackTrace()[0])) {
                    throw exception;
                }
                known.put(event.getClass(), false);
            }
        }
        return event.isCanceled();
    }

    // The listener's own cast fails in its lambda class, whose frame is hidden from stack traces.
    private static boolean isListenerCast(StackTraceElement top) {
        return top.getClassName().contains("$$Lambda") || top.getClassName().equals(EventBus.class.getName());
    }
}
