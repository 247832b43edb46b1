// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the local player; its sounds play on the client.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_746(class_638 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    @Override
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310.method_1551().soundsPlayed.add(new class_310.PlayedSound(sound, category, volume, pitch));
    }
}
