// Stand-in for Minecraft's Random (intermediary class_5819): a java.util.Random behind the game's names.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    public class_5819(long seed) { random = new Random(seed); }

    /** Seeded in creation order, as a world's randoms follow its seed: the same game plays the same way. */
    private static long nextSeed;

    public class_5819() { random = new Random(nextSeed++); }

    /** A new game starts the sequence again. */
    public static void restartSeeds() { nextSeed = 0; }

    public int method_43048(int bound) { return random.nextInt(bound); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
}
