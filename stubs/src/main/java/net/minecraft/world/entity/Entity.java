// Stand-in for the game's Entity: a position.
package net.minecraft.world.entity;

public class Entity {
    private final double x;
    private final double y;
    private final double z;

    /**
     * The game's Entity is built from a type and a level, not from coordinates.
     */
    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
