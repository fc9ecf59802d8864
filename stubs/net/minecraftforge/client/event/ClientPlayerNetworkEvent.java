// Stand-in for Forge's ClientPlayerNetworkEvent, so that Explorer's Kit runs without the game.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
