// Stand-in for the game's LivingEntity: an entity with status effects.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffects;

public class LivingEntity extends Entity {
    private final Set<MobEffects> effects = EnumSet.noneOf(MobEffects.class);

    public LivingEntity(double x, double y, double z) {
        super(x, y, z);
    }

    /**
     * Unlike the game, the effect has no duration or level and is never refused.
     */
    public void addEffect(MobEffects effect) {
        effects.add(effect);
    }

    public boolean hasEffect(MobEffects effect) {
        return effects.contains(effect);
    }
}
