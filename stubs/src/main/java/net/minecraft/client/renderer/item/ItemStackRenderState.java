// Stand-in for the game's ItemStackRenderState: submitting hands the pose to the collector.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;

public class ItemStackRenderState {
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        collector.submitItem(poseStack);
    }
}
