/*
 * Exposes the renderer's private itemActivationItem field through a generated getter, so other
 * mixins can cast the renderer to this interface and read the stack being animated.
 */
package net.prilelor.cleanview.mixin;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to access private fields in ScreenEffectRenderer
 */
@Mixin(ScreenEffectRenderer.class)
public interface ScreenEffectRendererAccessor {
	@Accessor("itemActivationItem")
	ItemStack getItemActivationItem();
}
