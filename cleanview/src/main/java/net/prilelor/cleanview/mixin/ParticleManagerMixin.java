/*
 * Adjusts particles at creation through two hooks on `ParticleEngine.createParticle`. The HEAD
 * hook randomly cancels status-effect-style particles within two blocks of the camera entity,
 * keeping roughly the fraction `statusEffectParticlesKept`; a cancelled call returns null. The
 * RETURN hook rescales totem particles and item particles on whatever particle was created, and
 * skips null results.
 */
package net.prilelor.cleanview.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public class ParticleManagerMixin {

    @Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
    private void cleanview$filterParticle(ParticleOptions parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
        if (CleanView.isDisabled()) return;
        CleanViewConfig config = CleanViewConfig.get();
        Minecraft client = Minecraft.getInstance();
        Entity camera = client.getCameraEntity();
        // With no camera entity, no distance can be measured, so every particle is left alone.
        if (camera == null) return;
        if (cleanview$isStatusEffectParticle(parameters.getType(), camera)) {
            double distSq = camera.distanceToSqr(x, y, z);
            // Squared distance avoids a square root: under 4.0 means closer than 2 blocks.
            if (distSq < 4.0) {
                double keepChance = config.statusEffectParticlesKept;
                // A value of 0 or less drops every nearby match, and 1 or more keeps all of them.
                // In between, `Math.random()` in [0,1) being at least the value drops the
                // particle. For example, 0.25 keeps about one in four.
                if (keepChance <= 0.0 || (keepChance < 1.0 && Math.random() >= keepChance)) {
                    cir.setReturnValue(null);
                }
            }
        }
    }

    @Unique
    private static boolean cleanview$isStatusEffectParticle(ParticleType<?> type, Entity camera) {
        if (type == ParticleTypes.ENTITY_EFFECT) return true;
        if (type == ParticleTypes.ITEM_COBWEB || type == ParticleTypes.INFESTED || type == ParticleTypes.SMALL_GUST) return true;
        if (camera instanceof LivingEntity living) {
            if (type == ParticleTypes.ITEM_SLIME) return living.hasEffect(MobEffects.OOZING);
            if (type == ParticleTypes.TRIAL_OMEN) return living.hasEffect(MobEffects.TRIAL_OMEN);
            if (type == ParticleTypes.RAID_OMEN) return living.hasEffect(MobEffects.RAID_OMEN);
        }
        return false;
    }

    @Inject(method = "createParticle", at = @At("RETURN"))
    private void cleanview$modifyParticle(ParticleOptions parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
        if (CleanView.isDisabled()) return;
        Particle particle = cir.getReturnValue();
        if (particle == null) return;
        CleanViewConfig config = CleanViewConfig.get();

        // Totem particles get `TotemParticleScale` here; `ParticleMixin` excludes them from the
        // general `particleScale`, so they are not scaled twice.
        if (parameters.getType() == ParticleTypes.TOTEM_OF_UNDYING) {
            if (config.TotemParticleScale != 1.0f) particle.scale(config.TotemParticleScale);
            return;
        }

        // Item particles, such as eating crumbs, are scaled by `eatingCrumbsScale`; 1.0 skips the
        // call.
        if (parameters.getType() == ParticleTypes.ITEM) {
            if (config.eatingCrumbsScale != 1.0f) particle.scale(config.eatingCrumbsScale);
        }
    }
}
