// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, game mode, cooldowns, messages, sounds, item drops, attacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    protected final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796(this);
    protected class_1934 gameMode = class_1934.field_9215;
    public final String name;
    public final List<class_2561> messages = new ArrayList<>();
    public final List<Boolean> actionBar = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.PLAYER, world);
        this.uuid = uuid;
        this.name = name;
    }

    static class_5132 createPlayerAttributes() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_23724).method_26868(class_5134.field_23721, 1.0).build();
    }

    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return cooldowns; }
    public class_1934 getGameMode() { return gameMode; }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    @Override
    public boolean method_5679(class_1282 source) {
        // Game rules turning off drowning, fall, fire or freeze damage are not consulted, unlike
        // Minecraft.
        return super.method_5679(source) || (method_7337() || method_7325()) && !source.method_49708(class_8111.OUT_OF_WORLD);
    }

    @Override
    public class_2561 method_5476() { return class_2561.method_43470(name); }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        actionBar.add(overlay);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        hearSound(sound, category, volume, pitch);
    }

    public void hearSound(class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public class_1799 getEquippedStack(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.getMainHandStack();
        if (slot == class_1304.OFFHAND) return inventory.field_7544.get(0);
        return inventory.field_7548.get(slot.armorIndex);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.field_7547.set(inventory.selectedSlot, stack);
        else if (slot == class_1304.OFFHAND) inventory.field_7544.set(0, stack);
        else inventory.field_7548.set(slot.armorIndex, stack);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // retainOwnership is ignored and the drop gets no thrower, where Minecraft records the
        // player when asked.
        class_1542 item = new class_1542(world, x, method_23320() - 0.3, z, stack);
        item.pickupDelay = 40;
        if (throwRandomly) {
            double f = field_5974.method_43057() * 0.5, a = field_5974.method_43057() * Math.PI * 2;
            item.method_18800(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
        } else item.method_18799(method_5828(1).method_1021(0.3).method_1031(0, 0.1, 0));
        if (!world.field_9236) world.method_8649(item);
        return item;
    }

    public void method_7284(boolean sprinting) {
        if (field_5974.method_43057() < (sprinting ? 1.0f : 0.25f)) {
            if (method_6115()) cooldowns.method_7906(activeItem.method_7909(), 100);
            clearActiveItem();
        }
    }

    public boolean attack(class_1297 target) {
        class_1799 stack = method_5998(class_1268.MAIN_HAND);
        // Flat attribute plus tool damage, with none of Minecraft's cooldown scaling, critical
        // hits, sweeping or enchantment bonuses.
        float damage = (float) method_26825(class_5134.field_23721);
        if (stack.method_7909() instanceof class_1831 tool) damage += tool.getAttackDamage();
        method_6104(class_1268.MAIN_HAND);
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit && target instanceof class_1309 living && !stack.method_7960()) stack.method_7909().method_7873(stack, living, this);
        return hit;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        inventory.method_7388();
        dev.emi.trinkets.api.TrinketsApi.getTrinketComponent(this).ifPresent(c -> c.onDeath(false, stack -> method_7328(stack, true)));
    }
}
