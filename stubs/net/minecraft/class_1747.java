// Stand-in for Minecraft's BlockItem (intermediary class_1747): the item that places a block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1747 extends class_1792 {
    private static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public static class_1792 forBlock(class_2248 block) {
        return BY_BLOCK.getOrDefault(block, class_1802.field_8162);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        // Built from the item's own id, not from the block's translation key as in Minecraft.
        return super.getTranslationKey().replaceFirst("item", "block");
    }
}
