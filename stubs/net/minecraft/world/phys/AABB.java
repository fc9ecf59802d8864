// Stand-in for Minecraft 1.20.1's AABB, so that Explorer's Kit runs without the game.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB m_82369_(Vec3 direction) {
        return new AABB(
                minX + Math.min(0, direction.f_82479_), minY + Math.min(0, direction.f_82480_), minZ + Math.min(0, direction.f_82481_),
                maxX + Math.max(0, direction.f_82479_), maxY + Math.max(0, direction.f_82480_), maxZ + Math.max(0, direction.f_82481_));
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /**
     * A segment that starts inside the box gives back its start point here, because range[0] stays
     * 0. The game's clip reports only a face the segment crosses, so it gives empty.
     */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] range = {0.0D, 1.0D};
        if (!clipAxis(from.f_82479_, to.f_82479_, minX, maxX, range)
                || !clipAxis(from.f_82480_, to.f_82480_, minY, maxY, range)
                || !clipAxis(from.f_82481_, to.f_82481_, minZ, maxZ, range)) {
            return Optional.empty();
        }
        double t = range[0];
        return Optional.of(new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t,
                from.f_82480_ + (to.f_82480_ - from.f_82480_) * t,
                from.f_82481_ + (to.f_82481_ - from.f_82481_) * t));
    }

    private static boolean clipAxis(double from, double to, double min, double max, double[] range) {
        double delta = to - from;
        if (Math.abs(delta) < 1.0E-9D) {
            return from >= min && from <= max;
        }
        double t1 = (min - from) / delta;
        double t2 = (max - from) / delta;
        range[0] = Math.max(range[0], Math.min(t1, t2));
        range[1] = Math.min(range[1], Math.max(t1, t2));
        return range[0] <= range[1];
    }
}
