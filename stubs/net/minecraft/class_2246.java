// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod and the terrain use, registered under minecraft ids.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = open("air", 0);
    public static final class_2248 field_10369 = open("structure_void", 0);
    public static final class_2248 field_10340 = solid("stone", 1.5f);
    /**
     * Grass, podzol and mycelium lack Minecraft's snowy property in this stub.
     */
    public static final class_2248 field_10219 = solid("grass_block", 0.6f);
    public static final class_2248 field_10566 = solid("dirt", 0.5f);
    public static final class_2248 field_10102 = solid("sand", 0.5f);
    public static final class_2248 field_9979 = solid("sandstone", 0.8f);
    public static final class_2248 field_10520 = solid("podzol", 0.5f);
    public static final class_2248 field_10491 = solid("snow_block", 0.2f);
    public static final class_2248 field_10255 = solid("gravel", 0.6f);
    public static final class_2248 field_10253 = solid("coarse_dirt", 0.5f);
    public static final class_2248 field_28681 = solid("rooted_dirt", 0.5f);
    public static final class_2248 field_10402 = solid("mycelium", 0.6f);
    public static final class_2248 field_28685 = solid("moss_block", 0.1f);
    public static final class_2248 field_10460 = solid("clay", 0.6f);
    public static final class_2248 field_10415 = solid("terracotta", 1.25f);
    public static final class_2248 field_10295 = reg("ice", new class_2248(0.5f, 0, false, true, class_3610.EMPTY));
    /**
     * Water and lava carry no level property in this stub, unlike Minecraft's fluid blocks.
     */
    public static final class_2248 field_10382 = reg("water", new class_2248(100, 0, false, false, class_3610.WATER));
    public static final class_2248 field_10336 = open("torch", 14);
    /**
     * No facing property in this stub, unlike Minecraft's wall torch.
     */
    public static final class_2248 field_10099 = open("wall_torch", 14);
    public static final class_2248 field_10540 = solid("obsidian", 50);
    public static final class_2248 field_22423 = reg("crying_obsidian", new class_2248(50, 10, true, true, class_3610.EMPTY));
    public static final class_2248 field_38420 = solid("reinforced_deepslate", 55);
    public static final class_2248 field_10571 = solid("gold_ore", 3);
    public static final class_2248 field_10442 = solid("diamond_ore", 3);
    public static final class_2248 BEDROCK = solid("bedrock", -1);
    public static final class_2248 LAVA = reg("lava", new class_2248(100, 15, false, false, class_3610.LAVA));
    public static final class_2248 GLOWSTONE = reg("glowstone", new class_2248(0.3f, 15, true, true, class_3610.EMPTY));
    public static final class_2248 OAK_LOG = reg("oak_log", new class_2248(2, 0, true, true, class_3610.EMPTY, new class_2769<>("axis", "y", "x", "z")));
    /**
     * Without the distance, persistent and waterlogged properties here, which Minecraft's leaves
     * have.
     */
    public static final class_2248 OAK_LEAVES = reg("oak_leaves", new class_2248(0.2f, 0, false, true, class_3610.EMPTY));

    private static class_2248 solid(String id, float hardness) {
        return reg(id, new class_2248(hardness, 0, true, true, class_3610.EMPTY));
    }

    private static class_2248 open(String id, int light) {
        return reg(id, new class_2248(0, light, false, false, class_3610.EMPTY));
    }

    private static class_2248 reg(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block);
    }
}
