// Stand-in for Minecraft 1.20.1's DirectionProperty, so that Explorer's Kit runs without the game.
package net.minecraft.world.level.block.state.properties;

public record DirectionProperty(String name) {
}
