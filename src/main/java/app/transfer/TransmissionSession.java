package app.transfer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import app.channel.Listener;

/**
 * One command to the device and the events that answer it. The device answers with
 * {@link EventPacket}s whose opcode is this command's sequence; the one flagged last completes the
 * command, sets its state from the event's status and calls the listener.
 * <p>
 * Command layout (16-byte head, little-endian):
 * <pre>
 *  0      magic 0xA6
 *  1      reserved
 *  2-3    command code (3 camera check, 4 display check, 7/8 camera open/close, 10/11 sound
 *         channel open/close, 13/14 LCD open/close, 15 LCD state, ...)
 *  4-7    sequence
 *  8-9    id (camera id for camera commands)
 *  10-11  reserved
 *  12-15  payload length
 *  16-    payload
 * </pre>
 */
public class TransmissionSession extends PackedFrame {
    public static final int MAGIC = 0xA6;
    public static final int HEAD_LENGTH = 16;
    /** No answer within this time reports a timeout to the listener given to start. */
    public static final long TIMEOUT_MS = 10_000L;
    /** State before the last event arrived. */
    public static final int STATE_PENDING = -1;

    private static final AtomicInteger SEQUENCES = new AtomicInteger();

    private final int code;
    private final int id;
    private final int sequence;
    private final List<EventPacket> events = new ArrayList<>();
    private volatile int state = STATE_PENDING;
    private volatile boolean finished = false;
    private Consumer<TransmissionSession> listener;
    private Timer timer;

    public TransmissionSession(int code) {
        this(code, 0, null);
    }

    public TransmissionSession(int code, int id, byte[] data) {
        super(data);
        this.code = code;
        this.id = id;
        // The top byte stays clear: opcodes with 0xFF there are the device's own events.
        this.sequence = SEQUENCES.incrementAndGet() & 0x00FFFFFF;
    }

    public int getCode() {
        return code;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * The status of the last event: 0 success, 2 already done, others errors; -1 while waiting.
     */
    public int getState() {
        return state;
    }

    public List<EventPacket> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public Consumer<TransmissionSession> getListener() {
        return listener;
    }

    /**
     * Called once with this session when its last event arrives.
     */
    public void setListener(Consumer<TransmissionSession> listener) {
        this.listener = listener;
    }

    public EventPacket findFinishedEvent() {
        synchronized (events) {
            for (EventPacket event : events) {
                if (event.isLast()) return event;
            }
        }
        return null;
    }

    public void addEvent(EventPacket event) {
        synchronized (events) {
            events.add(event);
        }
        if (event.isLast() && !finished) {
            finished = true;
            state = event.getStatus();
            stopTimer();
            Consumer<TransmissionSession> l = listener;
            if (l != null) l.accept(this);
        }
    }

    /**
     * Starts the answer timeout once the command is written. A command already answered starts
     * none.
     */
    public synchronized void start(Listener timeoutListener) {
        if (finished || timer != null) return;
        timer = new Timer("session-" + sequence, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!finished && timeoutListener != null) timeoutListener.onTimeout();
            }
        }, TIMEOUT_MS);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public byte[] pack() {
        return packCommand();
    }

    @Override
    public byte[] packCommand() {
        byte[] body = data == null ? new byte[0] : data;
        byte[] out = new byte[HEAD_LENGTH + body.length];
        out[0] = (byte) MAGIC;
        ByteUtil.writeShort(code, out, 2);
        ByteUtil.writeInt(sequence, out, 4);
        ByteUtil.writeShort(id, out, 8);
        ByteUtil.writeInt(body.length, out, 12);
        System.arraycopy(body, 0, out, HEAD_LENGTH, body.length);
        return out;
    }

    @Override
    public String toString() {
        return "TransmissionSession{code=" + code + ", id=" + id + ", sequence=" + sequence
                + ", state=" + state + ", data=" + Arrays.toString(data) + "}";
    }
}
