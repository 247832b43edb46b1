/*
 * Creates the items in this class and registers each through registerItem into
 * class_7923.field_41178 under the mod namespace. Fields are initialized in source order when the
 * class first loads. The spawn eggs read ModEntities, the tools and bow read
 * ModToolMaterials.BLOOD, and the armor reads ModArmorMaterials.CRIMSON, and each of these reads
 * forces that class to initialize first. One item is an anonymous subclass that supplies its own
 * name and tooltip.
 */
package com.mivaren;

import com.mivaren.item.BloodBowItem;
import com.mivaren.item.BloodClotItem;
import com.mivaren.item.BloodMaceItem;
import com.mivaren.item.BloodNecklaceItem;
import com.mivaren.item.BloodStaffItem;
import com.mivaren.item.CrimsonShieldItem;
import com.mivaren.item.PortalKeyItem;

import java.util.List;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class ModItems {
    // ==========  ЯЙЦЯ ПОЯВИ  ==========

    public static final class_1792 THORNCALLER_SPAWN_EGG = registerItem("thorncaller_spawn_egg", new class_1826(ModEntities.THORNCALLER, 0x245C32, 0x6B2D7C, new class_1792.class_1793()));
    /**
     * Each spawn egg is bound to a type object from ModEntities. Reading that field initializes
     * ModEntities, so the type is registered before the egg is built.
     */
    public static final class_1792 BLOODWALKER_SPAWN_EGG = registerItem("bloodwalker_spawn_egg",
            new class_1826(ModEntities.BLOODWALKER, 0x940000, 0x000000, new class_1792.class_1793()));
    public static final class_1792 NIGHTMARE_SPAWN_EGG = registerItem("nightmare_spawn_egg",
            new class_1826(ModEntities.NIGHTMARE, 0x1A1A1A, 0x8B0000, new class_1792.class_1793()));
    // ==========  ЗБРОЯ ТА ІНСТРУМЕНТИ  ==========
    public static final class_1792 BLOOD_SWORD = registerItem("blood_sword",
            new class_1829(ModToolMaterials.BLOOD, 3, -2.4f, new class_1792.class_1793()));
    /**
     * The sword, pickaxe, axe, shovel and hoe all share ModToolMaterials.BLOOD, so durability,
     * enchantability and repair ingredient come from that one constant. Only the two numbers
     * passed here differ per tool.
     */
    public static final class_1792 BLOOD_PICKAXE = registerItem("blood_pickaxe",
            new class_1810(ModToolMaterials.BLOOD, 1, -2.8f, new class_1792.class_1793()));
    public static final class_1792 BLOOD_AXE = registerItem("blood_axe",
            new class_1743(ModToolMaterials.BLOOD, 5.0f, -3.0f, new class_1792.class_1793()));
    public static final class_1792 BLOOD_SHOVEL = registerItem("blood_shovel",
            new class_1821(ModToolMaterials.BLOOD, 1.5f, -3.0f, new class_1792.class_1793()));
    public static final class_1792 BLOOD_HOE = registerItem("blood_hoe",
            new class_1794(ModToolMaterials.BLOOD, 3, 0f, new class_1792.class_1793()));

    // ========== ПОСОХ  ==========
    public static final class_1792 BLOOD_STAFF = registerItem("blood_staf",
            new BloodStaffItem(new class_1792.class_1793().method_7889(1)));

    /* ---------- Булава / бойовий молот крові ---------- */
    public static final class_1792 BLOOD_MACE = registerItem(
            "blood_mace",
            new BloodMaceItem(new class_1792.class_1793())
    );
    /* ---------- Лук крові ---------- */
    public static final class_1792 BLOOD_BOW = registerItem(
            "blood_bow",
            new BloodBowItem(new class_1792.class_1793()
                    .method_7889(1)
                    .method_7895(ModToolMaterials.BLOOD.method_8025())
            ));
    /**
     * BLOOD_BOW above takes its maximum damage from ModToolMaterials.BLOOD.method_8025(), which
     * returns itemDurability, so the bow gets 1800. The three items after this line are plain
     * class_1792 with default settings.
     */
    public static final class_1792 BLOOD_CLOT = registerItem("blood_clot", new BloodClotItem(new class_1792.class_1793()));
    /**
     * BLOOD_STONE also supplies the ModItemGroups tab icon.
     */
    public static final class_1792 BLOOD_STONE = registerItem("blood_stone", new class_1792(new class_1792.class_1793()));
    /**
     * BLOOD_INGOT is the repair ingredient that ModToolMaterials.method_8023 builds for the BLOOD
     * material.
     */
    public static final class_1792 BLOOD_INGOT = registerItem("blood_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BLOOD_MONOLIT = registerItem("blood_monolit", new class_1792(new class_1792.class_1793()));

    // ==========  БРОНЯ  ==========
    public static final class_1792 BLOOD_HELMET = registerItem("blood_helmet", new CrimsonArmorItem(ModArmorMaterials.CRIMSON, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    /**
     * Like the helmet above, the armor pieces differ only in the class_1738.class_8051 slot
     * constant, with the same material and settings.
     */
    public static final class_1792 BLOOD_CHESTPLATE = registerItem("blood_chestplate", new CrimsonArmorItem(ModArmorMaterials.CRIMSON, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 BLOOD_LEGGINGS = registerItem("blood_leggings", new CrimsonArmorItem(ModArmorMaterials.CRIMSON, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 BLOOD_BOOTS = registerItem("blood_boots", new CrimsonArmorItem(ModArmorMaterials.CRIMSON, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * The registry id, crimson_shield_item, differs from the field name, and models, textures and
     * lookups go by the id. Fabric's maxDamage(500) gives it a durability of 500.
     */
    public static final class_1792 BLOOD_SHIELD = registerItem(
            "crimson_shield_item",
            new CrimsonShieldItem(new FabricItemSettings().maxDamage(500)));

    /**
     * maxCount(1) keeps the necklace from stacking.
     */
    public static final class_1792 BLOOD_NECKLACE = registerItem("blood_necklace",
            new BloodNecklaceItem(new FabricItemSettings().maxCount(1)));

    /**
     * The anonymous subclass overrides only the name and tooltip methods and adds no use behaviour
     * of its own; maxCount(1) keeps it unstackable.
     */
    public static final class_1792 XRAY_GLASSES = registerItem("xray_glasses",
            new class_1792(new FabricItemSettings().maxCount(1)) {

                // Returns the same name for every stack, whatever its contents, built from fixed
                // text rather than a key.
                @Override
                public class_2561 method_7864(class_1799 stack) {
                    // Both formats are applied together.
                    return class_2561.method_43470("Окуляри Астральної Проєкції")
                            .method_27695(class_124.field_1075, class_124.field_1067);
                }

                // Appends lines to the caller's tooltip list in order. The single-space lines act
                // as blank spacers between the title, the usage steps and the effect text. world
                // may be null and is not read.
                @Override
                public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
                    tooltip.add(class_2561.method_43470("Реліквія переможеного кошмару")
                            .method_27695(class_124.field_1064, class_124.field_1056));
                    tooltip.add(class_2561.method_43470(" "));
                    tooltip.add(class_2561.method_43470("Як використовувати:").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("1. Покладіть у слот для капелюха/обличчя (Trinkets)").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470("2. Натисніть клавішу [R]").method_27692(class_124.field_1080));
                    tooltip.add(class_2561.method_43470(" "));
                    tooltip.add(class_2561.method_43470("Дає можливість залишити тіло").method_27692(class_124.field_1065));
                    tooltip.add(class_2561.method_43470("та літати крізь стіни на 10 секунд!").method_27692(class_124.field_1065));
                }
            }
    );

    // ==========  МЕТОД РЕЄСТРАЦІЇ  ==========
    private static class_1792 registerItem(String name, class_1792 item) {
        // Every item goes through here and gets the mod namespace from MivaRen.id.
        return class_2378.method_10230(class_7923.field_41178, MivaRen.id(name), item);
    }

    /**
     * Although it is declared after registerItem, it is still a static field initialized in source
     * order with the others, so it is the last item registered.
     */
    public static final class_1792 PORTAL_KEY = registerItem("portal_key", new PortalKeyItem(new FabricItemSettings()));
}
