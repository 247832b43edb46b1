// Stand-in for Minecraft's NbtList (intermediary class_2499): an ordered list of NBT values.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public byte getType() { return 9; }

    public class_2520 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : this) l.add(e.copy());
        return l;
    }
}
