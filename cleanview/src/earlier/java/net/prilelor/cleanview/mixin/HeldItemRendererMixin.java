/*
 * Before the game draws an item in first person, this shifts, rotates and scales the pose stack
 * using per-hand values from the config. It injects at the head of the item render method, so the
 * original method then draws with the modified stack. The right-hand display context reads the
 * mainhand settings and the left-hand context reads the offhand settings; any other context keeps
 * identity defaults and changes nothing.
 */
package net.prilelor.cleanview.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to scale held items by transforming the pose stack
 */
@Mixin(ItemInHandRenderer.class)
public class HeldItemRendererMixin {
	
	/**
	 * Scale and transform held items based on their first person transform mode
	 */
	@Inject(method = "renderItem",
			at = @At("HEAD"))
	private void cleanview$scaleHeldItem(LivingEntity entity, ItemStack item, ItemDisplayContext transformMode, PoseStack matrices, SubmitNodeCollector submitNodeCollector, int light, CallbackInfo ci) {
		// Skip if disabled
		if (CleanView.isDisabled()) {
			// Returning here leaves the pose stack untouched, so the item keeps its vanilla size
			// and position.
			return;
		}
		
		// Get scale and transform from config based on transform mode
		if (!item.isEmpty()) {
			// These defaults form the identity transform, so third-person, GUI and other contexts
			// fall through with no effect.
			CleanViewConfig config = CleanViewConfig.get();
			float scale = 1.0f;
			float translateX = 0.0f;
			float translateY = 0.0f;
			float translateZ = 0.0f;
			float rotateX = 0.0f;
			float rotateY = 0.0f;
			float rotateZ = 0.0f;
			
			if (transformMode == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
				scale = config.mainhandScale;
				translateX = config.mainhandTranslateX;
				translateY = config.mainhandTranslateY;
				translateZ = config.mainhandTranslateZ;
				rotateX = config.mainhandRotateX;
				rotateY = config.mainhandRotateY;
				rotateZ = config.mainhandRotateZ;
			} else if (transformMode == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
				scale = config.offhandScale;
				translateX = config.offhandTranslateX;
				translateY = config.offhandTranslateY;
				translateZ = config.offhandTranslateZ;
				rotateX = config.offhandRotateX;
				rotateY = config.offhandRotateY;
				rotateZ = config.offhandRotateZ;
			}
			
			// Apply transformations if any are non-zero
			if (translateX != 0.0f || translateY != 0.0f || translateZ != 0.0f) {
				// Order is translate, then X, Y and Z rotation, then scale: each later step acts
				// in the frame left by the earlier ones. So the offset is not scaled (translateX
				// 0.1 with scale 0.5 still moves 0.1), and rotations turn about the shifted
				// origin.
				matrices.translate(translateX, translateY, translateZ);
			}
			if (rotateX != 0.0f) {
				// Config angles are in degrees and are converted to radians here, so 90 becomes
				// about 1.5708.
				matrices.mulPose(new org.joml.Quaternionf().rotateX((float) Math.toRadians(rotateX)));
			}
			if (rotateY != 0.0f) {
				matrices.mulPose(new org.joml.Quaternionf().rotateY((float) Math.toRadians(rotateY)));
			}
			if (rotateZ != 0.0f) {
				matrices.mulPose(new org.joml.Quaternionf().rotateZ((float) Math.toRadians(rotateZ)));
			}
			// Scaling is uniform on all three axes; 0.5 halves the item in every dimension, and
			// 1.0 is skipped as a no-op.
			if (scale != 1.0f) {
				matrices.scale(scale, scale, scale);
			}
		}
	}
}
