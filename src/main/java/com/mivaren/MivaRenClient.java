/*
 * Client entry point that registers entity renderers, the fear HUD and sound hooks, potion tints,
 * blood bow model predicates and two key bindings. The journal key sends an empty request to the
 * server; the response handler stores the decoded BossJournalData and opens BossJournalScreen. The
 * xray key only sends its packet. For the blood necklace, the worn model is added for baking and
 * drawn on the player's chest through the Trinkets renderer. While the necklace is equipped, a
 * per-tick check keeps a desaturating post-processing shader loaded.
 */
package com.mivaren;

import com.mivaren.client.gui.BossJournalScreen;
import com.mivaren.client.gui.FearHudOverlay;
import com.mivaren.client.render.BloodBoltEntityRenderer;
import com.mivaren.client.render.BloodClotEntityRenderer;
import com.mivaren.client.render.BloodwalkerEntityRenderer;
import com.mivaren.client.render.BoxerEntityRenderer;
import com.mivaren.client.render.MonsterikEntityRenderer;
import com.mivaren.client.render.NightmareEntityRenderer;
import com.mivaren.client.render.ThorncallerEntityRenderer;
import com.mivaren.client.render.WatcherEntityRenderer;
import com.mivaren.client.sound.FearSoundSystem;
import com.mivaren.mixin.GameRendererInvoker;

import dev.emi.trinkets.api.TrinketsApi;
import dev.emi.trinkets.api.client.TrinketRenderer;
import dev.emi.trinkets.api.client.TrinketRendererRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5272;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.lwjgl.glfw.GLFW;

public class MivaRenClient implements ClientModInitializer {

    /**
     * Extra model identifier with the inventory variant; registerPotionColors adds it to model
     * loading so the trinket renderer can fetch it baked.
     */
    private static final class_1091 NECKLACE_WORN_MODEL = new class_1091(
            "mivaren", "blood_necklace_worn", "inventory");

