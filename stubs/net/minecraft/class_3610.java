// Stand-in for Minecraft's FluidState (intermediary class_3610): the fluid in a block (none, water or lava).
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(""), WATER = new class_3610("water"), LAVA = new class_3610("lava");
    public final String fluid;

    private class_3610(String fluid) { this.fluid = fluid; }

    public boolean method_15769() { return fluid.isEmpty(); }
}
