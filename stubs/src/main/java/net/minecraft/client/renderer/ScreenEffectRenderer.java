// Stand-in for the game's ScreenEffectRenderer: the item activation animation scales the item up
// with Y flipped, then submits it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;

public class ScreenEffectRenderer {
    public void renderItemActivationAnimation(PlayerRenderState playerState, PoseStack poseStack, float partialTick,
                                              SubmitNodeCollector submitNodeCollector) {
        poseStack.scale(50.0F, -50.0F, 50.0F);
        new ItemStackRenderState().submit(poseStack, submitNodeCollector, 15728880, 0, 0);
    }
}