    /**
     * Static so the tick callback registered in registerKeys can poll both bindings.
     */
    private static class_304 journalKey;
    private static class_304 xrayKey;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.BLOODWALKER, BloodwalkerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.WATCHER, WatcherEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.NIGHTMARE, NightmareEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.THORNCALLER, ThorncallerEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.BLOOD_BOLT, BloodBoltEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.BLOOD_CLOT, BloodClotEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.MONSTERIK, MonsterikEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.BOXER, BoxerEntityRenderer::new);

        HudRenderCallback.EVENT.register(new FearHudOverlay());
        // The overlay instance is hooked into HUD rendering above, and FearHudOverlay.register
        // then does its own separate registration.
        FearHudOverlay.register();
        FearSoundSystem.register();
        registerPotionColors();
        registerBowPredicates();
        registerKeys();
    }

    private void registerKeys() {
        // Defaults to J and R; players can rebind both under the mivaren category.
        journalKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mivaren.journal",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                "category.mivaren"
        ));
        xrayKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mivaren.xray",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "category.mivaren"
        ));

        // Registered here so the response handler exists before the journal key can send its first
        // request.
        ClientPlayNetworking.registerGlobalReceiver(
                JournalNetworking.RESPONSE,
                (client, handler, buf, sender) -> {
                    // Decoded on the network thread before execute, because the buffer is only
                    // valid during this callback; the screen work then runs on the client thread.
                    BossJournalData data = BossJournalData.read(buf);
                    client.execute(() -> {
                        BossJournalScreen.latestData = data;
                        // If another screen was opened in the meantime, the data is still stored
                        // but no journal screen opens.
                        if (client.field_1755 == null) {
                            client.method_1507(new BossJournalScreen());
                        }
                    });
                }
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press, so several presses in one tick send several
            // requests. Presses made while a screen is open or with no connection are consumed and
            // dropped.
            while (journalKey.method_1436()) {
                if (client.field_1755 == null && client.method_1562() != null) {
                    ClientPlayNetworking.send(JournalNetworking.REQUEST, PacketByteBufs.create());
                }
            }
            while (xrayKey != null && xrayKey.method_1436()) {
                if (client.method_1562() != null) {
                    ClientPlayNetworking.send(MivaRen.XRAY_PACKET, PacketByteBufs.create());
                }
            }
        });
    }

    private void registerBowPredicates() {
        class_5272.method_27879(ModItems.BLOOD_BOW, new class_2960("pulling"), (stack, world, entity, seed) -> {
            // Returns 1 only while the entity is actively using this exact stack, so a bow held
            // but not in use does not show as drawn.
            if (entity != null && entity.method_6115() && entity.method_6030() == stack) {
                return 1.0F;
            }
            return 0.0F;
        });
        class_5272.method_27879(ModItems.BLOOD_BOW, new class_2960("pull"), (stack, world, entity, seed) -> {
            if (entity != null && entity.method_6030() == stack) {
                // Elapsed use ticks divided by 20: 10 ticks into the draw gives 0.5, 20 ticks
                // gives 1.0, and longer draws keep growing past 1.
                return (stack.method_7935() - entity.method_6014()) / 20.0F;
            }
            return 0.0F;
        });
    }

    private static final class_2960 BLOOD_NECKLACE_TEXTURE =
            new class_2960("mivaren", "textures/item/blood_necklace_texture.png");

    // Tint potions based on the custom potion they carry
    private void registerPotionColors() {
        ColorProviderRegistry.ITEM.register(
                (stack, tintIndex) -> {
                    // Only layer 0 is tinted; -1 leaves every other layer uncolored.
                    if (tintIndex != 0) return -1;
                    var potion = class_1844.method_8063(stack);
                    if (potion == ModPotions.BATTLE_POTION)    return 0xB22222;
                    if (potion == ModPotions.BERSERKER_POTION) return 0x8B0000;
                    if (potion == ModPotions.HEROIC_POTION)    return 0xFFD700;
                    // Any other potion falls back to its standard potion color.
                    return class_1844.method_8064(stack);
                },
                class_1802.field_8574,   // POTION
                class_1802.field_8436,   // SPLASH_POTION
                class_1802.field_8150,   // LINGERING_POTION
                class_1802.field_8087    // TIPPED_ARROW
        );

        // Register the worn necklace model so it gets loaded and baked
        ModelLoadingPlugin.register(pluginContext ->
                pluginContext.addModels(NECKLACE_WORN_MODEL));

        TrinketRendererRegistry.registerRenderer(ModItems.BLOOD_NECKLACE,
                (stack, slotReference, contextModel, matrices, vertexConsumers, light,
                 entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch) -> {
            // Skips non-player wearers and non-player models, since translateToChest needs both.
            if (!(entity instanceof class_742 player)) return;
            if (!(contextModel instanceof class_591<?> genericModel)) return;

            class_310 mc = class_310.method_1551();
            // The cast is unchecked; the instanceof test above only confirms a player model of
            // some generic type.
            var playerModel = (class_591<class_742>) genericModel;
            class_1087 wornModel = mc.method_1554().method_4742(NECKLACE_WORN_MODEL);
            // This push and the pop at the end keep these transforms from leaking into later
            // rendering.
            matrices.method_22903();
            TrinketRenderer.translateToChest(matrices, playerModel, player);
            // Rotate 180° around X and Y
            matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0f)); // X flip
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f)); // Y flip
            // Scale to necklace size
            matrices.method_22905(0.45f, 0.45f, 0.45f);
            // Applied after scaling, so it is in scaled units: -0.5 times 0.45 shifts the model
            // 0.225 blocks, centering its 0 to 1 model space.
            matrices.method_46416(-0.5f, 0.2f, -0.15f); // hang at chest level, slightly forward
            // The baked model's UVs point into the block atlas, where its texture is stitched.
            class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23576(class_1059.field_5275));
            // Draws the baked model with white color multipliers, the light passed to the renderer
            // and the default overlay.
            mc.method_1541().method_3350().method_3367(
                    matrices.method_23760(), vc, null, wornModel,
                    1.0f, 1.0f, 1.0f, light, class_4608.field_21444);
            matrices.method_22909();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                // Read every tick from the Trinkets component, so the shader follows equipping and
                // unequipping within one tick.
                boolean isCursed = TrinketsApi.getTrinketComponent(client.field_1724)
                        .map(comp -> comp.isEquipped(ModItems.BLOOD_NECKLACE))
                        .orElse(false);

                if (isCursed) {
                    // Loads the shader only when no post processor is active, so it is not
                    // reloaded every tick; if another post effect is already active, desaturate is
                    // not applied.
                    if (client.field_1773.method_3183() == null) {
                        ((GameRendererInvoker) client.field_1773)
                                .invokeLoadPostProcessor(new class_2960("minecraft", "shaders/post/desaturate.json"));
                    }
                } else {
                    // Clears only the desaturate processor loaded above, so other shaders stay.
                    if (client.field_1773.method_3183() != null
                            && client.field_1773.method_3183().method_1260().equals("minecraft:shaders/post/desaturate.json")) {
                        client.field_1773.method_3207();
                    }
                }
            }
        });
    }
}
