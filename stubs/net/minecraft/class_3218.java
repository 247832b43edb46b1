// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a world of the server with its persistent states, weather, particles and structures.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStates;
    public final List<String> particlesSpawned = new java.util.ArrayList<>();
    public final List<class_243> particlePositions = new java.util.ArrayList<>();
    public int particles;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        // States are kept in the server's in-memory map keyed by world id rather than in the
        // world's data folder.
        this.persistentStates = new class_26(server.savedData.computeIfAbsent(key.getValue().toString(), k -> new HashMap<>()));
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    public class_26 method_17983() { return persistentStates; }
    public class_3485 method_14183() { return server.structureTemplates; }
    public Iterable<class_1297> method_27909() { return entities; }

    /** Host side: the biome at pos as biome modifications select it (it generates in this world). */
    public net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext biomeAt(class_2338 pos) {
        class_5321<class_1959> biome = method_23753(pos).comp_349().key;
        return new net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext() {
            public class_5321<class_1959> getBiomeKey() { return biome; }
            public boolean canGenerateIn(class_5321<class_1937> world) { return world.equals(method_27983()); }
        };
    }

    @Override
    public List<class_3222> method_18456() { return playersOf(class_3222.class); }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // Always reports success, where Minecraft returns false when the entity cannot be added,
        // such as for a duplicate UUID.
        return true;
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) if (e.method_5667().equals(id)) return e;
        return null;
    }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.clearTime = clearDuration;
        this.rainTime = rainDuration;
        this.raining = raining;
        this.thundering = thundering;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records the particles and counts players within 32 blocks but sends no packets;
        // Minecraft sends each nearby player a particle packet.
        particles += count;
        particlesSpawned.add(particle.id);
        particlePositions.add(new class_243(x, y, z));
        int sent = 0;
        for (class_3222 p : method_18456()) if (sq(p, x, y, z) < 32 * 32) sent++;
        return sent;
    }

    public Pair<class_2338, class_6880<class_1959>> method_42108(Predicate<class_6880<class_1959>> predicate, class_2338 center, int radius, int horizontalStep, int verticalStep) {
        int cx = center.method_10263(), cz = center.method_10260();
        if (predicate.test(class_1959.entry(class_1972.PLAINS))) {
            for (int r = 0; r <= radius; r += horizontalStep)
                for (int dx = -r; dx <= r; dx += horizontalStep)
                    for (int dz = -r; dz <= r; dz += horizontalStep) {
                        class_2338 p = new class_2338(cx + dx, center.method_10264(), cz + dz);
                        if (Math.max(Math.abs(dx), Math.abs(dz)) == r && predicate.test(method_23753(p))) return Pair.of(p, method_23753(p));
                    }
            return null;
        }
        class_2338 best = null;
        long bestSq = (long) radius * radius;
        for (Map.Entry<Long, class_5321<class_1959>> e : biomes().entrySet()) {
            int x = (int) (e.getKey() >> 32), z = (int) (long) e.getKey();
            long d = (long) (x - cx) * (x - cx) + (long) (z - cz) * (z - cz);
            if (d <= bestSq && predicate.test(class_1959.entry(e.getValue()))) {
                best = new class_2338(x, center.method_10264(), z);
                bestSq = d;
            }
        }
        return best == null ? null : Pair.of(best, method_23753(best));
    }
}
