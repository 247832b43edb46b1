/*
 * Checks, against a server started through Host, that the mod's content is registered and wired
 * up. It covers items, blocks, block items, entity attribute defaults, sounds and potions under
 * their ids, and the blood gear's numbers. It also covers the creative tab's order, the brewing
 * results, the overworld biome additions with the shipped worldgen JSON, and the text of tooltips,
 * key bindings and the sounds file. Each test starts the server, then reads entries back by the
 * same ids the mod registers them under. Small helpers at the end look up a potion, run one
 * brewing step, collect tooltip lines and read classpath JSON.
 */
package com.mivaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaren.entity.BloodwalkerEntity;
import com.mivaren.entity.BoxerEntity;
import com.mivaren.entity.MonsterikEntity;
import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.entity.WatcherEntity;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.host.Host;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ContentTest {
    @Test
    void theStartRegistersEveryItemBlockEntitySoundAndPotionUnderItsId() throws Exception {
        // Each test starts the server before any lookup, since the checks below read what that
        // start registered.
        Host.startServer();
        // Reflection walks every public field of ModItems, so an added item field is checked
        // without editing this test. Its id is the field name in lower case.
        for (java.lang.reflect.Field f : ModItems.class.getFields()) {
            // Two ids differ from their field names. BLOOD_STAFF lowercases to "blood_staff" and
            // is rewritten to "blood_staf", and "blood_shield" becomes "crimson_shield_item". Any
            // other field, e.g. BLOOD_INGOT, maps straight to "blood_ingot".
            String id = f.getName().toLowerCase().replace("blood_staff", "blood_staf").replace("blood_shield", "crimson_shield_item");
            // f.get(null) reads the static field, and assertSame demands that exact instance from
            // the lookup, not an equal one. The id doubles as the failure message.
            assertSame(f.get(null), class_7923.field_41178.method_10223(MivaRen.id(id)), id);
        }
        assertSame(ModBlocks.CRIMSON_ORE, class_7923.field_41175.method_10223(MivaRen.id("crimson_ore")));
        assertSame(ModBlocks.MONOLIT, class_7923.field_41175.method_10223(MivaRen.id("monolit")));
        // The cast to class_1747 fails with a ClassCastException if the item under the block's id
        // is of another kind. getBlock must then return the same block instance.
        assertSame(ModBlocks.CRIMSON_ORE, ((class_1747) class_7923.field_41178.method_10223(MivaRen.id("crimson_ore"))).getBlock());
        assertSame(ModBlocks.MONOLIT, ((class_1747) class_7923.field_41178.method_10223(MivaRen.id("monolit"))).getBlock());

        // Flattened pairs of entity id and that entity class's attribute builder; the loop below
        // steps by two.
        Object[] mobs = {"bloodwalker", BloodwalkerEntity.createBloodwalkerAttributes(), "watcher", WatcherEntity.createWatcherAttributes(),
                "nightmare", NightmareEntity.createNightmareAttributes(), "thorncaller", ThorncallerEntity.createThorncallerAttributes(),
                "monsterik", MonsterikEntity.createMonsterikAttributes(), "boxer", BoxerEntity.createBoxerAttributes()};
        for (int i = 0; i < mobs.length; i += 2) {
            // Creates a live mob of the registered type in the world from method_30002. Every base
            // value the class's builder produces must equal what the mob reports for that
            // attribute, so a type registered with other defaults fails.
            var mob = (class_1309) class_7923.field_41177.method_10223(MivaRen.id((String) mobs[i])).method_5883(Host.server.method_30002());
            ((class_5132.class_5133) mobs[i + 1]).build().createInstances().forEach((attribute, instance) ->
                    assertEquals(instance.getBaseValue(), mob.method_26825(attribute)));
        }
        assertSame(ModEntities.BLOOD_BOLT, class_7923.field_41177.method_10223(MivaRen.id("blood_bolt")));
        assertSame(ModEntities.BLOOD_CLOT, class_7923.field_41177.method_10223(MivaRen.id("blood_clot")));
        // Each sound event must carry its own id, e.g. the event looked up under mivaren:heartbeat
        // returns mivaren:heartbeat from method_14833.
        for (String id : List.of("watcher_theme", "nightmare_growl", "nightmare_hurt", "nightmare_chase", "heartbeat"))
            assertEquals(MivaRen.id(id), class_7923.field_41172.method_10223(MivaRen.id(id)).method_14833());
        assertSame(ModPotions.BATTLE_POTION, potion("battle_potion"));
        assertSame(ModPotions.BERSERKER_POTION, potion("berserker_potion"));
        assertSame(ModPotions.HEROIC_POTION, potion("heroic_potion"));
        // CRIMSON_REGEN lives in com.mivaren.potion.ModPotions, a different class from the
        // ModPotions in this package that holds the other three potions.
        var regen = potion("crimson_regen");
        assertSame(com.mivaren.potion.ModPotions.CRIMSON_REGEN, regen);
    }

    @Test
    void theBloodToolsArmorAndShieldTakeTheirMaterialsNumbers() {
        Host.startServer();
        // The cast means BLOOD_SWORD must be a class_1829 for its 6.5 attack damage to be read.
        assertEquals(6.5f, ((class_1829) ModItems.BLOOD_SWORD).getAttackDamage());
        assertEquals(1800, ModItems.BLOOD_BOW.getMaxDamage());
        assertEquals(500, ModItems.BLOOD_SHIELD.getMaxDamage());
        // Protection values run in the order helmet, chestplate, leggings, boots and pair index by
        // index with the array below. All four pieces share 195 durability.
        int[] protection = {3, 8, 6, 3};
        class_1792[] armor = {ModItems.BLOOD_HELMET, ModItems.BLOOD_CHESTPLATE, ModItems.BLOOD_LEGGINGS, ModItems.BLOOD_BOOTS};
        for (int i = 0; i < 4; i++) {
            assertEquals(195, armor[i].getMaxDamage());
            assertEquals(protection[i], ((class_1738) armor[i]).getProtection());
        }
    }

    @Test
    void theCreativeTabShowsTheModsEntriesInOrderEndingWithThePotions() {
        Host.startServer();
        // The tab registered as crimson_group must show a BLOOD_STONE icon and the resolved name
        // "MivaRen".
        var group = class_7923.field_44687.method_10223(MivaRen.id("crimson_group"));
        assertSame(ModItems.BLOOD_STONE, group.getIcon().method_7909());
        assertEquals("MivaRen", group.getDisplayName().getString());
        List<class_1799> stacks = group.getDisplayStacks();
        // Compares all 26 display stacks by item only: two block items, then 21 mod items, then
        // three class_1802.field_8574 stacks that differ only in the potion they carry.
        assertEquals(List.of(ModBlocks.CRIMSON_ORE.method_8389(), ModBlocks.MONOLIT.method_8389(), ModItems.BLOOD_STONE, ModItems.BLOOD_INGOT,
                ModItems.BLOOD_MONOLIT, ModItems.BLOOD_HELMET, ModItems.BLOOD_CHESTPLATE, ModItems.BLOOD_LEGGINGS, ModItems.BLOOD_BOOTS,
                ModItems.BLOOD_NECKLACE, ModItems.BLOOD_SWORD, ModItems.BLOOD_PICKAXE, ModItems.BLOOD_AXE, ModItems.BLOOD_SHOVEL,
                ModItems.BLOOD_HOE, ModItems.BLOOD_SHIELD, ModItems.NIGHTMARE_SPAWN_EGG, ModItems.THORNCALLER_SPAWN_EGG,
                ModItems.BLOODWALKER_SPAWN_EGG, ModItems.BLOOD_STAFF, ModItems.BLOOD_MACE, ModItems.BLOOD_BOW, ModItems.BLOOD_CLOT,
                class_1802.field_8574, class_1802.field_8574, class_1802.field_8574), stacks.stream().map(class_1799::method_7909).toList());
        // subList's end is exclusive, so 23..26 takes exactly the last three stacks. Their potions
        // must appear in the order battle, berserker, heroic.
        assertEquals(List.of(ModPotions.BATTLE_POTION, ModPotions.BERSERKER_POTION, ModPotions.HEROIC_POTION),
                stacks.subList(23, 26).stream().map(class_1844::method_8063).toList());
        assertEquals(List.of("Crimson Ore", "Monolith", "Blood Stone", "Blood Ingot", "Blood Monolith"),
                stacks.subList(0, 5).stream().map(s -> s.getName().getString()).toList());
        // None of the first 23 stacks may show text containing "mivaren.", which is how a name
        // that comes through as its raw translation key would look.
        assertTrue(stacks.subList(0, 23).stream().noneMatch(s -> s.getName().getString().contains("mivaren.")));
    }

    @Test
    void brewingTurnsEachBasePotionAndItsIngredientIntoTheModsPotions() {
        Host.startServer();
        // Three base potions brewed with BLOOD_INGOT must each give its own mod potion.
        // class_1847.field_8999 with class_1802.field_21987 gives CRIMSON_REGEN.
        assertSame(ModPotions.BATTLE_POTION, brew(class_1847.field_8978, ModItems.BLOOD_INGOT));
        assertSame(ModPotions.BERSERKER_POTION, brew(class_1847.field_9005, ModItems.BLOOD_INGOT));
        assertSame(ModPotions.HEROIC_POTION, brew(class_1847.field_8986, ModItems.BLOOD_INGOT));
        assertSame(com.mivaren.potion.ModPotions.CRIMSON_REGEN, brew(class_1847.field_8999, class_1802.field_21987));
    }

    @Test
    void anIngredientWithoutARecipeBrewsNothing() {
        Host.startServer();
        // With no matching recipe, brew hands back the base potion unchanged. BLOOD_STONE has no
        // recipe at all, and BLOOD_INGOT has none from field_8999 even though it has one from the
        // three bases above.
        assertSame(class_1847.field_8986, brew(class_1847.field_8986, ModItems.BLOOD_STONE));
        assertSame(class_1847.field_8999, brew(class_1847.field_8999, ModItems.BLOOD_INGOT));
    }

    @Test
    void everyOverworldBiomeGetsCrimsonOreAndBloodwalkersFromShippedData() throws Exception {
        var server = Host.startServer();
        var overworld = server.method_30002();
        // Setting (100, 100) to class_1972.field_9424 makes the loop check a second biome besides
        // whatever stands at the origin.
        overworld.setBiome(100, 100, class_1972.field_9424);
        for (class_2338 pos : List.of(new class_2338(0, 64, 0), new class_2338(100, 64, 100))) {
            var biome = overworld.biomeAt(pos);
            // Only the first feature and the first spawn entry of each biome are read, so the
            // mod's additions must lead those lists.
            var ore = BiomeModifications.featuresFor(biome).get(0);
            assertEquals(class_2893.class_2895.field_13176, ore.step());
            assertEquals(MivaRen.id("crimson_ore"), ore.feature().getValue());
            var spawn = BiomeModifications.spawnsFor(biome).get(0);
            // Group, type, weight 60 and group sizes 1 to 2 are compared as one list, so a failure
            // shows all five values together.
            assertEquals(List.of(class_1311.field_6302, ModEntities.BLOODWALKER, 60, 1, 2),
                    List.of(spawn.spawnGroup(), spawn.type(), spawn.weight(), spawn.minGroupSize(), spawn.maxGroupSize()));
        }
        // The boss realm's biome gets no features, so the addition must not reach that dimension.
        assertTrue(BiomeModifications.featuresFor(server.method_3847(ModDimensions.BOSS_REALM).biomeAt(new class_2338(0, 64, 0))).isEmpty());

        // Reads the placed feature file, takes the id it points to, and follows that id's
        // namespace and path to the configured feature file. An id such as "ns:name" leads to
        // data/ns/worldgen/configured_feature/name.json.
        var feature = new class_2960(json("data/mivaren/worldgen/placed_feature/crimson_ore.json").get("feature").getAsString());
        var target = json("data/" + feature.getNamespace() + "/worldgen/configured_feature/" + feature.getPath() + ".json")
                .getAsJsonObject("config").getAsJsonArray("targets").get(0).getAsJsonObject();
        // The first ore target must replace minecraft:stone with a state whose Name resolves to
        // the CRIMSON_ORE instance.
        assertEquals("minecraft:stone", target.getAsJsonObject("target").get("block").getAsString());
        assertSame(ModBlocks.CRIMSON_ORE, class_7923.field_41175.method_10223(new class_2960(target.getAsJsonObject("state").get("Name").getAsString())));
    }

    @Test
    void namesTooltipsKeysAndSoundsShowTheirText() throws Exception {
        Host.startServer();
        var world = Host.server.method_30002();
        // Tooltip lines come back as plain strings. Index 0 is the item's name, and the glasses'
        // last line ends its description.
        List<String> glasses = lines(ModItems.XRAY_GLASSES, world);
        assertEquals("Окуляри Астральної Проєкції", glasses.get(0));
        assertEquals("та літати крізь стіни на 10 секунд!", glasses.get(glasses.size() - 1));
        // subList(1, 4) skips the name and takes the next three lines.
        assertEquals(List.of("Sneak + Right Click: blood shockwave that damages and pushes nearby enemies", "Costs 18 fear",
                "Безкоштовно після перемоги над Кошмаром!"), lines(ModItems.BLOOD_MACE, world).subList(1, 4));
        assertEquals(List.of("Right Click: fires a blood bolt (costs 5 fear)", "Sneak + Right Click: blood slam that damages and throws back nearby enemies",
                "Slam costs 20 fear"), lines(ModItems.BLOOD_STAFF, world).subList(1, 4));
        assertEquals("Стріляє власною кров'ю (Не потребує стріл)", lines(ModItems.BLOOD_BOW, world).get(1));
        assertEquals("Ключ від Кривавого Порталу", lines(ModItems.PORTAL_KEY, world).get(1));
        assertEquals("Not enough fear!", class_2561.method_43471("item.mivaren.not_enough_fear").getString());
        // Keeps only bindings in category.mivaren, rendering each as "name / category". The order
        // must be Boss Journal, then Astral Projection.
        List<String> keys = KeyBindingHelper.REGISTERED.stream().filter(k -> k.category.equals("category.mivaren"))
                .map(k -> class_2561.method_43471(k.translationKey).getString() + " / " + class_2561.method_43471(k.category).getString()).toList();
        assertEquals(List.of("Boss Journal / MivaRen", "Astral Projection / MivaRen"), keys);

        // For each sound id, the first file listed in sounds.json must exist as an .ogg under
        // assets/mivaren/sounds. The file id's namespace is dropped and only its path is used.
        var sounds = json("assets/mivaren/sounds.json");
        for (String id : List.of("watcher_theme", "nightmare_growl", "nightmare_hurt", "nightmare_chase", "heartbeat")) {
            String file = sounds.getAsJsonObject(id).getAsJsonArray("sounds").get(0).getAsString();
            assertTrue(resource("assets/mivaren/sounds/" + new class_2960(file).getPath() + ".ogg") != null, file);
        }
    }

    /**
     * Looks a potion up in class_7923.field_41179 under the mod's namespace.
     */
    private static class_1842 potion(String id) {
        return class_7923.field_41179.method_10223(MivaRen.id(id));
    }

    /**
     * Puts the base potion into a class_1802.field_8574 stack, runs one class_1845.craft with the
     * ingredient, and returns the result's potion. The tests read an unchanged base potion as "no
     * recipe".
     */
    private static class_1842 brew(class_1842 base, class_1792 ingredient) {
        class_1799 bottle = class_1844.method_8061(new class_1799(class_1802.field_8574), base);
        return class_1844.method_8063(class_1845.craft(new class_1799(ingredient), bottle));
    }

    private static List<String> lines(class_1792 item, net.minecraft.class_1937 world) {
        return new class_1799(item).getTooltip(world).stream().map(class_2561::getString).toList();
    }

    /**
     * Resolves against the test class loader and returns null for a missing path, which the sound
     * file check relies on.
     */
    private static java.net.URL resource(String path) {
        return ContentTest.class.getClassLoader().getResource(path);
    }

    /**
     * Parses the resource as UTF-8 JSON that must be an object; try-with-resources closes the
     * reader. A missing path makes resource return null, so openStream throws a
     * NullPointerException.
     */
    private static JsonObject json(String path) throws Exception {
        try (InputStreamReader r = new InputStreamReader(resource(path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
