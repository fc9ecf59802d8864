// Stand-in for Forge's FMLClientSetupEvent, so that Explorer's Kit runs without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
