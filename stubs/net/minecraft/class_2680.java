// Stand-in for Minecraft's BlockState (intermediary class_2680): a block plus its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 getBlock() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(class_7923.field_41175.getId(block)); }
    /**
     * Ignores world and position, which Minecraft passes to the block's own solidity check.
     */
    public boolean method_26212(class_1922 world, class_2338 pos) { return block.solid; }
    public float method_26214(class_1922 world, class_2338 pos) { return block.hardness; }
    /**
     * Only a full cube or an empty shape, unlike Minecraft, where blocks can have partial
     * collision shapes such as slabs.
     */
    public class_265 method_26220(class_1922 world, class_2338 pos) { return block.collidable ? class_265.FULL_CUBE : class_265.EMPTY; }
    public class_3610 method_26227() { return block.fluid; }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        Map<class_2769<?>, Comparable<?>> v = new LinkedHashMap<>(values);
        v.put(property, value);
        return new class_2680(block, v);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(class_7923.field_41175.getId(block)));
        values.forEach((p, v) -> b.append(b.indexOf("[") < 0 ? "[" : ",").append(p.name).append('=').append(v));
        return values.isEmpty() ? b.toString() : b.append(']').toString();
    }
}
