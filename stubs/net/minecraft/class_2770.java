// Stand-in for Minecraft's StopSoundS2CPacket (intermediary class_2770): tells a client to stop a sound on a channel.
package net.minecraft;

public class class_2770 implements class_2596 {
    private final class_2960 soundId;
    private final class_3419 category;

    public class_2770(class_2960 soundId, class_3419 category) {
        this.soundId = soundId;
        this.category = category;
    }

    public class_2960 getSoundId() { return soundId; }
    public class_3419 getCategory() { return category; }
}
