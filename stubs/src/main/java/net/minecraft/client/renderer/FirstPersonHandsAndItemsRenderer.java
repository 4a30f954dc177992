// Stand-in for the game's first-person hands renderer: the held item is submitted with the pose
// stack as it stands, without the game's own positioning.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {
    public void submitArmWithItem(PlayerRenderState playerState, FirstPersonHandsAndItemsRenderState handsState,
                                  float partialTick, float pitch, InteractionHand hand, float swingProgress,
                                  ItemStack itemStack, float equipProgress, PoseStack poseStack,
                                  SubmitNodeCollector submitNodeCollector, int lightCoords) {
        new ItemStackRenderState().submit(poseStack, submitNodeCollector, lightCoords, 0, 0);
    }
}
