// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item with count, damage and NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;
    private int damage;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public void setNbt(class_2487 nbt) {
        this.nbt = nbt;
    }

    public int method_7935() {
        return method_7909().method_7881(this);
    }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (getMaxDamage() <= 0 || entity instanceof class_1657 p && p.method_7337()) return;
        // Adds the full amount with no Unbreaking roll and no client-side check, unlike
        // Minecraft's stack.
        damage += amount;
        if (damage >= getMaxDamage()) {
            breakCallback.accept(entity);
            decrement(1);
            damage = 0;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void decrement(int amount) {
        count -= amount;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public int getMaxDamage() {
        return method_7909().getMaxDamage();
    }

    public int getMaxCount() {
        return method_7909().getMaxCount();
    }

    public class_1271<class_1799> use(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public void onStoppedUsing(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    public boolean postHit(class_1309 target, class_1657 attacker) {
        return method_7909().method_7873(this, target, attacker);
    }

    public class_1839 getUseAction() {
        return method_7909().method_7853(this);
    }

    public class_2561 getName() {
        return method_7909().method_7864(this);
    }

    public List<class_2561> getTooltip(class_1937 world) {
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(getName());
        method_7909().method_7851(this, world, tooltip, null);
        return tooltip;
    }

    @Override
    public String toString() {
        return count + " " + method_7909();
    }
}
