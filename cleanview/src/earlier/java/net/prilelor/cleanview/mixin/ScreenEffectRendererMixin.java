package net.prilelor.cleanview.mixin;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.prilelor.cleanview.CleanViewConfig;
import net.prilelor.cleanview.client.CleanView;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Mixin to modify totem pose stack scaling when rendering items in screen effect
 */
@Mixin(ScreenEffectRenderer.class)
public class ScreenEffectRendererMixin {
	
	/**
	 * Modify scale arguments when totem item is rendered
	 * Args order: scaleX, scaleY, scaleZ
	 */
	@ModifyArgs(method = "renderItemActivationAnimation", 
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;scale(FFF)V"))
	private void modifyTotemScaleArgs(Args args) {
		if (CleanView.isDisabled()) {
			return;
		}
		// Check if the item being rendered is a totem before modifying
		ItemStack itemActivationItem = ((ScreenEffectRendererAccessor) this).getItemActivationItem();
		// This runs for every PoseStack.scale call in the method. Any stack with the death
		// protection component counts as a totem here.
		if (itemActivationItem == null || !itemActivationItem.has(DataComponents.DEATH_PROTECTION)) {
			return; // Not a totem, don't modify
		}
		
		float scaleX = args.get(0);
		float scaleY = args.get(1);
		float scaleZ = args.get(2);
		
		// The sign of Y is kept, so a scaleY of -0.5 with a config scale of 2 becomes -1.0.
		float negate = scaleY < 0 ? -1.0f : 1.0f;
		float absScaleY = Math.abs(scaleY);
		
		// Get scale from config
		float configScale = CleanViewConfig.get().totemPopScale;
		
		// All three axes get the same factor, and a config scale of 1 leaves the vanilla size
		// unchanged.
		args.set(0, scaleX * configScale);
		args.set(1, negate * (absScaleY * configScale));
		args.set(2, scaleZ * configScale);
	}
}
