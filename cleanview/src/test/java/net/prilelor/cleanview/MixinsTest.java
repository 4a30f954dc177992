/*
 * Drives the hand renderer, the activation animation and the particle engine, with chosen
 * settings, and checks the poses and particle sizes they produce against hand-worked values. Each
 * test edits the shared CleanViewConfig object in place. Setup therefore deletes cleanview.json
 * and starts a new client to bring back the defaults, and only then fetches the object. Poses are
 * read back from the last item the collector received, and particles are placed relative to a
 * camera entity at the origin.
 */
package net.prilelor.cleanview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** The mixins as the loader stand-in applies them to the stand-in game. */
class MixinsTest {
    /**
     * Under JUnit's default per-method lifecycle these are fresh for each test. Within one test
     * the collector keeps every pose submitted.
     */
    private final PlayerRenderState player = new PlayerRenderState();
    private final SubmitNodeCollector collector = new SubmitNodeCollector();
    private final ParticleEngine particles = new ParticleEngine();
    private LivingEntity camera;
    private CleanViewConfig config;

    @BeforeEach
    void startWithDefaults() throws IOException {
        // Deleted before the client starts, so its load finds no file and falls back to the
        // defaults, undoing the previous test's edits.
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("cleanview.json"));
        new Minecraft().cameraEntity = camera = new LivingEntity(0, 0, 0);
        // Fetched after the client starts, because load replaces the instance. An object fetched
        // earlier would be edited without the mixins ever seeing it.
        config = CleanViewConfig.get();
    }

    @Test
    void heldItemsTakeTheValuesOfTheArmHoldingThem() {
        config.mainhandTranslateX = 0.5f;
        config.mainhandRotateY = 90.0f;
        config.mainhandScale = 2.0f;
        config.offhandTranslateY = -0.25f;
        config.offhandRotateX = 45.0f;
        config.offhandRotateY = 60.0f;
        config.offhandRotateZ = 30.0f;
        config.offhandScale = 0.5f;
        // Expected poses translate first, then rotate about X, Y and Z in that order, then scale
        // uniformly. The right arm takes the mainhand values and the left arm the offhand ones.
        Matrix4f right = new Matrix4f().translate(0.5f, 0, 0).rotateY(radians(90)).scale(2.0f);
        Matrix4f left = new Matrix4f().translate(0, -0.25f, 0)
                .rotateX(radians(45)).rotateY(radians(60)).rotateZ(radians(30)).scale(0.5f);
        ItemStack sword = new ItemStack("diamond_sword");

        assertPose(right, heldItemPose(InteractionHand.MAIN_HAND, sword));
        assertPose(left, heldItemPose(InteractionHand.OFF_HAND, sword));
        // With the main arm on the left, the main hand takes the offhand values, so the settings
        // follow the arm, not the hand.
        player.avatarRenderState.mainArm = HumanoidArm.LEFT;
        assertPose(left, heldItemPose(InteractionHand.MAIN_HAND, sword));
        assertPose(right, heldItemPose(InteractionHand.OFF_HAND, sword));
        // An empty hand gets none of the settings, so its submitted pose stays the identity.
        assertPose(new Matrix4f(), heldItemPose(InteractionHand.MAIN_HAND, ItemStack.EMPTY));
    }

    @Test
    void quadParticlesAreDrawnAtParticleScaleButTotemParticlesAreNot() {
        config.particleScale = 0.5f;
        // The base quad size here is 0.1, so 0.1 × 0.5 = 0.05. The totem particle stays at 0.1
        // because particleScale does not reach it.
        assertEquals(0.05f, size(ParticleTypes.ENTITY_EFFECT), 1e-6f);
        assertEquals(0.1f, size(ParticleTypes.TOTEM_OF_UNDYING), 1e-6f);
    }

    @Test
    void nearStatusEffectParticlesAreKeptAtTheSetRate() {
        config.statusEffectParticlesKept = 0.0f;
        // (1, 1, 0) lies about 1.41 blocks from the camera, near enough to be dropped at a keep
        // rate of 0. (3, 0, 0), 3 blocks away, is kept.
        assertNull(particles.createParticle(ParticleTypes.ENTITY_EFFECT, 1, 1, 0, 0, 0, 0));
        assertNotNull(particles.createParticle(ParticleTypes.ENTITY_EFFECT, 3, 0, 0, 0, 0, 0));
        assertNotNull(particles.createParticle(ParticleTypes.ITEM_SLIME, 1, 0, 0, 0, 0, 0));
        // A slime item particle counts as a status effect particle only while the camera entity
        // has Oozing.
        camera.addEffect(MobEffects.OOZING);
        assertNull(particles.createParticle(ParticleTypes.ITEM_SLIME, 1, 0, 0, 0, 0, 0));

        config.statusEffectParticlesKept = 0.5f;
        int kept = 0;
        for (int i = 0; i < 1000; i++) {
            if (particles.createParticle(ParticleTypes.ENTITY_EFFECT, 1, 0, 0, 0, 0, 0) != null) kept++;
        }
        // With 1000 tries at 0.5 the standard deviation is about 16, so the window reaches more
        // than six deviations either side of 500 and a chance failure is very unlikely.
        assertTrue(kept > 400 && kept < 600, kept + " of 1000 kept");
    }

    @Test
    void totemAndItemParticlesTakeTheirOwnScales() {
        config.TotemParticleScale = 2.0f;
        config.eatingCrumbsScale = 0.5f;
        // Each scale acts on its own type only. The totem particle becomes 0.1 × 2 = 0.2 and item
        // crumbs 0.1 × 0.5 = 0.05, while the effect particle stays 0.1.
        assertEquals(0.2f, size(ParticleTypes.TOTEM_OF_UNDYING), 1e-6f);
        assertEquals(0.05f, size(ParticleTypes.ITEM), 1e-6f);
        assertEquals(0.1f, size(ParticleTypes.ENTITY_EFFECT), 1e-6f);
    }

    @Test
    void totemPopIsScaledWithTheSignOfYKeptAndOtherItemsAreNot() {
        config.totemPopScale = 2.0f;
        // The pop's own scale of 50, -50, 50 doubles to 100, -100, 100, and Y stays negative. The
        // sword lacks the death protection component, so it is left unchanged.
        assertEquals(new Vector3f(100, -100, 100), popScale(new ItemStack("totem_of_undying", DataComponents.DEATH_PROTECTION)));
        assertEquals(new Vector3f(50, -50, 50), popScale(new ItemStack("diamond_sword")));
    }

    private Matrix4f heldItemPose(InteractionHand hand, ItemStack item) {
        // A new PoseStack on each call keeps poses from compounding across calls.
        new FirstPersonHandsAndItemsRenderer().submitArmWithItem(player, new FirstPersonHandsAndItemsRenderState(),
                0, 0, hand, 0, item, 0, new PoseStack(), collector, 0);
        return collector.submittedItems.get(collector.submittedItems.size() - 1);
    }

    private Vector3f popScale(ItemStack item) {
        player.itemActivation = new PlayerRenderState.ItemActivationRenderState(item);
        new ScreenEffectRenderer().renderItemActivationAnimation(player, new PoseStack(), 0, collector);
        Matrix4f pose = collector.submittedItems.get(collector.submittedItems.size() - 1);
        return new Vector3f(pose.m00(), pose.m11(), pose.m22());
    }

    // Created 3 blocks from the camera entity, where no status effect particle is dropped.
    private float size(ParticleType<?> type) {
        return ((SingleQuadParticle) particles.createParticle(type, 3, 0, 0, 0, 0, 0)).getQuadSize(0);
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    private static void assertPose(Matrix4f expected, Matrix4f actual) {
        // The 1e-5 tolerance absorbs float rounding from the trigonometry in the rotations.
        assertTrue(expected.equals(actual, 1e-5f), () -> "expected\n" + expected + "but was\n" + actual);
    }
}
