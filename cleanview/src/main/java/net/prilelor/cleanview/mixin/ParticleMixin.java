/*
 * Multiplies the quad size of every single-quad particle by `particleScale` each time the size is
 * queried. `TotemParticle` instances are excluded because the particle-engine mixin scales them
 * separately.
 */
package net.prilelor.cleanview.mixin;

import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.TotemParticle;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SingleQuadParticle.class)
public abstract class ParticleMixin {

    @Inject(method = "getQuadSize", at = @At("RETURN"), cancellable = true)
    private void cleanview$modifyParticleSize(float tickDelta, CallbackInfoReturnable<Float> cir) {
        if (CleanView.isDisabled()) return;
        // The cast to `Object` is needed because the mixin class itself has no type relation to
        // `TotemParticle` at compile time.
        if ((Object) this instanceof TotemParticle) return;
        float configScale = CleanViewConfig.get().particleScale;
        if (configScale != 1.0f) {
            // A vanilla size of 0.2 with a scale of 0.5 gives 0.1.
            cir.setReturnValue(cir.getReturnValue() * configScale);
        }
    }
}
