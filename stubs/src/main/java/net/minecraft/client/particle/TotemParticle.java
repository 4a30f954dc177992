// Stand-in for the game's TotemParticle.
package net.minecraft.client.particle;

public class TotemParticle extends SingleQuadParticle {
}
