// Stand-in for the game's main class. It starts the client, which runs the mods' client
// entrypoints; makes the slider changes given on the command line, such as
// "Right Hand/Translations/X=0.25", on the settings screen that Mod Menu opens, and closes it;
// then draws one frame and prints what the mods changed in it.
package net.minecraft.client.main;

import java.text.DecimalFormat;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.prilelor.nebsconfiglib.ConfigScreen;

public class Main {
    /**
     * The game's own main parses launch options and then runs the client until it quits. This one
     * builds the client, applies any slider changes given as arguments, draws one frame and
     * returns.
     */
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        if (args.length > 0) changeSettings(minecraft, args);
        drawFrame(minecraft);
    }

    private static void changeSettings(Minecraft minecraft, String[] changes) {
        ModMenuApi mod = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigScreen screen = (ConfigScreen) mod.getModConfigScreenFactory().create(new Screen("Mods"));
        minecraft.setScreen(screen);
        for (String change : changes) {
            int equals = change.lastIndexOf('=');
            ConfigScreen.Slider slider = screen.slider(change.substring(0, equals));
            slider.moveTo(Float.parseFloat(change.substring(equals + 1)));
            System.out.println(screen.getTitle() + ": " + change.substring(0, equals) + " = " + slider.getValue());
        }
        screen.onClose();
        System.out.println("Settings saved; screen shown: " + minecraft.screen.getTitle());
    }

    private static void drawFrame(Minecraft minecraft) {
        minecraft.cameraEntity = new LivingEntity(0, 0, 0);
        PlayerRenderState player = new PlayerRenderState();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        DecimalFormat format = new DecimalFormat(" 0.000;-0.000");

        FirstPersonHandsAndItemsRenderer hands = new FirstPersonHandsAndItemsRenderer();
        for (InteractionHand hand : InteractionHand.values()) {
            hands.submitArmWithItem(player, new FirstPersonHandsAndItemsRenderState(), 0, 0, hand, 0,
                    new ItemStack("diamond_sword"), 0, new PoseStack(), collector, 0);
        }
        System.out.print("Held item, right arm (main hand), pose:\n" + collector.submittedItems.get(0).toString(format));
        System.out.print("Held item, left arm (off hand), pose:\n" + collector.submittedItems.get(1).toString(format));

        player.itemActivation = new PlayerRenderState.ItemActivationRenderState(
                new ItemStack("totem_of_undying", DataComponents.DEATH_PROTECTION));
        new ScreenEffectRenderer().renderItemActivationAnimation(player, new PoseStack(), 0, collector);
        Matrix4f totem = collector.submittedItems.get(2);
        System.out.println("Totem pop scale: " + totem.m00() + ", " + totem.m11() + ", " + totem.m22());

        ParticleEngine particles = new ParticleEngine();
        System.out.println("Particle size: plain " + size(particles, ParticleTypes.ENTITY_EFFECT)
                + ", totem " + size(particles, ParticleTypes.TOTEM_OF_UNDYING)
                + ", item (eating crumbs) " + size(particles, ParticleTypes.ITEM));

        int near = 0;
        int far = 0;
        for (int i = 0; i < 100; i++) {
            if (particles.createParticle(ParticleTypes.ENTITY_EFFECT, 1, 0, 0, 0, 0, 0) != null) near++;
            if (particles.createParticle(ParticleTypes.ENTITY_EFFECT, 3, 0, 0, 0, 0, 0) != null) far++;
        }
        System.out.println("Status effect particles kept: " + near + " of 100 within 2 blocks, " + far + " of 100 farther");
    }

    // The drawn size of a particle of this type created 3 blocks from the camera.
    private static float size(ParticleEngine particles, ParticleType<?> type) {
        return ((SingleQuadParticle) particles.createParticle(type, 3, 0, 0, 0, 0, 0)).getQuadSize(0);
    }
}
