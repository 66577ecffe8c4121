/*
 * Keeps one TCP command connection and matches the replies it receives to the requests sent on it.
 * connect starts a thread that opens the socket, trying up to ten times, and then starts a writer
 * thread and a reader thread. The writer takes TransmissionSession objects from cmdQueue, packs
 * them, records them in pending and starts their timers. The reader unpacks incoming bytes into
 * EventPacket frames and gives each one to the pending session whose sequence equals the frame
 * opcode. State changes go to the StateListener, and close shuts the streams, socket and both
 * threads and empties both collections.
 */
package app.tcp;

import app.channel.ChannelCallback;
import app.channel.Listener;
import app.channel.StateListener;
import app.transfer.EventPacket;
import app.transfer.TransmissionSession;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class CmdTcpChannel {

    /**
     * Sessions waiting to be written, with a capacity of 5000.
     */
    public final ArrayBlockingQueue cmdQueue = new ArrayBlockingQueue(5000);
    /**
     * Sessions already written and waiting for reply frames. The writer adds to it, the reader
     * looks up and removes, and close clears it, so the list is synchronized; findRequest also
     * locks it while iterating.
     */
    public final List pending = Collections.synchronizedList(new ArrayList());

    public String ip = "192.168.0.1";
    public int port = 7150;
    public Socket socket = null;
    public CmdWriteThread writeThread = null;
    public CmdReadThread readThread = null;
    public InputStream input = null;
    public OutputStream output = null;
    public StateListener listener = null;

    /**
     * 参数listener负责通知调用者socket的连接状态
     */
    public CmdTcpChannel(String ip, int port, StateListener listener) {
        this.ip = ip;
        this.port = port;
        this.listener = listener;

    }

    /**
     * Closes the streams and socket before stopping the threads, so a reader blocked in read gets
     * an exception and leaves its loop; the interrupt then wakes a writer blocked in take. Each
     * join waits at most 500 ms, so a thread may still be running when its field is set to null.
     * Listeners see state 3 first and state 0 with error 0 last, and the exiting reader may report
     * state 0 with error 3 in between.
     */
    public int close() {
        logMessage("close write thread +++");
        notifyState(3, 0);

        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }

        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }

        if (writeThread != null) {
            writeThread.stopRunning();
            writeThread.interrupt();
            try {
                writeThread.join(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            writeThread = null;
        }
        logMessage("close write thread ---");

        logMessage("close read thread +++");
        if (readThread != null) {
            readThread.stopRunning();
            readThread.interrupt();
            try {
                readThread.join(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readThread = null;
        }
        cmdQueue.clear();
        pending.clear();
        logMessage("close read thread ---");

        notifyState(0, 0);
        return 0;
    }

    /**
     * Returns after at most 500 ms whether or not the socket is open yet. The outcome arrives
     * later through notifyState, as state 2 on success or state 0 with error 2 on failure; state 1
     * is reported here and again by the connect thread.
     */
    public void connect() {
        Thread connectThread = new CmdConnectThread();
        connectThread.start();
        notifyState(1, 0);
        try {
            connectThread.join(500);
        } catch (InterruptedException e) {
            notifyState(0, 2);
            e.printStackTrace();
        }
    }

    /**
     * Does not block: when 5000 sessions are already waiting, offer returns false and the session
     * is discarded with only a log line.
     */
    public void enqueue(TransmissionSession data) {
        if (!cmdQueue.offer(data)) {
            logDebug("Queue buffer full");
        }
    }

    /**
     * Does nothing when no listener was given; otherwise the listener runs on the calling thread,
     * which may be the caller, the connect, read or write thread, or whichever thread fires the
     * timeout listener.
     */
    public void notifyState(int newState, int error) {
        if (listener == null) {
            return;
        }
        listener.onStateChanged(newState, error);
    }

    public static void logMessage(String msg) {
        logDebug(msg);
    }

    /**
     * read
     */
    public class CmdReadThread extends Thread {
        /**
         * Checked only between reads, so a read that is blocked is ended by closing the stream,
         * not by this flag.
         */
        public boolean running = true;
        /**
         * Bytes carried between reads: unpack receives this array together with each new chunk,
         * and its return value replaces it.
         */
        public byte[] buffer = new byte[0];

        public void stopRunning() {
            running = false;
        }

        public void parse(byte[] msg) {
            List frames = new ArrayList();
            this.buffer = EventPacket.unpack(frames, this.buffer, msg);
            for (int i = 0; i < frames.size(); i++) {
                EventPacket frame = (EventPacket) frames.get(i);
                logMessage("opcode: " +  frame.getOpcode() + " seq: " + frame.getSeq()
                        + " complete: " + frame.isLast());
                // Opcodes whose top eight bits are all set are not matched to a request, and such
                // a frame ends processing of the remaining frames from this read.
                if ((frame.getOpcode() & 0xFF000000) == 0xFF000000) {
                    ChannelCallback relay = CmdTcpChannel.this.getRelay();
                    break;
                } else {
                    // Replies are matched by comparing the frame opcode with each pending
                    // session's sequence number; the first match wins.
                    TransmissionSession session = findRequest(frame.getOpcode());
                    if (session == null) {
                        logMessage("unknown evt, opcode: " + frame.getOpcode()
                                + " complete: " + frame.isLast() + " seq: " + frame.getSeq());
                        // An unmatched frame is skipped; later frames from the same read are
                        // still handled.
                        continue;
                    } else {
                        session.addEvent(frame);
                        // Every matching frame stops the session timer, including frames that are
                        // not the last.
                        session.stopTimer();
                        // Only a frame with isLast() true ends the session. Other frames stay
                        // attached and leave it pending for further events.
                        if (frame.isLast()) {
                            removePending(session);
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            int size;
            logMessage("Start ReadThread");
            while (running) {
                try {
                    byte[] buffer = new byte[2048];
                    size = input.read(buffer);
                    logMessage("GET SIZE: " + size);
                    // At end of stream read returns -1, so new byte[size] throws and the catch
                    // below ends the loop.
                    byte[] data = new byte[size];
                    System.arraycopy(buffer, 0, data, 0, size);
                    parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 收不到数据，断开TCP连接。
                    notifyState(0, 3);
                    break;
                }
            }
            running = false;
        }
    }

    /**
     * write
     */
    public class CmdWriteThread extends Thread {
        public boolean running = true;

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            logMessage("Start WriteThread");
            while (running) {
                try {
                    // Blocks until a session is queued; the interrupt from close makes take throw,
                    // which ends the loop.
                    TransmissionSession session = (TransmissionSession) cmdQueue.take();
                    byte[] buffer = session.pack();

                    if (buffer == null) {
                        logMessage("WriteThread unknown data");
                        continue;
                    }
                    logMessage("WriteThread: " + buffer.length + " opcode: " + session.getSequence());

                    // Added to pending before the bytes go out, so a reply read right after the
                    // write can already be matched.
                    CmdTcpChannel.this.pending.add(session);

                    logMessage("write +++");
                    output.write(buffer);
                    // The timer starts only after a successful write. On timeout, timeoutListener
                    // reports state 0 with error 3 and leaves the session in pending.
                    session.start(timeoutListener);
                    logMessage("write ---");

                    logMessage("WriteThread send data complete");
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }// end while
            // Every exit from the loop, including the interrupt from close, empties both the send
            // queue and pending.
            cmdQueue.clear();
            pending.clear();
            running = false;
        }
    }

    /**
     * connect
     */
    public class CmdConnectThread extends Thread {
        public boolean connected = false;

        @Override
        public void run() {
            notifyState(1, 0);
            try {
                // Connecting...
                if (socket == null) {
                    int i = 0;
                    // Up to ten attempts with no delay between them; the first attempt that opens
                    // a socket breaks out. If all ten fail, socket stays null, getInputStream
                    // throws, and the outer catch leaves connected false.
                    for (i = 0; i < 10; i++) {
                        logMessage("IP: " + ip + " Port: " + port + " Index: " + i);
                        try {
                            socket = new Socket(ip, port);
                        } catch (Exception e) {
                            logMessage(e.getMessage());
                            continue;
                        }
                        break;
                    }
                    input = socket.getInputStream();
                    output = socket.getOutputStream();
                }

                // Start write thread
                if (writeThread == null) {
                    writeThread = new CmdWriteThread();
                    writeThread.start();
                }

                // Start Read thread
                if (readThread == null) {
                    readThread = new CmdReadThread();
                    readThread.start();
                }

                connected = true;
            } catch (Exception err) {
                logMessage(err.getMessage());
            }

            // Notify connection Result
            if (connected) {
                notifyState(2, 0);
            } else {
                notifyState(0, 2);
            }
        }
    }

    private ChannelCallback getRelay() {
        return null;
    }

    /**
     * Holds the list lock for the whole scan, as iterating a synchronized list requires. Returns
     * null when no pending session has that sequence.
     */
    public TransmissionSession findRequest(int opcode) {
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                TransmissionSession session = (TransmissionSession) pending.get(i);
                if (session.getSequence() == opcode) {
                    return session;
                }
            }
        }
        return null;
    }

    public void removePending(TransmissionSession session) {
        pending.remove(session);
    }

    public static void logDebug(String msg) {
        BKSmartLog.INSTANCE.d("CmdTcpChannel", msg);
    }

    /**
     * Shared by every session the writer starts. A timeout in any one of them reports the whole
     * channel as state 0 with error 3 without closing it.
     */
    public Listener timeoutListener = new Listener() {
        @Override
        public void onTimeout() {
            logMessage("cmd timeout");
            notifyState(0, 3);
        }
    };
}
