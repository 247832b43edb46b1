// Stand-in for Minecraft's StructurePlacementData (intermediary class_3492): rotation, mirror and entity flag for placing a template.
package net.minecraft;

public class class_3492 {
    public class_2470 rotation = class_2470.field_11467;
    public class_2415 mirror = class_2415.field_11302;
    public boolean ignoreEntities;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15125(class_2415 mirror) {
        this.mirror = mirror;
        return this;
    }

    public class_3492 method_15133(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }
}
