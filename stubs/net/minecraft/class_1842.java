// Stand-in for Minecraft's Potion (intermediary class_1842): a named set of status effects.
package net.minecraft;

import java.util.List;

public class class_1842 {
    private final String baseName;
    private final List<class_1293> effects;

    public class_1842(class_1293... effects) {
        this(null, effects);
    }

    public class_1842(String baseName, class_1293... effects) {
        this.baseName = baseName;
        this.effects = List.of(effects);
    }

    public List<class_1293> getEffects() {
        return effects;
    }

    /**
     * Gives the bare name, while Minecraft's Potion only exposes it joined to a translation-key
     * prefix.
     */
    public String getBaseName() {
        return baseName != null ? baseName : class_7923.field_41179.getId(this).getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41179.getId(this));
    }
}
