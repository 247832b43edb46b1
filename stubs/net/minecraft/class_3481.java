// Stand-in for Minecraft's BlockTags (intermediary class_3481): log and leaves tags, membership from the block id.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15475 = new class_6862<>("logs", p -> p.endsWith("_log") || p.endsWith("_wood"));
    public static final class_6862<class_2248> field_15503 = new class_6862<>("leaves", p -> p.endsWith("_leaves"));
}
