// Stand-in for the game's PlayerRenderState: the player's main arm and the item activation.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class PlayerRenderState {
    public final AvatarRenderState avatarRenderState = new AvatarRenderState();
    public ItemActivationRenderState itemActivation;

    public static class AvatarRenderState {
        public HumanoidArm mainArm = HumanoidArm.RIGHT;
    }

    public static class ItemActivationRenderState {
        public final ItemStack item;

        public ItemActivationRenderState(ItemStack item) {
            this.item = item;
        }
    }
}
