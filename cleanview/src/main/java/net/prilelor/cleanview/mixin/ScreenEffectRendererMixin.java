/*
 * Rescales the item-activation animation shown on screen when the activated item carries the
 * death-protection component, as a totem does. It does this by rewriting the arguments of the
 * `PoseStack.scale(FFF)` call inside `renderItemActivationAnimation`, multiplying all three by
 * `totemPopScale`. The injection has no ordinal, so it applies to every matching `scale` call in
 * that method. Other items and a disabled mod keep vanilla sizes.
 */
package net.prilelor.cleanview.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.core.component.DataComponents;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(ScreenEffectRenderer.class)
public class ScreenEffectRendererMixin {

    @ModifyArgs(
        method = "renderItemActivationAnimation",
        at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;scale(FFF)V")
    )
    private void modifyTotemScaleArgs(Args args, PlayerRenderState playerRenderState,
                                       PoseStack poseStack, float partialTick,
                                       SubmitNodeCollector submitNodeCollector) {
        if (CleanView.isDisabled()) return;
        PlayerRenderState.ItemActivationRenderState activation = playerRenderState.itemActivation;
        // A null activation or item, or an item without `DEATH_PROTECTION`, leaves the arguments
        // untouched.
        if (activation == null || activation.item == null || !activation.item.has(DataComponents.DEATH_PROTECTION)) return;

        float originalX = args.get(0);
        float originalY = args.get(1);
        float originalZ = args.get(2);
        // Splitting Y into sign and magnitude and multiplying them back gives the original Y times
        // the scale. For example, Y = -0.5 with a scale of 0.5 gives -0.25, so a negative,
        // flipping Y keeps its flip.
        float ySign = originalY < 0 ? -1f : 1f;
        float yMagnitude = Math.abs(originalY);

        // Unlike the other hooks, this one does not skip a scale of 1.0; it always rewrites the
        // arguments, and 1.0 leaves them unchanged.
        float scale = CleanViewConfig.get().totemPopScale;
        args.set(0, originalX * scale);
        args.set(1, ySign * yMagnitude * scale);
        args.set(2, originalZ * scale);
    }
}
