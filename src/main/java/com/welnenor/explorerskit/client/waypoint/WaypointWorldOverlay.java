/*
 * Draws each in-range waypoint as a floating label in the world during the after-particles render
 * stage. The first line holds the icon label and name in the waypoint's color; an optional second
 * line holds the distance. Each label is placed above the waypoint, rotated by the camera's
 * rotation, and scaled with distance so it stays readable far away. All labels go into one shared
 * buffer that is drawn once after the loop.
 */
package com.welnenor.explorerskit.client.waypoint;

import com.mojang.blaze3d.vertex.PoseStack;
import com.welnenor.explorerskit.config.CommonConfig;
import com.welnenor.explorerskit.waypoint.WaypointData;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

public final class WaypointWorldOverlay {
    private WaypointWorldOverlay() {
    }

    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages; returning early for the rest draws labels once per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (!CommonConfig.WAYPOINTS_SHOW_IN_WORLD.get() || !WaypointRenderUtil.canRender(minecraft)) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();

        for (WaypointData waypoint : WaypointRenderUtil.visibleCurrentDimension(minecraft)) {
            renderWaypoint(minecraft, poseStack, buffer, camera, waypoint);
        }
        // Ends the shared batch once, after every label has been queued.
        buffer.m_109911_();
    }

    private static void renderWaypoint(Minecraft minecraft, PoseStack poseStack, MultiBufferSource buffer, Vec3 camera, WaypointData waypoint) {
        double distance = WaypointRenderUtil.distanceToPlayer(minecraft, waypoint);
        Component name = Component.m_237113_("[" + waypoint.icon().visualLabel() + "] " + waypoint.name());
        Component distanceLine = Component.m_237113_(String.format(Locale.US, "%.0fm", distance));

        // Each push is matched by the pop at the end, so one waypoint's transforms don't carry
        // over to the next.
        poseStack.m_85836_();
        // The pose stack is relative to the camera, so the camera position is subtracted. The +0.5
        // offsets center the label on the block, and +1.5 lifts it above.
        poseStack.m_85837_(
                waypoint.x() + 0.5D - camera.f_82479_,
                waypoint.y() + 1.5D - camera.f_82480_,
                waypoint.z() + 0.5D - camera.f_82481_);
        poseStack.m_252781_(minecraft.f_91063_.m_109153_().m_253121_());

        // Scale grows with distance but never drops below 0.018 (the crossover is at 10 m). For
        // example, 5 m gives 0.009, clamped to 0.018, and 100 m gives 0.18.
        float scale = Math.max(0.018F, (float) distance * 0.0018F);
        // Negating x and y flips the text upright and unmirrored in world space.
        poseStack.m_85841_(-scale, -scale, scale);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Font font = minecraft.f_91062_;
        // Each line is centered by shifting it left by half its pixel width.
        int nameX = -font.m_92852_(name) / 2;
        int distanceX = -font.m_92852_(distanceLine) / 2;
        // The name sits at y -10 and the distance at +2, so the two lines stack around the anchor.
        // SEE_THROUGH lets the labels show through terrain.
        font.m_272077_(name, nameX, -10.0F, 0xFF000000 | waypoint.color(), false,
                matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0x66000000, 0xF000F0);
        if (CommonConfig.WAYPOINTS_SHOW_DISTANCE.get()) {
            font.m_272077_(distanceLine, distanceX, 2.0F, 0xFFE5E7EB, false,
                    matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0x66000000, 0xF000F0);
        }

        poseStack.m_85849_();
    }
}
