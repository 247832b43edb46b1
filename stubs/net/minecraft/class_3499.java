// Stand-in for Minecraft's StructureTemplate (intermediary class_3499): size, palette and blocks of a structure file, placed block by block.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_3499 {
    private final class_2382 size;
    private final List<class_2680> palette = new ArrayList<>();
    private final List<int[]> blocks = new ArrayList<>();

    public class_3499(class_2487 nbt) {
        class_2499 s = (class_2499) nbt.get("size");
        size = new class_2382(s.get(0).number().intValue(), s.get(1).number().intValue(), s.get(2).number().intValue());
        // Only the first palette is used; the game picks one at random per placement.
        class_2499 p = nbt.get("palette") instanceof class_2499 l ? l : (class_2499) ((class_2499) nbt.get("palettes")).get(0);
        for (class_2520 e : p) palette.add(resolve((class_2487) e));
        for (class_2520 e : (class_2499) nbt.get("blocks")) {
            class_2487 b = (class_2487) e;
            class_2499 pos = (class_2499) b.get("pos");
            blocks.add(new int[]{pos.get(0).number().intValue(), pos.get(1).number().intValue(), pos.get(2).number().intValue(), b.method_10550("state")});
        }
    }

    private static class_2680 resolve(class_2487 entry) {
        class_2960 id = new class_2960(entry.method_10558("Name"));
        class_2248 block = class_7923.field_41175.method_10223(id);
        // An unknown block id becomes a new registered block; the game reads it as air.
        if (block == class_2246.field_10124 && !id.getPath().equals("air"))
            block = class_2378.method_10230(class_7923.field_41175, id, new class_2248(1, 0, true, true, class_3610.EMPTY));
        class_2680 state = block.method_9564();
        class_2487 props = entry.method_10562("Properties");
        for (String name : props.method_10541()) {
            class_2769<?> p = block.method_9595().method_11663(name);
            if (p != null) state = with(state, p, props.method_10558(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> p, String value) {
        Optional<T> v = p.method_11900(value);
        return v.isPresent() ? state.method_11657(p, v.get()) : state;
    }

    public class_2382 method_15160() { return size; }

    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 data, class_5819 random, int flags) {
        class_1937 w = (class_1937) world;
        for (int[] b : blocks) {
            class_2680 state = palette.get(b[3]);
            if (state.method_27852(class_2246.field_10369)) continue;
            int x = pos.method_10263() + b[0] - pivot.method_10263(), z = pos.method_10260() + b[2] - pivot.method_10260();
            // Only positions turn; the game also rotates and mirrors block states and places block
            // entity data and entities.
            if (data.mirror == class_2415.LEFT_RIGHT) z = -z;
            else if (data.mirror == class_2415.FRONT_BACK) x = -x;
            int rx = x, rz = z;
            switch (data.rotation) {
                case CLOCKWISE_90 -> { rx = -z; rz = x; }
                case CLOCKWISE_180 -> { rx = -x; rz = -z; }
                case COUNTERCLOCKWISE_90 -> { rx = z; rz = -x; }
                default -> { }
            }
            w.method_8652(new class_2338(pivot.method_10263() + rx, pos.method_10264() + b[1], pivot.method_10260() + rz), state, flags);
        }
        return true;
    }
}
