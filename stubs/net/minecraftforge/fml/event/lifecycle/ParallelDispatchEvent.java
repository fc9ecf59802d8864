// Stand-in for Forge's ParallelDispatchEvent, so that Explorer's Kit runs without the game. Queued work runs
// at once, on the loading thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // A throwing task throws here, where Forge fails the returned future instead.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
