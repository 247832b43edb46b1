/*
 * Places a gzip-compressed NBT structure into a server world by reading the NBT bytes directly.
 * The same byte array is decompressed twice: the first pass keeps only size and palette, and the
 * second walks the blocks list, setting each block at origin plus its offset as soon as it is
 * read. Both passes share one top-level reader through the EntryHandler callback. skip consumes
 * every unwanted value so the stream stays aligned on tag boundaries. Only palette entries are
 * built as NBT objects, via readCompoundBody and readElement.
 */
package com.mivaren.world;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2479;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2494;
import net.minecraft.class_2495;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2501;
import net.minecraft.class_2503;
import net.minecraft.class_2516;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/**
 * Потоковый загрузчик .nbt-структуры: палитра читается целиком, а массив
 * "blocks" читается побайтно прямо из распакованного NBT (DataInputStream
 * поверх GZIPInputStream), и каждый блок сразу ставится в мир - записи
 * массива целиком в памяти не накапливаются.
 */
final class ArenaStructureLoader {
    /**
     * NBT tag type ids as they appear before each value; every switch below dispatches on these.
     */
    private static final int TAG_END = 0;
    private static final int TAG_BYTE = 1;
    private static final int TAG_SHORT = 2;
    private static final int TAG_INT = 3;
    private static final int TAG_LONG = 4;
    private static final int TAG_FLOAT = 5;
    private static final int TAG_DOUBLE = 6;
    private static final int TAG_BYTE_ARRAY = 7;
    private static final int TAG_STRING = 8;
    private static final int TAG_LIST = 9;
    private static final int TAG_COMPOUND = 10;
    private static final int TAG_INT_ARRAY = 11;
    private static final int TAG_LONG_ARRAY = 12;

    /**
     * All members are static, and the private constructor prevents instances.
     */
    private ArenaStructureLoader() {}

    /** Читает ресурс из classpath целиком; null, если ресурса нет. */
    static byte[] loadResourceBytes(String classpathPath) throws IOException {
        // An absolute path with a leading slash resolves from the classpath root instead of this
        // class's package.
        try (InputStream in = ArenaStructureLoader.class.getResourceAsStream(classpathPath)) {
            if (in == null) return null;
            return in.readAllBytes();
        }
    }

    /**
     * Два прохода по архиву: сначала читаются "size" и "palette", затем
     * поток "blocks" ставится в мир относительно origin, вычисленного из size.
     */
    static class_2382 streamPlace(byte[] compressedNbt, class_3218 arenaWorld,
                                   Function<class_2382, class_2338> originFn) throws IOException {
        // One-element arrays serve as mutable holders, because the lambdas below may only capture
        // effectively final locals.
        class_2382[] size = new class_2382[1];
        class_2680[][] palette = new class_2680[1][];

        // First pass: every other top-level key, including blocks, is skipped so that reading
        // stays aligned.
        try (DataInputStream in = openStream(compressedNbt)) {
            readTopLevel(in, (key, type, v) -> {
                if (key.equals("size")) {
                    size[0] = readSize(v, type);
                } else if (key.equals("palette")) {
                    palette[0] = readPalette(v, type);
                } else {
                    skip(v, type);
                }
            });
        }

        // Both values are required before any block is placed: the origin depends on size, and
        // every block resolves its state through the palette.
        if (size[0] == null || palette[0] == null) {
            throw new IOException("В файле структуры отсутствует 'size' или 'palette'");
        }

        // The origin is computed once from size, and every block offset in the second pass is
        // added to it.
        class_2338 origin = originFn.apply(size[0]);
        // Second pass: the bytes are decompressed again from the start because a GZIP stream
        // cannot be rewound, and this time size and palette are skipped.
        try (DataInputStream in = openStream(compressedNbt)) {
            readTopLevel(in, (key, type, v) -> {
                if (key.equals("blocks")) {
                    streamBlocks(v, type, palette[0], arenaWorld, origin);
                } else {
                    skip(v, type);
                }
            });
        }
        // The returned size lets the caller record the footprint without reading the file again.
        return size[0];
    }

