// The example run of the stand-in game: boots it with Explorer's Kit, logs a player in carrying an Explorer Core,
// runs a few ticks, and prints what the adventure HUD drew.
package host;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        GameHost host = GameHost.get();
        ServerPlayer player = host.login("Explorer");
        player.m_150109_().m_36054_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(host.modId, "explorer_core"))));
        host.tick(20);
        GuiGraphics hud = host.drawHud();
        System.out.println("HUD:");
        hud.strings().forEach(line -> System.out.println("  " + line));
    }
}
