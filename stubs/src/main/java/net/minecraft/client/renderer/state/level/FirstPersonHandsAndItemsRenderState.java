// Stand-in for the game's FirstPersonHandsAndItemsRenderState: nothing in it is read.
package net.minecraft.client.renderer.state.level;

public class FirstPersonHandsAndItemsRenderState {
}
