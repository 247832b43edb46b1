// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named NBT values, plus a gzipped-NBT reader.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte getType() { return 10; }

    public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    public class_2520 get(String key) { return entries.get(key); }
    public Set<String> method_10541() { return entries.keySet(); }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int v) { entries.put(key, class_2497.method_23247(v)); }
    public void method_10544(String key, long v) { entries.put(key, class_2503.method_23251(v)); }
    public void method_10556(String key, boolean v) { entries.put(key, class_2481.method_23233((byte) (v ? 1 : 0))); }
    public void method_25927(String key, java.util.UUID v) {
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    public java.util.UUID method_25926(String key) {
        // A missing key or a value that is not an int array fails here with a NullPointerException
        // or ClassCastException, and the length goes unchecked, where Minecraft raises
        // IllegalArgumentException.
        int[] a = ((class_2495) entries.get(key)).value;
        return new java.util.UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean method_25928(String key) { return entries.get(key) instanceof class_2495 a && a.value.length == 4; }
    public int method_10550(String key) { return num(key).intValue(); }
    public long method_10537(String key) { return num(key).longValue(); }
    public boolean method_10577(String key) { return num(key).byteValue() != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && (e.getType() == type || type == 99 && e.getType() >= 1 && e.getType() <= 6);
    }

    private Number num(String key) {
        class_2520 e = entries.get(key);
        return e == null ? 0 : e.number();
    }

    /**
     * Prints the Java map form {key=value}, not the SNBT text {key:value} that Minecraft's
     * compound gives.
     */
    @Override
    public String toString() { return entries.toString(); }

    public static class_2487 readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (class_2487) read(data, 10);
    }

    private static class_2520 read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return class_2481.method_23233(in.readByte());
            case 2: return class_2516.method_23254(in.readShort());
            case 3: return class_2497.method_23247(in.readInt());
            case 4: return class_2503.method_23251(in.readLong());
            case 5: return class_2494.method_23244(in.readFloat());
            case 6: return class_2489.method_23241(in.readDouble());
            case 7: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new class_2479(a);
            }
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                int t = in.readByte(), n = in.readInt();
                class_2499 l = new class_2499();
                for (int i = 0; i < n; i++) l.add(read(in, t));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int t; (t = in.readByte()) != 0; ) c.entries.put(in.readUTF(), read(in, t));
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2495(a);
            }
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new class_2501(a);
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
