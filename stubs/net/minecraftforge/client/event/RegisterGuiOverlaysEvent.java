// Stand-in for Forge's RegisterGuiOverlaysEvent, so that Explorer's Kit runs without the game. It keeps the
// overlays by id, in the order they were registered.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    /**
     * A repeated id replaces the earlier overlay here; Forge throws instead.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }

    public Map<String, IGuiOverlay> overlays() {
        return overlays;
    }
}
