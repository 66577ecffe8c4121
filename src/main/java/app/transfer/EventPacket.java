package app.transfer;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.util.Arrays;
import java.util.List;

/**
 * One event the device sends on the command channel. Layout (16-byte head, little-endian):
 * <pre>
 *  0      magic 0xA7
 *  1      flags, bit 0: last event of the reply
 *  2      status (0 success, 2 already in that state, other values errors)
 *  3      reserved
 *  4-7    opcode: the sequence of the command answered; a top byte of 0xFF marks an event the
 *         device sends on its own
 *  8-9    index of the event within the reply
 *  10-11  reserved
 *  12-15  payload length
 *  16-    payload
 * </pre>
 */
public class EventPacket {
    public static final int MAGIC = 0xA7;
    public static final int HEAD_LENGTH = 16;

    private final int opcode;
    private final int seq;
    private final boolean last;
    private final int status;
    private final byte[] data;

    public EventPacket(int opcode, int seq, boolean last, int status, byte[] data) {
        this.opcode = opcode;
        this.seq = seq;
        this.last = last;
        this.status = status;
        this.data = data;
    }

    public int getOpcode() {
        return opcode;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * True for the event that completes its command's reply.
     */
    public boolean isLast() {
        return last;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    public void dumpData() {
        BKSmartLog.INSTANCE.e("EventPacket", "opcode " + opcode + " seq " + seq + " status " + status
                + " data " + (data == null ? "null" : new String(data)));
    }

    /**
     * Writes one event (the device's side of the command channel).
     */
    public byte[] pack() {
        byte[] body = data == null ? new byte[0] : data;
        byte[] out = new byte[HEAD_LENGTH + body.length];
        out[0] = (byte) MAGIC;
        out[1] = (byte) (last ? 1 : 0);
        out[2] = (byte) status;
        ByteUtil.writeInt(opcode, out, 4);
        ByteUtil.writeShort(seq, out, 8);
        ByteUtil.writeInt(body.length, out, 12);
        System.arraycopy(body, 0, out, HEAD_LENGTH, body.length);
        return out;
    }

    /**
     * Adds every whole event in remainder + chunk to events and returns the bytes of an
     * unfinished one, to be passed back with the next chunk. Bytes before a magic byte are
     * skipped.
     */
    public static byte[] unpack(List events, byte[] remainder, byte[] chunk) {
        byte[] buf = ByteUtil.concat(remainder, chunk);
        int pos = 0;
        while (true) {
            while (pos < buf.length && (buf[pos] & 0xff) != MAGIC) pos++;
            if (buf.length - pos < HEAD_LENGTH) break;
            int length = ByteUtil.readInt(buf, pos + 12);
            if (length < 0) {
                pos++;
                continue;
            }
            if (buf.length - pos - HEAD_LENGTH < length) break;
            boolean last = (buf[pos + 1] & 1) != 0;
            int status = buf[pos + 2] & 0xff;
            int opcode = ByteUtil.readInt(buf, pos + 4);
            int seq = ByteUtil.readShort(buf, pos + 8);
            byte[] payload = Arrays.copyOfRange(buf, pos + HEAD_LENGTH, pos + HEAD_LENGTH + length);
            events.add(new EventPacket(opcode, seq, last, status, payload));
            pos += HEAD_LENGTH + length;
        }
        return Arrays.copyOfRange(buf, pos, buf.length);
    }
}
