// Stand-in for Forge's FMLCommonSetupEvent, so that Explorer's Kit runs without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
