// Stand-in for the game's ParticleEngine: it makes a totem particle for the totem type and a
// plain quad particle for every other type.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

public class ParticleEngine {
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        return options.getType() == ParticleTypes.TOTEM_OF_UNDYING ? new TotemParticle() : new SingleQuadParticle();
    }
}
