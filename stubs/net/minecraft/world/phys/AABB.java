// Stand-in for the host class of this name (Minecraft 26.1): an axis-aligned box; axis 0, 1, 2 is x, y, z.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** Stretches the box along one axis by a signed distance. */
    public AABB expandTowards(int axis, double distance) {
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        if (distance < 0) min[axis] += distance; else max[axis] += distance;
        return new AABB(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    public double min(int axis) {
        return axis == 0 ? minX : axis == 1 ? minY : minZ;
    }

    public double max(int axis) {
        return axis == 0 ? maxX : axis == 1 ? maxY : maxZ;
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
