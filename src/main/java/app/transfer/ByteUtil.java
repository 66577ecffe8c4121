/*
 * Each wider field is built from the narrower one: an int is two shorts and a long two ints, low
 * half first, so writeInt(0x12345678, d, 0) stores 78 56 34 12.
 */
package app.transfer;

/**
 * Little-endian (low byte first) reads and writes, the byte order of every field on the device's
 * channels.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static void writeShort(int value, byte[] data, int offset) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    public static void writeInt(int value, byte[] data, int offset) {
        writeShort(value, data, offset);
        writeShort(value >>> 16, data, offset + 2);
    }

    public static void writeLong(long value, byte[] data, int offset) {
        writeInt((int) value, data, offset);
        writeInt((int) (value >>> 32), data, offset + 4);
    }

    public static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }

    public static int readInt(byte[] data, int offset) {
        // The high half shifted by 16 lands in bit 31, so a top byte of 0xFF gives a negative int.
        return readShort(data, offset) | (readShort(data, offset + 2) << 16);
    }

    public static long readLong(byte[] data, int offset) {
        // The mask stops a negative low half from sign-extending into the high 32 bits.
        return (readInt(data, offset) & 0xffffffffL) | ((long) readInt(data, offset + 4) << 32);
    }

    /**
     * Joins the kept remainder of an earlier read with the new bytes.
     */
    static byte[] concat(byte[] remainder, byte[] chunk) {
        // An empty remainder returns chunk itself, not a copy.
        if (remainder == null || remainder.length == 0) return chunk;
        byte[] all = new byte[remainder.length + chunk.length];
        System.arraycopy(remainder, 0, all, 0, remainder.length);
        System.arraycopy(chunk, 0, all, remainder.length, chunk.length);
        return all;
    }
}
