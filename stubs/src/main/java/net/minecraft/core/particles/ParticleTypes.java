// Stand-in for the game's ParticleTypes: the types that CleanView checks.
package net.minecraft.core.particles;

/**
 * Unlike the game, none of these types is registered: each is a bare instance told apart only by
 * identity.
 */
public class ParticleTypes {
    public static final ParticleType<?> ENTITY_EFFECT = new ParticleType<>();
    public static final ParticleType<?> ITEM_COBWEB = new ParticleType<>();
    public static final ParticleType<?> INFESTED = new ParticleType<>();
    public static final ParticleType<?> SMALL_GUST = new ParticleType<>();
    public static final ParticleType<?> ITEM_SLIME = new ParticleType<>();
    public static final ParticleType<?> TRIAL_OMEN = new ParticleType<>();
    public static final ParticleType<?> RAID_OMEN = new ParticleType<>();
    public static final ParticleType<?> TOTEM_OF_UNDYING = new ParticleType<>();
    public static final ParticleType<?> ITEM = new ParticleType<>();
}