    /**
     * Распаковывает gzip-загруженный байтовый массив в буферизованный
     * последовательный DataInputStream.
     */
    private static DataInputStream openStream(byte[] compressedNbt) throws IOException {
        // A buffer of 1024 * 1024 = 1,048,576 bytes serves the many one-, two- and four-byte reads
        // from memory instead of going to the inflater each time.
        return new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(new ByteArrayInputStream(compressedNbt)), 1024 * 1024));
    }

    /**
     * The handler must consume each child's value completely; otherwise the next type byte would
     * be read from inside a value.
     */
    private static void readTopLevel(DataInputStream in, EntryHandler handler) throws IOException {
        int rootType = in.readByte();
        if (rootType != TAG_COMPOUND) {
            throw new IOException("Некорректный формат структуры: ожидался TAG_Compound в корне");
        }
        // NBT names are length-prefixed modified UTF-8, which readUTF reads, so this consumes and
        // discards the root name.
        in.readUTF(); // root name
        while (true) {
            int type = in.readByte();
            // TAG_END closes the root compound and ends the pass; bytes after it are not read.
            if (type == TAG_END) return;
            String key = in.readUTF();
            handler.handle(key, type, in);
        }
    }

    /** "size" - list of int (x,y,z) */
    private static class_2382 readSize(DataInputStream in, int type) throws IOException {
        // A size that is not a list is consumed and reported as zero on all three axes.
        if (type != TAG_LIST) { skip(in, type); return new class_2382(0, 0, 0); }
        int elemType = in.readByte();
        int len = in.readInt();
        int x = 0, y = 0, z = 0;
        // Every element is read, even past the third, so the stream ends exactly after the list;
        // for [5, 3, 7] the result is x=5, y=3, z=7, and missing axes stay 0.
        for (int i = 0; i < len; i++) {
            int v = readPrimitiveInt(in, elemType);
            if (i == 0) x = v;
            else if (i == 1) y = v;
            else if (i == 2) z = v;
        }
        return new class_2382(x, y, z);
    }

    /**
     * Widens byte, short or int values to int; any other element type is skipped and counts as 0.
     */
    private static int readPrimitiveInt(DataInputStream in, int type) throws IOException {
        switch (type) {
            case TAG_BYTE: return in.readByte();
            case TAG_SHORT: return in.readShort();
            case TAG_INT: return in.readInt();
            default:
                skip(in, type);
                return 0;
        }
    }

    /** "palette" - list of compound (Name + опц. Properties) */
    private static class_2680[] readPalette(DataInputStream in, int type) throws IOException {
        // A palette that is not a list yields an empty array, so every state index later fails the
        // bounds check and nothing is placed.
        if (type != TAG_LIST) { skip(in, type); return new class_2680[0]; }
        int elemType = in.readByte();
        int len = in.readInt();
        // The array index matches the palette position that each block's state field refers to.
        class_2680[] result = new class_2680[len];
        for (int i = 0; i < len; i++) {
            if (elemType == TAG_COMPOUND) {
                class_2487 entry = readCompoundBody(in);
                result[i] = resolveBlockState(entry);
            } else {
                skip(in, elemType);
                // Non-compound entries fall back to the default state of class_2246.field_10124,
                // so the entries after them keep their indexes.
                result[i] = class_2246.field_10124.method_9564();
            }
        }
        return result;
    }

    /** Строит BlockState из {"Name": id, "Properties": {k: v,...}}. */
    private static class_2680 resolveBlockState(class_2487 entry) {
        String name = entry.method_10558("Name");
        // An empty Name falls back to the same default state used for non-compound palette
        // entries.
        if (name.isEmpty()) return class_2246.field_10124.method_9564();
        class_2960 id = new class_2960(name);
        // The block's default state is the starting point, and the listed properties replace its
        // values below.
        class_2248 block = class_7923.field_41175.method_10223(id);
        class_2680 state = block.method_9564();

        // Properties are applied only when the key holds a compound.
        if (entry.method_10573("Properties", TAG_COMPOUND)) {
            class_2487 props = entry.method_10562("Properties");
            class_2689<class_2248, class_2680> stateManager = block.method_9595();
            for (String propName : props.method_10541()) {
                class_2769<?> property = stateManager.method_11663(propName);
                // Property names that this block does not define are ignored, so they do not stop
                // the load.
                if (property != null) {
                    state = applyProperty(state, property, props.method_10558(propName));
                }
            }
        }
        return state;
    }

    /**
     * The type parameter ties the parsed value to its property, so the value can be passed back to
     * the same property with compile-time type safety.
     */
    private static <T extends Comparable<T>> class_2680 applyProperty(class_2680 state, class_2769<T> property, String value) {
        Optional<T> parsed = property.method_11900(value);
        // A value string that does not parse leaves the state as it was, so that property keeps
        // its current value.
        return parsed.map(v -> state.method_11657(property, v)).orElse(state);
    }

    /** Главная потоковая часть - каждый блок массива "blocks" читается и
     *  ставится в мир прямо здесь, без накопления их самих хоть где-то */
    private static void streamBlocks(DataInputStream in, int type, class_2680[] palette,
                                     class_3218 arenaWorld, class_2338 origin) throws IOException {
        // A non-list value is consumed so the top-level reader stays aligned, and no block is
        // placed.
        if (type != TAG_LIST) { skip(in, type); return; }
        int elemType = in.readByte();
        int len = in.readInt();

        // One mutable position is reused for every block instead of allocating a new one per
        // entry.
        class_2338.class_2339 target = new class_2338.class_2339();
        for (int i = 0; i < len; i++) {
            // Non-compound elements are skipped one by one so that the next element starts at the
            // correct byte.
            if (elemType != TAG_COMPOUND) { skip(in, elemType); continue; }
            int posX = 0, posY = 0, posZ = 0;
            boolean hasPos = false;
            // -1 marks a missing state; an entry without a pos or a valid state is still read, but
            // nothing is placed.
            int stateIndex = -1;
            // локальный цикл по полям одного блока
            while (true) {
                int t = in.readByte();
                if (t == TAG_END) break;
                String key = in.readUTF();
                // Keys are matched together with their expected tag type, so a pos or state of
                // another type falls through to skip.
                if (key.equals("pos") && t == TAG_LIST) {
                    int pElemType = in.readByte();
                    int pLen = in.readInt();
                    int[] vals = new int[3];
                    // All list elements are consumed, but only the first three are kept; missing
                    // ones stay 0.
                    for (int p = 0; p < pLen; p++) {
                        int v = readPrimitiveInt(in, pElemType);
                        if (p < 3) vals[p] = v;
                    }
                    posX = vals[0]; posY = vals[1]; posZ = vals[2];
                    hasPos = true;
                } else if (key.equals("state") && t == TAG_INT) {
                    stateIndex = in.readInt();
                } else {
                    skip(in, t);
                }
            }
            // The bounds check also rejects every index when the palette is empty.
            if (hasPos && stateIndex >= 0 && stateIndex < palette.length) {
                class_2680 state = palette[stateIndex];
                if (!state.method_26215() && !state.method_27852(class_2246.field_10369)) { // skip air & structure_void
                    // World coordinates are origin plus offset: with origin (-8, 1, -8) and pos
                    // [3, 0, 5], the block goes to (-5, 1, -3).
                    target.method_10103(origin.method_10263() + posX, origin.method_10264() + posY,
                                        origin.method_10260() + posZ);
                    // Flag 3 combines the notify-neighbours and update-clients flags; each block
                    // is set right away, so the whole structure is placed within this call.
                    arenaWorld.method_8652(target, state, 3);
                }
            }
        }
    }

    /** Пропускает значение произвольного типа тега в потоке, не материализуя его */
    private static void skip(DataInputStream in, int type) throws IOException {
        // Each case consumes exactly the bytes of one value of that type, recursing into lists and
        // compounds, so the caller resumes at the next tag.
        switch (type) {
            case TAG_END: break;
            case TAG_BYTE: in.skipBytes(1); break;
            case TAG_SHORT: in.skipBytes(2); break;
            case TAG_INT: in.skipBytes(4); break;
            case TAG_LONG: in.skipBytes(8); break;
            case TAG_FLOAT: in.skipBytes(4); break;
            case TAG_DOUBLE: in.skipBytes(8); break;
            // Array tags are a 4-byte length followed by the elements; elements are 1 byte wide
            // here, 4 for int arrays and 8 for long arrays.
            case TAG_BYTE_ARRAY: { int len = in.readInt(); in.skipBytes(len); break; }
            // Strings carry their own 2-byte length prefix, which readUTF consumes along with the
            // text.
            case TAG_STRING: in.readUTF(); break;
            case TAG_LIST: {
                int elemType = in.readByte();
                int len = in.readInt();
                // Even an empty list carries its element type byte and a length, both of which
                // have been read above.
                for (int i = 0; i < len; i++) skip(in, elemType);
                break;
            }
            // A compound is a run of type, name and value triples that ends with TAG_END.
            case TAG_COMPOUND:
                while (true) {
                    int t = in.readByte();
                    if (t == TAG_END) break;
                    in.readUTF();
                    skip(in, t);
                }
                break;
            case TAG_INT_ARRAY: { int len = in.readInt(); in.skipBytes(len * 4); break; }
            case TAG_LONG_ARRAY: { int len = in.readInt(); in.skipBytes(len * 8); break; }
            // A value of unknown type has no known size and cannot be skipped, so the load stops
            // with an IOException.
            default: throw new IOException("Неизвестный тип NBT-тега: " + type);
        }
    }

    /** Читает тело compound-тега целиком, вместе со всеми вложенными значениями */
    private static class_2487 readCompoundBody(DataInputStream in) throws IOException {
        // Follows the same layout as the compound case in skip, but keeps each value under its
        // name instead of discarding it.
        class_2487 compound = new class_2487();
        while (true) {
            int type = in.readByte();
            if (type == TAG_END) break;
            String name = in.readUTF();
            compound.method_10566(name, readElement(in, type));
        }
        return compound;
    }

    /** Читает значение тега целиком (не потоково) - только для маленьких
     *  фрагментов вроде палитры и её Properties, где это дёшево */
    private static class_2520 readElement(DataInputStream in, int type) throws IOException {
        // Follows the same byte layout as skip, but builds an NBT object for each value; nested
        // lists and compounds recurse through this method and readCompoundBody.
        switch (type) {
            case TAG_BYTE: return class_2481.method_23233(in.readByte());
            case TAG_SHORT: return class_2516.method_23254(in.readShort());
            case TAG_INT: return class_2497.method_23247(in.readInt());
            case TAG_LONG: return class_2503.method_23251(in.readLong());
            case TAG_FLOAT: return class_2494.method_23244(in.readFloat());
            case TAG_DOUBLE: return class_2489.method_23241(in.readDouble());
            case TAG_BYTE_ARRAY: {
                int len = in.readInt();
                byte[] arr = new byte[len];
                in.readFully(arr);
                return new class_2479(arr);
            }
            case TAG_STRING: return class_2519.method_23256(in.readUTF());
            case TAG_LIST: {
                int elemType = in.readByte();
                int len = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < len; i++) list.add(readElement(in, elemType));
                return list;
            }
            case TAG_COMPOUND: return readCompoundBody(in);
            case TAG_INT_ARRAY: {
                int len = in.readInt();
                int[] arr = new int[len];
                for (int i = 0; i < len; i++) arr[i] = in.readInt();
                return new class_2495(arr);
            }
            case TAG_LONG_ARRAY: {
                int len = in.readInt();
                long[] arr = new long[len];
                for (int i = 0; i < len; i++) arr[i] = in.readLong();
                return new class_2501(arr);
            }
            // Unknown types abort the load, just as in skip.
            default: throw new IOException("Неизвестный тип NBT-тега: " + type);
        }
    }

    /**
     * Callback for one top-level entry: it gets the key, the type id and the stream positioned at
     * the value, and must read or skip that whole value.
     */
    @FunctionalInterface
    private interface EntryHandler {
        void handle(String key, int type, DataInputStream in) throws IOException;
    }
}
