package app.transfer;

/**
 * Outgoing data for the sound channel, packed as a {@link Frame} when written.
 * {@link TransmissionSession} extends it for the command channel.
 */
public class PackedFrame {
    protected final byte[] data;

    public PackedFrame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Frame bytes for a data channel.
     */
    public byte[] pack() {
        return Frame.pack(Frame.CHANNEL_SOUND, 0, data);
    }

    /**
     * Command bytes; plain data has none, so null (the writer then drops it).
     */
    public byte[] packCommand() {
        return null;
    }
}
