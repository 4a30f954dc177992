/*
 * Hooks both ends of particle creation. At the head, it may cancel entity-effect particles spawned
 * within two blocks of the camera, with a configurable chance of keeping each one. At return, it
 * resizes the totem and item particles that were actually created, using factors from the config.
 * Both hooks do nothing while the mod is disabled.
 */
package net.prilelor.cleanview.mixin;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to modify particle creation
 */
@Mixin(ParticleEngine.class)
public class ParticleManagerMixin {
	
	/**
	 * Conditionally skip particle creation based on type and config
	 */
	@Inject(method = "createParticle",
			at = @At("HEAD"),
			cancellable = true)
	private void cleanview$filterParticle(ParticleOptions parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
		// When disabled, every particle is created exactly as vanilla would.
		if (CleanView.isDisabled()) {
			return;
		}
		
		CleanViewConfig config = CleanViewConfig.get();
		ParticleType<?> type = parameters.getType();
		
		// Handle status effect particles (only those near the camera, < 2 blocks)
		if (type == ParticleTypes.ENTITY_EFFECT) {
			net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
			// Without a camera entity there is no distance to test, so nothing is filtered.
			if (client.getCameraEntity() != null) {
				// Squared distance is compared with 4.0, which is 2 blocks squared, and this
				// avoids a square root.
				double distSq = client.getCameraEntity().distanceToSqr(x, y, z);
				if (distSq < 4.0) { // < 2 blocks
					double keepChance = config.statusEffectParticlesKept;
					// keepChance acts as a probability: 0 or below drops every nearby particle, 1
					// or above keeps them all. In between, Math.random() lies in [0,1), so with
					// 0.25 about a quarter survive.
					if (keepChance <= 0.0) {
						// Setting a return value on this cancellable callback ends creation early,
						// and the caller receives null.
						cir.setReturnValue(null);
					} else if (keepChance < 1.0) {
						if (Math.random() >= keepChance) {
							cir.setReturnValue(null);
						}
					}
				}
			}
		}
		
		// All other particles are left untouched
	}
	
	/**
	 * Scale particles after creation
	 */
	@Inject(method = "createParticle",
			at = @At("RETURN"))
	private void cleanview$modifyParticle(ParticleOptions parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<Particle> cir) {
		if (CleanView.isDisabled()) {
			return;
		}
		
		Particle particle = cir.getReturnValue();
		// Nothing to scale when the creation call produced no particle.
		if (particle == null) {
			return;
		}
		
		CleanViewConfig config = CleanViewConfig.get();
		ParticleType<?> type = parameters.getType();
		
		// Scale totem particles
		if (type == ParticleTypes.TOTEM_OF_UNDYING) {
			if (config.TotemParticleScale != 1.0f) {
				// The factor is passed to the particle's own scale method; a value of 1.0 is
				// skipped as a no-op.
				particle.scale(config.TotemParticleScale);
			}
		} else if (type == ParticleTypes.ITEM) { // Scale eating crumb particles
			// This applies to every particle of the ITEM type, not only those spawned while
			// eating.
			if (config.eatingCrumbsScale != 1.0f) {
				particle.scale(config.eatingCrumbsScale);
			}
		}
	}
}
