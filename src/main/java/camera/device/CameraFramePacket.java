/*
 * Splits one received camera packet into a 4-byte header and its payload. The constructor reads
 * the sequence, end-of-frame flag, count and index from the header bytes and copies the rest, and
 * it takes the camera id from the accompanying BasicHead. The static helpers let a frame assembler
 * sum payload sizes and order packets by count.
 */
package camera.device;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import protocol.BasicHead;

public class CameraFramePacket {
    public final byte[] data;
    public final boolean eof;
    public final int sequence;
    public final int count;
    public final int index;
    public final int length;

    public int cameraId = 0;

    public boolean isEof() {
        return this.eof;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public int getLength() {
        return this.length;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getCount() {
        return this.count;
    }

    public int getSequence() {
        return this.sequence;
    }

    /**
     * An empty list gives 0.
     */
    public static int totalLength(ArrayList frames) {
        int total = 0;
        Iterator iterator = frames.iterator();
        while (iterator.hasNext()) {
            total += ((CameraFramePacket) iterator.next()).getLength();
        }
        return total;
    }

    /**
     * The flag is true only when byte 1 is exactly 1; any other value, such as 2, reads as false.
     */
    public boolean readEof(byte[] header) {
        return Byte.toUnsignedInt(header[1]) == 1;
    }

    public int readSequence(byte[] header) {
        return Byte.toUnsignedInt(header[0]);
    }

    public int readIndex(byte[] header) {
        return Byte.toUnsignedInt(header[3]);
    }

    public static int compareByCount(CameraFramePacket a, CameraFramePacket b) {
        return a.getCount() < b.getCount() ? -1 : a.getCount() == b.getCount() ? 0 : 1;
    }

    public int readCount(byte[] header) {
        return Byte.toUnsignedInt(header[2]);
    }

    public static void log(String msg) {
        BKSmartLog.INSTANCE.detail("CameraFramePacket", msg);
    }

    public CameraFramePacket(byte[] data, BasicHead header) {
        // This check runs before any header read, so a short array fails with this message instead
        // of an index error; exactly 4 bytes gives an empty payload of length 0.
        if (data == null || data.length < 4) {
            throw new IllegalArgumentException("camera frame packet too short: "
                    + (data == null ? 0 : data.length));
        }
        // For bytes [7, 1, 3, 2] followed by 10 payload bytes, this gives sequence 7, eof true,
        // count 3, index 2 and length 10. Each header byte is read unsigned, so 0xFF gives 255.
        this.sequence = readSequence(data);
        this.eof = readEof(data);
        this.count = readCount(data);
        this.index = readIndex(data);
        this.data = Arrays.copyOfRange(data, 4, data.length);
        this.length = data.length - 4;

        this.cameraId = header.cameraId;
        log(header.label + " ID: " + this.sequence + " EOF: " + this.eof + "  Index: " + this.count + " Length: " + this.length + " " + header.description);
    }
}
