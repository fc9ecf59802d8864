// Stand-in for Minecraft 1.20.1's MultiBufferSource, so that Explorer's Kit runs without the game. Its
// BufferSource keeps the text drawn into the world so that a run can read the markers.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private final List<String> pending = new ArrayList<>();
        private final List<String> drawn = new ArrayList<>();

        public void text(String text) {
            pending.add(text);
        }

        public void m_109911_() {
            // Unlike the game, nothing renders; pending text only becomes drawn.
            drawn.clear();
            drawn.addAll(pending);
            pending.clear();
        }

        /** The text of the last finished batch. */
        public List<String> drawn() {
            return drawn;
        }
    }
}
