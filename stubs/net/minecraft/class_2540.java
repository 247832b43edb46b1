// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a growable byte buffer with read and write positions.
package net.minecraft;

import java.util.Arrays;

public class class_2540 {
    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    public class_2540() {
        data = new byte[32];
    }

    /** A copy of the readable bytes of another buffer, as delivered to the other side. */
    public class_2540(class_2540 source) {
        // Copies only the readable bytes into a new array with its own indices, unlike Minecraft,
        // whose constructor wraps the given buffer and shares its bytes.
        data = Arrays.copyOfRange(source.data, source.readerIndex, source.writerIndex);
        writerIndex = data.length;
    }

    public class_2540 writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public class_2540 writeByte(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, Math.max(32, data.length * 2));
        data[writerIndex++] = (byte) value;
        return this;
    }

    public class_2540 writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
        return this;
    }

    public class_2540 writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " past writerIndex " + writerIndex);
        return data[readerIndex++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = (value << 8) | (readByte() & 0xFF);
        return value;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }
}
