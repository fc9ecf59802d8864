// Stand-in for Forge's Event, so that Explorer's Kit runs without the game.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event can be canceled here; Forge throws for an event not marked cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
