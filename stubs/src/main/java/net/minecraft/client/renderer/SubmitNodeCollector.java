// Stand-in for the game's SubmitNodeCollector: it keeps the pose of each submitted item instead
// of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

public class SubmitNodeCollector {
    public final List<Matrix4f> submittedItems = new ArrayList<>();

    public void submitItem(PoseStack poseStack) {
        submittedItems.add(new Matrix4f(poseStack.pose()));
    }
}
