/*
 * Keeps one TCP connection that sends raw byte arrays and passes every received Frame to a
 * ChannelCallback2. connect starts a thread that opens the socket in a single attempt, then starts
 * a writer thread that drains queue onto the output stream and a reader thread that unpacks
 * incoming bytes into frames. Requests are not tracked: send packs a PackedFrame and queues the
 * bytes, and all decoded frames go to receiver in the order they arrive. State changes are
 * reported through the StateListener, and close releases the socket, streams and threads.
 */
package app.tcp;

import android.os.NetworkOnMainThreadException;

import app.channel.ChannelCallback2;
import app.channel.StateListener;
import app.transfer.Frame;
import app.transfer.PackedFrame;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class TcpChannel {
    public String ip = "192.168.0.1";
    public int port = 7150;
    public Socket socket = null;
    /**
     * Byte arrays waiting to be written. The capacity is 5000, and enqueue drops data with only a
     * log line when the queue is full.
     */
    public final ArrayBlockingQueue queue = new ArrayBlockingQueue(5000);

    public WriteThread writeThread = null;
    public ReadThread readThread = null;
    public InputStream input = null;
    public OutputStream output = null;

    public ChannelCallback2 receiver;
    public StateListener listener;

    /**
     * 参数listener负责通知调用者socket的连接状态
     */
    public TcpChannel(String ip, int port, StateListener listener, ChannelCallback2 receiver) {
        this.ip = ip;
        this.port = port;
        this.listener = listener;
        this.receiver = receiver;
    }

    /**
     * Waits at most 500 ms for the connect thread and then returns. The result comes later through
     * notifyState, as state 2 on success or state 0 with error 2 on failure.
     */
    public void connect() {
        Thread connectThread = new ConnectThread();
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
     * Closing the streams and socket first makes a blocked read throw, so the reader exits; the
     * interrupt then wakes the writer from take. The writer reports state 0 with error 3 whenever
     * it exits, so listeners can see that report during close as well as the final state 0 with
     * error 0.
     */
    public int close() {
        log("close write thread +++");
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
        log("close write thread ---");

        log("close read thread +++");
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
        queue.clear();
        log("close read thread ---");

        notifyState(0, 0);
        return 0;
    }

    public void enqueue(byte[] data) {
        if (!queue.offer(data)) {
            log("Queue buffer full");
        }
    }

    /**
     * Packing runs on the caller's thread, and only the resulting array is queued for the writer.
     */
    public void send(PackedFrame data) {
        byte[] pack = data.pack();
        log("write transmissionPacker: " + pack.length);
        enqueue(pack);
    }

    /**
     * Logs every state change, even when no listener is set.
     */
    public void notifyState(int newState,int error) {
        log("onStateChanged newState: " + newState);
        if (listener == null) {
            return;
        }
        listener.onStateChanged(newState,error);
    }

    public class ReadThread extends Thread {
        /**
         * Leftover bytes between reads: unpack receives this array with each new chunk, and its
         * return value replaces it.
         */
        public byte[] buffer = new byte[0];
        public boolean running = true;

        public void stopRunning() {
            running = false;
        }

        public void parse(byte[] msg) {
            // With no receiver the chunk is dropped before unpacking, so buffer is left unchanged
            // and those bytes never reach a later frame.
            if (receiver == null) {
                logMessage("onTransmissionReceiver is null");
                return;
            }
            List frames = new ArrayList();
            this.buffer = Frame.unpack(frames, this.buffer, msg);

            for (int i = 0; i < frames.size(); i++) {
                Frame frame = (Frame) frames.get(i);
                // Frames are delivered on the reader thread, in the order unpack produced them.
                receiver.onFrame(frame);
            }
        }

        @Override
        public void run() {
            logMessage("Start ReadThread");
            while (running) {
                try {
                    byte[] buffer = new byte[2048];
                    int size = input.read(buffer);
                    // At end of stream read returns -1, which makes new byte[size] throw; the
                    // catch then reports state 0 with error 3 and ends the loop.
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

    public class WriteThread extends Thread {
        public boolean running = true;

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            logMessage("Start WriteThread");
            while (running) {
                try {
                    // Blocks until data is queued; the interrupt from close makes take throw,
                    // which ends the loop.
                    byte[] data = (byte[]) queue.take();

                    if (data == null) {
                        logMessage("WriteThread unknown data");
                    } else {
                        output.write(data);
                        logMessage("WriteThread send data complete");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }//end while
            // Runs on every exit from the loop, whether it comes from a write failure or from
            // close.
            queue.clear();
            notifyState(0, 3);
            running = false;
        }
    }

    public class ConnectThread extends Thread {
        public boolean connected = false;

        @Override
        public void run() {
            notifyState(1, 0);
            try {
                // Connecting...
                if (socket == null) {
                    logMessage("IP: " + ip + " Port: " + port);
                    socket = new Socket(ip, port);
                    input = socket.getInputStream();
                    output = socket.getOutputStream();
                }

                // Start write thread
                if (writeThread == null) {
                    writeThread = new WriteThread();
                    writeThread.start();
                }

                // Start Read thread
                if (readThread == null) {
                    readThread = new ReadThread();
                    readThread.start();
                }
                connected = true;
            } catch (NetworkOnMainThreadException noe) {
                noe.printStackTrace();
            } catch (SocketException se) {
                se.printStackTrace();
            } catch (UnknownHostException ue) {
                ue.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Notify connection Result
            if (connected) {
                notifyState(2, 0);
            } else {
                notifyState(0, 2);
            }
        }
    }

    public final void log(String msg) {
        BKSmartLog.INSTANCE.d("TcpChannel", msg);
    }

    private void logMessage(String msg) {
        log(msg);
    }
}
