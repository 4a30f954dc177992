/*
 * Hooks first-person hand rendering just before the held item's render state is submitted. At that
 * point it adds the configured translation, rotation and scale to the `PoseStack` that the submit
 * call receives. Settings are chosen by physical arm, not by hand: the right arm uses the
 * `mainhand*` fields and the left arm uses the `offhand*` fields. Nothing changes when CleanView
 * is disabled or the hand is empty.
 */
package net.prilelor.cleanview.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItemsRenderer.class)
public class HeldItemRendererMixin {

    /**
     * Injects before the call to `ItemStackRenderState.submit`, so the extra transforms apply on
     * top of vanilla's item positioning for that hand.
     */
    @Inject(
            method = "submitArmWithItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"
            )
    )
    private void cleanview$scaleHeldItem(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState handsState,
                                         float partialTick, float pitch, InteractionHand hand, float swingProgress,
                                         ItemStack itemStack, float equipProgress, PoseStack matrices,
                                         SubmitNodeCollector submitNodeCollector, int lightCoords, CallbackInfo ci) {
        if (!CleanView.isDisabled() && !itemStack.isEmpty()) {
            CleanViewConfig config = CleanViewConfig.get();

            HumanoidArm mainArm = playerState.avatarRenderState.mainArm;
            // Maps the logical hand to a physical arm. For a left-handed player, `MAIN_HAND` gives
            // `LEFT`, so the `offhand*` fields are used.
            HumanoidArm arm = (hand == InteractionHand.MAIN_HAND) ? mainArm : mainArm.getOpposite();
            float scale, translateX, translateY, translateZ, rotateX, rotateY, rotateZ;

            if (arm == HumanoidArm.RIGHT) {
                scale = config.mainhandScale;
                translateX = config.mainhandTranslateX;
                translateY = config.mainhandTranslateY;
                translateZ = config.mainhandTranslateZ;
                rotateX = config.mainhandRotateX;
                rotateY = config.mainhandRotateY;
                rotateZ = config.mainhandRotateZ;
            } else {
                scale = config.offhandScale;
                translateX = config.offhandTranslateX;
                translateY = config.offhandTranslateY;
                translateZ = config.offhandTranslateZ;
                rotateX = config.offhandRotateX;
                rotateY = config.offhandRotateY;
                rotateZ = config.offhandRotateZ;
            }

            // Transforms are applied in the order translate, rotate X, Y, Z, then scale. Each one
            // composes onto the current matrix, so translation happens in the unrotated frame and
            // scale in the rotated one. Reordering these calls would move the item differently.
            // Zero offsets and angles and a scale of 1.0 skip their calls, so default values leave
            // the matrix untouched.
            if (translateX != 0.0f || translateY != 0.0f || translateZ != 0.0f) {
                matrices.translate(translateX, translateY, translateZ);
            }
            if (rotateX != 0.0f) matrices.rotateDegrees(Axis.XP, rotateX);
            if (rotateY != 0.0f) matrices.rotateDegrees(Axis.YP, rotateY);
            if (rotateZ != 0.0f) matrices.rotateDegrees(Axis.ZP, rotateZ);
            // Uniform scaling about the current origin; a scale of 0 collapses the item to a
            // point.
            if (scale != 1.0f) matrices.scale(scale, scale, scale);
        }
    }
}
