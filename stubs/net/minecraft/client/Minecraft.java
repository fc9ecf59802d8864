// Stand-in for Minecraft 1.20.1's client singleton: player, level, screen, font, clipboard, hit result and
// options, so that Explorer's Kit runs without the game. The level and player fields are kept under both of the
// names the mod reads them by.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public Screen f_91080_;
    @Nullable
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options options = new Options();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    /**
     * The size is fixed at 427 by 240 here, where the game takes it from the window.
     */
    private int width = 427;
    private int height = 240;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    /**
     * Each of level and player has two fields here, unlike the game's one; this setter keeps both
     * copies equal.
     */
    public void setLevelAndPlayer(@Nullable ClientLevel level, @Nullable LocalPlayer player) {
        this.f_91073_ = level;
        this.level = level;
        this.f_91074_ = player;
        this.player = player;
    }

    public void m_91152_(@Nullable Screen screen) {
        Screen removed = f_91080_;
        f_91080_ = screen;
        if (removed != null) {
            removed.m_7861_();
        }
        if (screen != null) {
            screen.m_6575_(this, width, height);
        }
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }
}
