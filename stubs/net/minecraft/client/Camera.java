// Stand-in for Minecraft 1.20.1's Camera, so that Explorer's Kit runs without the game. It sits at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    public Vec3 m_90583_() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ == null ? new Vec3(0, 0, 0) : minecraft.f_91074_.m_146892_();
    }

    public Quaternionf m_253121_() {
        Minecraft minecraft = Minecraft.m_91087_();
        float yaw = minecraft.f_91074_ == null ? 0.0F : minecraft.f_91074_.m_146908_();
        return new Quaternionf().rotationY((float) Math.toRadians(-yaw));
    }
}
