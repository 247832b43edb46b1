// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sounds the mod plays, registered by id.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14865 = reg("entity.wither.spawn");
    public static final class_3414 field_14981 = reg("block.end_portal.spawn");
    public static final class_3414 field_15195 = reg("entity.player.levelup");
    public static final class_3414 field_14879 = reg("entity.enderman.teleport");
    public static final class_3414 field_15057 = reg("entity.witch.ambient");
    public static final class_3414 field_14967 = reg("entity.vex.ambient");
    public static final class_3414 field_15081 = reg("entity.ghast.ambient");
    public static final class_3414 field_15102 = reg("block.fire.extinguish");
    public static final class_3414 field_14840 = reg("entity.player.attack.strong");
    public static final class_3414 field_14833 = reg("entity.evoker.cast_spell");
    public static final class_3414 field_14822 = reg("entity.blaze.shoot");
    public static final class_3414 field_14858 = reg("entity.lightning_bolt.thunder");
    public static final class_3414 field_14600 = reg("entity.arrow.shoot");
    public static final class_3414 field_14862 = reg("item.armor.equip_generic");
    public static final class_3414 field_15152 = reg("entity.generic.explode");
    public static final class_3414 field_15150 = reg("entity.generic.hurt");
    public static final class_3414 field_28586 = reg("block.amethyst_block.chime");
    public static final class_3414 field_14908 = reg("entity.evoker.prepare_attack");
    public static final class_3414 field_14733 = reg("entity.ravager.roar");
    public static final class_3414 field_14929 = reg("entity.player.attack.knockback");
    public static final class_3414 field_14639 = reg("entity.ravager.ambient");
    public static final class_3414 field_15007 = reg("entity.ravager.hurt");
    public static final class_3414 field_15146 = reg("entity.ravager.death");
    public static final class_3414 field_14773 = reg("entity.wither.death");
    public static final class_3414 field_14671 = reg("entity.ender_dragon.growl");
    public static final class_3414 field_15240 = reg("entity.wither.shoot");
    public static final class_3414 field_14792 = reg("entity.evoker.prepare_summon");
    public static final class_3414 field_15193 = reg("entity.ravager.attack");
    public static final class_6880.class_6883<class_3414> field_14564 = ref("block.note_block.chime");
    public static final class_6880.class_6883<class_3414> field_15015 = ref("block.note_block.hat");

    private static class_3414 reg(String id) {
        return class_2378.method_10230(class_7923.field_41172, new class_2960(id), class_3414.method_47908(new class_2960(id)));
    }

    /**
     * Wraps the registered sound in a newly built holder, whereas Minecraft takes the reference
     * the sound registry itself hands back when registering.
     */
    private static class_6880.class_6883<class_3414> ref(String id) {
        return new class_6880.class_6883<>(class_5321.method_29179(class_5321.ofRegistry(new class_2960("sound_event")), new class_2960(id)), reg(id));
    }
}
