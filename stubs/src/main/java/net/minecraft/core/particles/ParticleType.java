// Stand-in for the game's ParticleType: a type without options is its own ParticleOptions.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return this;
    }
}
