// Stand-in for the game's Particle: only its scaling.
package net.minecraft.client.particle;

public abstract class Particle {
    public abstract Particle scale(float scale);
}
