/*
 * Registers two blocks, each paired with a block item under the same id, as static fields, so
 * registration happens when the class is first initialized. registerBlock adds the block, then
 * calls registerBlockItem, and returns the block so each field holds the registered instance.
 */
package com.mivaren;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ModBlocks {
    public static final class_2248 CRIMSON_ORE = registerBlock("crimson_ore",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10571)
                    .strength(4.0f, 4.0f).requiresTool()));
    public static final class_2248 MONOLIT = registerBlock("monolit",
            new class_2248(FabricBlockSettings.copyOf(class_2246.field_10442)
                    .strength(3.0f, 3.0f).requiresTool()));



    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, MivaRen.id(name), block);
        registerBlockItem(name, block);
        return block;
    }

    private static class_1792 registerBlockItem(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178, MivaRen.id(name),
                new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * The body is empty, but calling it still forces class initialization, so both static
     * registrations have run by the time it returns.
     */
    public static void registerModBlocks() {

    }
}
