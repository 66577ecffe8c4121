package app.transfer;

import java.util.Arrays;
import java.util.List;

import protocol.BasicHead;

/**
 * One data frame of a camera or sound channel. Layout (16-byte head, little-endian):
 * <pre>
 *  0     magic 0xA5
 *  1     channel (1 sound, 2 camera)
 *  2     camera id
 *  3     reserved
 *  4-7   payload length
 *  8-15  send time, ms since the epoch
 *  16-   payload
 * </pre>
 */
public class Frame {
    public static final int MAGIC = 0xA5;
    public static final int HEAD_LENGTH = 16;
    public static final int CHANNEL_SOUND = 1;
    public static final int CHANNEL_CAMERA = 2;

    private final int channel;
    private final byte[] data;
    private final BasicHead basicHead;

    public Frame(int channel, byte[] data, BasicHead basicHead) {
        this.channel = channel;
        this.data = data;
        this.basicHead = basicHead;
    }

    public int getChannel() {
        return channel;
    }

    public byte[] getData() {
        return data;
    }

    public BasicHead getBasicHead() {
        return basicHead;
    }

    /**
     * Writes the head and payload of one frame.
     */
    public static byte[] pack(int channel, int cameraId, byte[] payload) {
        byte[] body = payload == null ? new byte[0] : payload;
        byte[] out = new byte[HEAD_LENGTH + body.length];
        out[0] = (byte) MAGIC;
        out[1] = (byte) channel;
        out[2] = (byte) cameraId;
        ByteUtil.writeInt(body.length, out, 4);
        ByteUtil.writeLong(System.currentTimeMillis(), out, 8);
        System.arraycopy(body, 0, out, HEAD_LENGTH, body.length);
        return out;
    }

    /**
     * Adds every whole frame in remainder + chunk to frames and returns the bytes of an
     * unfinished frame, to be passed back with the next chunk. Bytes before a magic byte are
     * skipped.
     */
    public static byte[] unpack(List frames, byte[] remainder, byte[] chunk) {
        byte[] buf = ByteUtil.concat(remainder, chunk);
        int pos = 0;
        while (true) {
            while (pos < buf.length && (buf[pos] & 0xff) != MAGIC) pos++;
            if (buf.length - pos < HEAD_LENGTH) break;
            int length = ByteUtil.readInt(buf, pos + 4);
            if (length < 0) {
                pos++;
                continue;
            }
            if (buf.length - pos - HEAD_LENGTH < length) break;
            int channel = buf[pos + 1] & 0xff;
            int cameraId = buf[pos + 2] & 0xff;
            long sendTime = ByteUtil.readLong(buf, pos + 8);
            byte[] payload = Arrays.copyOfRange(buf, pos + HEAD_LENGTH, pos + HEAD_LENGTH + length);
            BasicHead head = new BasicHead(cameraId, sendTime, System.currentTimeMillis(),
                    "channel " + channel, "length " + length);
            frames.add(new Frame(channel, payload, head));
            pos += HEAD_LENGTH + length;
        }
        return Arrays.copyOfRange(buf, pos, buf.length);
    }
}
