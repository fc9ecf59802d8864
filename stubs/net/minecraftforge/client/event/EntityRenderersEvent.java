// Stand-in for Forge's EntityRenderersEvent, so that Explorer's Kit runs without the game.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;

        public AddLayers(Map<String, PlayerRenderer> skins) {
            this.skins = skins;
        }

        public PlayerRenderer getSkin(String skinName) {
            return skins.get(skinName);
        }
    }
}
