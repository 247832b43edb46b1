/*
 * Tests the client side on a started server. Each mod entity's renderer must use the expected
 * shipped texture, model and animation files, and the GeckoLib bosses switch animations by
 * movement, target and phase. Custom potions are tinted on layer zero, and the Blood Bow's pose
 * follows its draw time. The necklace is drawn only on the player wearing it, and the curse swaps
 * in the desaturate shader without clearing other shaders. Helpers look up entities and renderers
 * by mivaren id, capture the buffers and matrices a renderer asks for, and read the controller
 * named main_controller.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mivaren.entity.BoxerEntity;
import com.mivaren.entity.MonsterikEntity;
import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.mixin.GameRendererInvoker;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;
import dev.emi.trinkets.api.client.TrinketRendererRegistry;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.host.Host;
import net.minecraft.class_1059;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1921;
import net.minecraft.class_1928;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5272;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_757;
import net.minecraft.class_7923;
import net.minecraft.class_897;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ClientRenderTest {
    @Test
    @SuppressWarnings("unchecked")
    void eachEntityTypeIsDrawnWithItsShippedFilesAndTheBoxerTurnsInItsOwnMatrix() {
        Host.startServer();
        class_3218 world = Host.server.method_30002();
        // The first four names use renderers that report only a texture; the last four use
        // GeckoLib renderers that also report a model and an animation file.
        List<String> names = List.of("bloodwalker", "watcher", "blood_bolt", "blood_clot", "nightmare", "thorncaller", "monsterik", "boxer");
        for (String name : names) {
            class_897<class_1297> renderer = renderer(name);
            class_1297 mob = entityType(name).method_5883(world);
            // The texture comes first, followed by the model and animation ids when the renderer
            // is a GeckoLib one.
            List<String> ids = new ArrayList<>(List.of(renderer.method_3931(mob).toString()));
            if (renderer instanceof GeoEntityRenderer<?> geo) {
                GeoModel<GeoEntity> model = (GeoModel<GeoEntity>) geo.getGeoModel();
                ids.add(model.getModelResource((GeoEntity) mob).toString());
                ids.add(model.getAnimationResource((GeoEntity) mob).toString());
            }
            // Names starting with blood_ are drawn with the vanilla snowball texture. Every other
            // name expects its own texture in a folder named after it, such as
            // mivaren:textures/entity/boxer/boxer.png.
            String texture = name.startsWith("blood_") ? "minecraft:textures/item/snowball.png" : "mivaren:textures/entity/" + name + "/" + name + ".png";
            List<String> expected = names.indexOf(name) < 4 ? List.of(texture)
                    : List.of(texture, "mivaren:geo/" + name + ".geo.json", "mivaren:animations/" + name + ".animation.json");
            assertEquals(expected, ids);
            // Only ids in the mivaren namespace are checked against the bundled assets; the
            // snowball texture comes from the game's own assets.
            for (String id : ids) if (id.startsWith("mivaren:")) assertShips(id);
        }
        // The projectiles are drawn as one textured quad each.
        for (String name : List.of("blood_bolt", "blood_clot")) {
            List<class_4588> drawn = new ArrayList<>();
            // The buffer provider records each buffer it hands out, so the asserts below can count
            // requests and vertices.
            renderer(name).method_3936(entityType(name).method_5883(world), 0f, 0f, new class_4587(), layer -> {
                drawn.add(new class_4588(layer));
                return drawn.get(drawn.size() - 1);
            }, 15);
            assertEquals(1, drawn.size());
            assertEquals("minecraft:textures/item/snowball.png", drawn.get(0).layer.texture().toString());
            // Four vertices make a single quad.
            assertEquals(4, drawn.get(0).vertices.size());
        }

        // Both mobs are drawn at yaw 30. The Boxer's front must point the opposite way in x and z
        // to the Nightmare's, and its renderer's pushes and pops must leave the stack empty.
        Vector3f nightmareFacing = drawnFacing("nightmare", world, new class_4587());
        class_4587 matrices = new class_4587();
        Vector3f boxerFacing = drawnFacing("boxer", world, matrices);
        assertEquals(-nightmareFacing.x, boxerFacing.x, 1e-5);
        assertEquals(-nightmareFacing.z, boxerFacing.z, 1e-5);
        assertEquals("push", matrices.operations.get(0));
        assertEquals("pop", matrices.operations.get(matrices.operations.size() - 1));
        assertEquals(0, matrices.depth());
    }

    @Test
    void bossControllersPickTheirLoopAndPlayATriggeredAnimationToItsEnd() {
        Host.startServer();
        class_3222 player = Host.join("Watcher", 0);
        // The bosses stand beyond their follow range; the Thorncaller, which is not persistent, within despawn range.
        Host.server.method_3767().set(class_1928.field_19390, false);
        NightmareEntity nightmare = spawn(ModEntities.NIGHTMARE, 200);
        BoxerEntity boxer = spawn(ModEntities.BOXER, 260);
        ThorncallerEntity thorncaller = spawn(ModEntities.THORNCALLER, 70);
        MonsterikEntity monsterik = spawn(ModEntities.MONSTERIK, 380);
        Host.tick(1);
        // Standing still, the Nightmare and Thorncaller play idle, the Boxer plays walk with no
        // animation prefix, and Monsterik plays nothing.
        assertEquals("animation.nightmare.idle", playing(nightmare));
        assertEquals("walk", playing(boxer));
        assertEquals("animation.thorncaller.idle", playing(thorncaller));
        assertNull(playing(monsterik));

        // A sideways push with no target switches the Nightmare and Thorncaller to walk.
        pushAndTick(nightmare, thorncaller, monsterik);
        assertEquals("animation.nightmare.walk", playing(nightmare));
        assertEquals("animation.thorncaller.walk", playing(thorncaller));
        assertNull(playing(monsterik));

        // With the player as target and moving, the Nightmare and Boxer switch to run.
        nightmare.method_5980(player);
        boxer.method_5980(player);
        pushAndTick(nightmare, boxer);
        assertEquals("animation.nightmare.run", playing(nightmare));
        assertEquals("run", playing(boxer));

        // Half health starts phase 2, whose transition triggers the attack; it plays to its end before the run loop.
        monsterik.method_6033(monsterik.method_6063() / 2);
        // The attack holds for STAGE_TICKS minus 1 pushed ticks, and two more pushed ticks bring
        // in the run loop.
        for (int t = 0; t < RawAnimation.STAGE_TICKS - 1; t++) {
            pushAndTick(monsterik);
            assertEquals("animation.monsterik.attack", playing(monsterik));
        }
        pushAndTick(monsterik);
        pushAndTick(monsterik);
        assertEquals("animation.monsterik.run", playing(monsterik));
    }

    @Test
    void customPotionsAreTintedOnLayerZeroOnly() {
        Host.startServer();
        class_1842[] potions = {ModPotions.BATTLE_POTION, ModPotions.BERSERKER_POTION, ModPotions.HEROIC_POTION, class_1847.field_8999};
        // Each of the four potion item kinds is checked with the three mod potions and one vanilla
        // potion.
        for (class_1935 item : new class_1935[]{class_1802.field_8574, class_1802.field_8436, class_1802.field_8150, class_1802.field_8087}) {
            List<Integer> colours = new ArrayList<>();
            for (class_1842 potion : potions) {
                class_1799 stack = class_1844.method_8061(new class_1799(item), potion);
                colours.add(ColorProviderRegistry.ITEM.get(item).getColor(stack, 0));
                // Layer 1 returns -1 in every case, so only layer 0 is tinted.
                assertEquals(-1, ColorProviderRegistry.ITEM.get(item).getColor(stack, 1));
            }
            // The vanilla potion keeps the colour the game computes for it, while the mod potions
            // get 0xB22222, 0x8B0000 and 0xFFD700.
            int own = class_1844.method_8064(class_1844.method_8061(new class_1799(item), class_1847.field_8999));
            assertEquals(List.of(0xB22222, 0x8B0000, 0xFFD700, own), colours);
        }
    }

    @Test
    void theBowPoseFollowsTheStackBeingDrawnAndTheTicksSpent() {
        Host.startServer();
        class_3222 archer = Host.join("Archer", 0);
        class_1799 drawn = new class_1799(ModItems.BLOOD_BOW);
        class_1799 other = new class_1799(ModItems.BLOOD_BOW);
        archer.method_5673(class_1304.field_6173, drawn);
        archer.method_5673(class_1304.OFFHAND, other);
        // Before the bow is used, the pulling and pull values both read 0.
        assertEquals(List.of(0f, 0f), pose(drawn, archer));

        Host.use(archer, class_1268.MAIN_HAND);
        Host.tick(10);
        // After 10 ticks of drawing, the stack reads pulling 1 and pull 0.5, and after 30 ticks
        // pull reads 1.5, so pull keeps growing past 1. The offhand bow and a null holder read 0.
        assertEquals(List.of(1f, 0.5f), pose(drawn, archer));
        assertEquals(List.of(0f, 0f), pose(other, archer));
        assertEquals(List.of(0f, 0f), pose(drawn, null));
        Host.tick(20);
        assertEquals(List.of(1f, 1.5f), pose(drawn, archer));
    }

    @Test
    void theWornNecklaceIsDrawnOnAPlayersChestWithItsShippedModelOnly() {
        Host.startServer();
        curse(Host.join("Wearer", 0));
        class_310 client = class_310.method_1551();
        // Cursing puts the necklace in slot 0 of the necklace slot in the chest group of the
        // client player's trinkets.
        TrinketInventory slot = TrinketsApi.getTrinketComponent(client.field_1724).get().getInventory().get("chest").get("necklace");
        class_1799 worn = slot.method_5438(0);
        assertTrue(worn.method_31574(ModItems.BLOOD_NECKLACE));

        class_591<class_1309> model = new class_591<>(new class_630(new class_5601(new class_2960("player"), "main")));
        class_4587 matrices = new class_4587();
        List<class_1921> layers = new ArrayList<>();
        class_4597 buffers = layer -> {
            layers.add(layer);
            return new class_4588(layer);
        };
        var renderer = TrinketRendererRegistry.getRenderer(worn.method_7909()).get();
        // The necklace is rendered once for the client player and once for a class_1642 entity.
        // One layer and one model must be requested in total, so the second call draws nothing.
        renderer.render(worn, new SlotReference(slot, 0), model, matrices, buffers, 15, client.field_1724, 0, 0, 0, 0, 0, 0);
        renderer.render(worn, new SlotReference(slot, 0), model, new class_4587(), buffers, 15,
                new class_1642(class_1299.field_6051, Host.server.method_30002()), 0, 0, 0, 0, 0, 0);

        assertEquals(List.of(class_1921.method_23576(class_1059.field_5275)), layers);
        var rendered = client.method_1541().method_3350().rendered;
        assertEquals(List.of("mivaren:blood_necklace_worn#inventory"), rendered.stream().map(m -> m.id().toString()).toList());
        // The matrix stack is back at depth 0 after the player's draw.
        assertEquals(0, matrices.depth());
        assertShips("mivaren:models/item/blood_necklace_worn.json");
        assertShips("mivaren:textures/item/blood_necklace_texture.png");
    }

    @Test
    void theCursedClientSeesTheDesaturatedScreenAndOtherShadersAreKept() {
        Host.startServer();
        class_3222 player = Host.join("Cursed", 0);
        class_757 gameRenderer = class_310.method_1551().field_1773;
        // Spectating a creeper loads its shader, which outlasts a tick without the necklace.
        ((GameRendererInvoker) gameRenderer).invokeLoadPostProcessor(new class_2960("minecraft", "shaders/post/creeper.json"));
        class_279 creeper = gameRenderer.method_3183();
        Host.tick(1);
        // Without the curse, the creeper shader stays in place after a tick.
        assertSame(creeper, gameRenderer.method_3183());
        gameRenderer.method_3207();

        curse(player);
        class_279 shader = gameRenderer.method_3183();
        // Breaking the monolith loads the desaturate shader at once. The same instance remains
        // after 5 ticks, so it is not reloaded every tick.
        assertEquals("minecraft:shaders/post/desaturate.json", shader.id.toString());
        Host.tick(5);
        assertSame(shader, gameRenderer.method_3183());

        MivaRen.removeCurse(Host.server);
        Host.tick(1);
        // After removeCurse, one tick is enough for the shader to be cleared.
        assertNull(gameRenderer.method_3183());
    }

    /** Breaks a blood monolith next to the player, which curses every player online. */
    private static void curse(class_3222 player) {
        // The monolith goes two blocks east of the player's block, and the tick after the break
        // lets the curse reach the client.
        class_2338 pos = player.method_24515().method_10069(2, 0, 0);
        player.method_51469().method_8501(pos, ModBlocks.MONOLIT.method_9564());
        assertTrue(Host.breakBlock(player, pos));
        Host.tick(1);
    }

    @SuppressWarnings("unchecked")
    private static class_1299<class_1297> entityType(String name) {
        // Entity types are looked up by id in the mivaren namespace, and the unchecked cast lets
        // one helper serve every type.
        return (class_1299<class_1297>) class_7923.field_41177.method_10223(new class_2960("mivaren", name));
    }

    private static class_897<class_1297> renderer(String name) {
        // Each call builds a new renderer from a fresh context.
        return EntityRendererRegistry.get(entityType(name)).create(new class_5617.class_5618());
    }

    /** Draws a mob at yaw 30 and returns where the model's front points when it is drawn. */
    private static Vector3f drawnFacing(String name, class_3218 world, class_4587 matrices) {
        Vector3f facing = new Vector3f();
        renderer(name).method_3936(entityType(name).method_5883(world), 30f, 0f, matrices, layer -> {
            // The facing is read when the renderer first asks for a buffer. It maps the model's +z
            // direction through the pose matrix in effect at that moment.
            matrices.method_23760().position.transformDirection(0, 0, 1, facing);
            return new class_4588(layer);
        }, 15);
        return facing;
    }

    private static void assertShips(String id) {
        class_2960 file = new class_2960(id);
        // Looks the file up under assets/namespace/path on the test class path and fails with the
        // id if it is missing.
        assertNotNull(ClientRenderTest.class.getClassLoader().getResource("assets/" + file.getNamespace() + "/" + file.getPath()), id);
    }

    private static <T extends class_1297> T spawn(class_1299<T> type, int east) {
        T mob = type.method_5883(Host.server.method_30002());
        // Mobs are placed east along x at y 64 and z 0.5, in the centre of a block.
        mob.method_5814(east + 0.5, 64, 0.5);
        Host.server.method_30002().method_8649(mob);
        return mob;
    }

    /** Moves each mob sideways for one tick, as walking would. */
    private static void pushAndTick(class_1297... mobs) {
        // Each mob gets an x velocity of 0.3 before the single tick.
        for (class_1297 mob : mobs) mob.method_18800(0.3, 0, 0);
        Host.tick(1);
    }

    private static String playing(GeoEntity mob) {
        // Reads the controller named main_controller and returns null when nothing is playing.
        RawAnimation playing = mob.getAnimatableInstanceCache().getManager().getAnimationControllers().get("main_controller").getPlayingAnimation();
        return playing == null ? null : playing.toString();
    }

    private static List<Float> pose(class_1799 stack, class_1309 holder) {
        // Returns the pulling value and then the pull value that the Blood Bow's model predicates
        // give for this stack and holder.
        return List.of(class_5272.get(ModItems.BLOOD_BOW, new class_2960("pulling")).call(stack, null, holder, 0),
                class_5272.get(ModItems.BLOOD_BOW, new class_2960("pull")).call(stack, null, holder, 0));
    }
}
