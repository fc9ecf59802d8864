// Stand-in for Minecraft 1.20.1's Vec3, so that Explorer's Kit runs without the game.
package net.minecraft.world.phys;

/**
 * Of the game's vector operations, only addition, scaling and squared distance are provided here.
 */
public class Vec3 {
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82549_(Vec3 other) {
        return new Vec3(f_82479_ + other.f_82479_, f_82480_ + other.f_82480_, f_82481_ + other.f_82481_);
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public double m_82531_(double x, double y, double z) {
        double dx = f_82479_ - x;
        double dy = f_82480_ - y;
        double dz = f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(double x, double y, double z) {
        return m_82531_(x, y, z);
    }

    public double m_82557_(Vec3 other) {
        return m_82531_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
