// Stand-in for the game's SingleQuadParticle: a particle drawn as one quad of a given size.
package net.minecraft.client.particle;

public class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F;

    public float getQuadSize(float partialTick) {
        return quadSize;
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return this;
    }
}
