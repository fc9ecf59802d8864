// Stand-in for Mojang's PoseStack over JOML matrices, so that Explorer's Kit runs without the game. Nothing is
// drawn with it here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(poses.peek().m_252922_())));
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) {
        poses.peek().m_252922_().translate((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        m_85837_(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().m_252922_().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.peek().m_252922_().rotate(rotation);
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    /**
     * This Pose holds only a 4x4 pose matrix, while Minecraft's also keeps a normal matrix that
     * its scale and rotate calls update.
     */
    public record Pose(Matrix4f m_252922_) {
    }
}
