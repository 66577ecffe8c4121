/*
 * Collects CameraFramePackets that share one sequence number and, once the end-of-frame packet
 * arrives, joins their payloads into a single byte array. The first accepted packet fixes the
 * frame's sequence, and assemble reports through its return code whether a packet was rejected,
 * more packets are awaited, or the frame is complete. The frame can also travel through an Android
 * Parcel, which carries the scalar fields and the assembled bytes but not the packet list.
 */
package camera.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ImageFrame implements Parcelable {
    public static final Parcelable.Creator<ImageFrame> CREATOR = new Parcelable.Creator<ImageFrame>() {
        @Override // android.os.Parcelable.Creator
        public ImageFrame createFromParcel(Parcel parcel) {
            return new ImageFrame(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ImageFrame[] newArray(int size) {
            return new ImageFrame[size];
        }
    };
    public String errorMessage;
    /**
     * Holds packets in arrival order until sortPackets runs during final assembly.
     */
    public final ArrayList packets;
    /**
     * -1 marks that no packet has been accepted yet.
     */
    public int sequence = -1;
    public byte[] data = null;
    public int length = 0;
    public long timestamp = 0;
    public int status = 0;
    public int packetCount = 0;
    public int cameraId = 0;
    public long receiveTimeMs = 0;

    public byte[] getData() {
        return this.data;
    }

    public final boolean addPacket(CameraFramePacket packet) {
        // A packet with another sequence is not stored, so one frame never mixes packets of two
        // sequences.
        int heldSequence = this.sequence;
        if (heldSequence == -1) {
            this.sequence = packet.getSequence();
        } else if (heldSequence != packet.getSequence()) {
            log("sequence not match " + this.sequence + " " + packet.getSequence());
            return false;
        }
        this.packets.add(packet);
        this.packetCount = this.packets.size();
        return true;
    }

    public int getSequence() {
        return this.sequence;
    }

    public static void log(String msg) {
        BKSmartLog.INSTANCE.detail("ImageFrame", msg);
    }

    public ImageFrame() {
        this.packets = new ArrayList(800);
    }

    /**
     * Returns 1 when the packet's sequence differs or the end-of-frame packet's count disagrees
     * with the number of packets held, 2 while the end-of-frame packet has not arrived, and 0 once
     * data holds the joined payloads. cameraId and receiveTimeMs are taken from the end-of-frame
     * packet even when 1 is returned afterwards.
     */
    public int assemble(CameraFramePacket packet) {
        if (!addPacket(packet)) {
            return 1;
        }
        if (!packet.isEof()) {
            return 2;
        }
        this.cameraId = packet.getCameraId();
        this.receiveTimeMs = System.currentTimeMillis();
        if (this.packets.size() == 0) {
            return 3;
        }
        // For an end-of-frame packet of sequence 7 with count 3 while two packets are held,
        // errorMessage becomes "No.7 got: 2/3" and the payloads are left unjoined.
        if (this.packets.size() != packet.getCount()) {
            log("list size: " + this.packets.size());
            Iterator it = this.packets.iterator();
            while (it.hasNext()) {
                CameraFramePacket pkt = (CameraFramePacket) it.next();
                log("ID: " + pkt.getSequence() + " Count: " + pkt.getCount());
            }
            this.errorMessage = "No." + packet.getSequence() + " got: " + this.packets.size() + "/" + packet.getCount();
            return 1;
        }
        // Payloads of 100, 100 and 50 bytes give a 250-byte buffer, filled at offsets 0, 100 and
        // 200 in sorted order.
        byte[] buffer = new byte[CameraFramePacket.totalLength(this.packets)];
        sortPackets();
        int offset = 0;
        Iterator it2 = this.packets.iterator();
        while (it2.hasNext()) {
            CameraFramePacket pkt2 = (CameraFramePacket) it2.next();
            log("sequence: " + pkt2.getCount());
            System.arraycopy(pkt2.getData(), 0, buffer, offset, pkt2.getLength());
            offset += pkt2.getLength();
        }
        this.data = buffer;
        return 0;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        // Within this class errorMessage is set only on a count mismatch in assemble, so until
        // then this returns null.
        return this.errorMessage;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads these fields back in exactly this order, so both must
        // change together; packets, cameraId, receiveTimeMs and errorMessage are not carried.
        parcel.writeInt(this.sequence);
        parcel.writeByteArray(this.data);
        parcel.writeInt(this.length);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.status);
        parcel.writeInt(this.packetCount);
    }

    public ImageFrame(Parcel parcel) {
        // The packet list starts empty after unparceling, so the frame's bytes come only from the
        // parcel.
        this.packets = new ArrayList(800);
        this.sequence = parcel.readInt();
        this.data = parcel.createByteArray();
        this.length = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.status = parcel.readInt();
        this.packetCount = parcel.readInt();
    }

    /**
     * Sorts ascending by each packet's count field through CameraFramePacket.compareByCount.
     */
    public final void sortPackets() {
        // Collections.sort is used so the packets are ordered on every API level.
        Collections.sort(this.packets, new Comparator() {
            public int compareByCount(CameraFramePacket first, CameraFramePacket second) {
                return CameraFramePacket.compareByCount(first, second);
            }

            @Override // java.util.Comparator
            public int compare(Object first, Object second) {
                return compareByCount((CameraFramePacket) first, (CameraFramePacket) second);
            }
        });
    }
}
