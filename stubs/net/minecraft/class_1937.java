// Stand-in for Minecraft's World (intermediary class_1937): blocks over plain generated terrain, light, biomes, entities, sounds, weather, time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final int BOTTOM_Y = -64, TOP_Y = 320, SEA_LEVEL = 63;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    public final class_5819 field_9229 = new class_5819();
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    public final List<class_1297> entities = new ArrayList<>();
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<Long, Integer> lightSources = new HashMap<>();
    private final Map<Long, class_5321<class_1959>> biomes = new HashMap<>();
    public final List<String> soundsPlayed = new ArrayList<>();
    protected long time;
    protected boolean raining, thundering;
    protected int clearTime, rainTime;
    private final class_2338 spawnPos;
    private final class_8109 damageSources = new class_8109();

    public class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
        this.spawnPos = new class_2338(0, method_8624(class_2902.class_2903.field_13202, 0, 0), 0);
    }

    private static long column(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    /** A flat generator with no layers (as a data-pack dimension may declare) leaves only air. */
    public boolean voidTerrain;
    public boolean hasSkyLight = true;

    private class_2680 generated(int y) {
        if (voidTerrain) return AIR;
        if (y == BOTTOM_Y) return class_2246.BEDROCK.method_9564();
        if (y < BOTTOM_Y || y > SEA_LEVEL) return AIR;
        if (y <= 59) return class_2246.field_10340.method_9564();
        return y < SEA_LEVEL ? class_2246.field_10566.method_9564() : class_2246.field_10219.method_9564();
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos.asLong());
        // Outside the build height this gives plain air, whereas Minecraft gives void air there.
        return s != null ? s : generated(pos.method_10264());
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * The flags are ignored, so no neighbour updates or client syncing happen, unlike Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < BOTTOM_Y || y >= TOP_Y || method_8320(pos).equals(state)) return false;
        long k = pos.asLong();
        blocks.put(k, state);
        columnTops.merge(column(pos.method_10263(), pos.method_10260()), y, Math::max);
        if (state.getBlock().luminance > 0) lightSources.put(k, state.getBlock().luminance);
        else lightSources.remove(k);
        return true;
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_1792 item = state.getBlock().method_8389();
        // Drops the block's own item rather than rolling its loot table as Minecraft does.
        if (drop && item != class_1802.field_8162)
            class_1264.method_5449(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item));
        return method_8652(pos, AIR, 3);
    }

    /**
     * The heightmap type is ignored, and every type counts the first non-air block from the top.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = Math.max(SEA_LEVEL, columnTops.getOrDefault(column(x, z), SEA_LEVEL)); y >= BOTTOM_Y; y--)
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return BOTTOM_Y;
    }

    public int method_8314(class_1944 type, class_2338 pos) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        if (type == class_1944.field_9284) {
            // Sky light is either 15 or 0 here, without Minecraft's spreading sideways under
            // overhangs.
            if (!hasSkyLight) return 0;
            for (int yy = y + 1, top = method_8624(class_2902.class_2903.field_13202, x, z); yy < top; yy++)
                if (method_8320(new class_2338(x, yy, z)).getBlock().solid) return 0;
            return 15;
        }
        // Block light falls off by Manhattan distance from each source straight through walls,
        // whereas Minecraft's light is blocked by opaque blocks.
        int light = 0;
        for (Map.Entry<Long, Integer> e : lightSources.entrySet()) {
            class_2338 p = class_2338.fromLong(e.getKey());
            int d = Math.abs(p.method_10263() - x) + Math.abs(p.method_10264() - y) + Math.abs(p.method_10260() - z);
            light = Math.max(light, e.getValue() - d);
        }
        return light;
    }

    public boolean method_18026(class_238 box) {
        // Treats any collidable block as a full cube and ignores entities, whereas Minecraft uses
        // each block's collision shape.
        for (int x = class_3532.method_15357(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = class_3532.method_15357(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = class_3532.method_15357(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (method_8320(new class_2338(x, y, z)).getBlock().collidable) return false;
        return true;
    }

    public void method_8497(int chunkX, int chunkZ) {
    }

    public int method_31607() { return BOTTOM_Y; }
    public int method_8615() { return SEA_LEVEL; }
    public class_2338 method_43126() { return spawnPos; }
    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }
    public long method_8510() { return time; }
    public boolean method_8419() { return raining; }
    public boolean isThundering() { return thundering; }
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Biomes are kept per column with plains as default, whereas Minecraft stores them in
        // 4×4×4 cells that can vary with height.
        return class_1959.entry(biomes.getOrDefault(column(pos.method_10263(), pos.method_10260()), class_1972.PLAINS));
    }

    public void setBiome(int x, int z, class_5321<class_1959> biome) { biomes.put(column(x, z), biome); }

    protected Map<Long, class_5321<class_1959>> biomes() { return biomes; }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        entity.setWorld(this);
        return true;
    }

    public void tickEntities() {
        time++;
        if (raining && rainTime > 0 && --rainTime == 0) raining = thundering = false;
        else if (!raining && clearTime > 0) clearTime--;
        for (class_1297 e : new ArrayList<>(entities)) if (!e.isRemoved()) e.method_5773();
        entities.removeIf(class_1297::isRemoved);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = method_8390(class_1297.class, box, predicate);
        out.remove(except);
        return out;
    }

    public List<? extends class_1657> method_18456() { return playersOf(class_1657.class); }

    protected <T extends class_1657> List<T> playersOf(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) if (type.isInstance(e) && !e.isRemoved()) out.add(type.cast(e));
        return out;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 p : method_18456()) {
            double d = p.method_5858(entity);
            if (!p.method_7325() && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        soundsPlayed.add(sound.method_14833().toString());
        double range = 16 * Math.max(1, volume);
        for (class_1657 p : method_18456())
            if (p != except && sq(p, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) < range * range)
                p.hearSound(sound, category, volume, pitch);
    }

    protected static double sq(class_1297 e, double x, double y, double z) {
        double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_8109 method_48963() { return damageSources; }
}
