// Stand-in for the game's PoseStack: one pose matrix, no stack of entries.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import com.mojang.math.Axis;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public Matrix4f pose() {
        return pose;
    }

    public void translate(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        pose.rotate(axis.rotationDegrees(degrees));
    }

    public void scale(float x, float y, float z) {
        pose.scale(x, y, z);
    }
}
