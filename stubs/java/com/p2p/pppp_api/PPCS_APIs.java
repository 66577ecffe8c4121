// Stand-in for the CS2 PPCS P2P library (com.p2p.pppp_api.PPCS_APIs, a JNI library that cannot run here), a plain
// stand-in that can reach a device on loopback: a DID maps to a local TCP port through the system property
// "ppcs.loopback.<DID>" (e.g. -Dppcs.loopback.ABCD-123456-XYZ=40100), or to host:port through "ppcs.<DID>".
// PPCS_Connect then opens that address; a DID without either property is "device not online" (-6). The session's
// 8 channels share the socket, each block framed as [channel: 1 byte][length: 4 bytes, big-endian][data]. Codes
// follow the library: 0 success, -1 not initialised, -2 already initialised, -3 time out, -5 invalid parameter,
// -6 device not online, -11 invalid session, -12 closed by remote, -14 closed by call, -19 connect broken by the user.
package com.p2p.pppp_api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PPCS_APIs {
    private static final String TAG = "StandIn.PPCS";
    private static final int CHANNELS = 8;
    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(0);
    private static volatile boolean sInitialized;
    private static volatile Socket sConnecting;
    private static volatile boolean sBreak;

    private static final class Session {
        final String did;
        final Socket socket;
        final DataOutputStream out;
        final ByteArrayOutputStream[] pending = new ByteArrayOutputStream[CHANNELS];
        volatile boolean remoteClosed;
        volatile boolean closed;

        Session(String did, Socket socket) throws IOException {
            this.did = did;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            for (int i = 0; i < CHANNELS; i++) {
                pending[i] = new ByteArrayOutputStream();
            }
            Thread reader = new Thread(this::readLoop, "ppcs-" + did);
            reader.setDaemon(true);
            reader.start();
        }

        private void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int channel = in.readUnsignedByte();
                    int length = in.readInt();
                    byte[] data = new byte[length];
                    in.readFully(data);
                    if (channel < CHANNELS) {
                        synchronized (this) {
                            pending[channel].write(data, 0, data.length);
                            notifyAll();
                        }
                    }
                }
            } catch (IOException e) {
                synchronized (this) {
                    remoteClosed = true;
                    notifyAll();
                }
            }
        }
    }

    /**
     * Here initString is ignored and any value, null included, succeeds; the library takes its
     * server settings from this string.
     */
    public static int PPCS_Initialize(byte[] initString) {
        if (sInitialized) {
            return -2;
        }
        sInitialized = true;
        return 0;
    }

    public static int PPCS_DeInitialize() {
        for (Integer session : SESSIONS.keySet()) {
            PPCS_ForceClose(session);
        }
        sInitialized = false;
        return 0;
    }

    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        return connect(did);
    }

    /**
     * As in PPCS_Connect, the LAN search flag and UDP port are ignored here, and so is
     * serverString, which the library uses to reach its servers; only the DID's system property
     * picks the address.
     */
    public static int PPCS_ConnectByServer(String did, byte enableLanSearch, int udpPort, String serverString) {
        return connect(did);
    }

    private static int connect(String did) {
        if (!sInitialized) {
            return -1;
        }
        if (did == null || did.isEmpty()) {
            return -5;
        }
        Log.i(TAG, "connect " + did);
        String port = System.getProperty("ppcs.loopback." + did);
        String endpoint = System.getProperty("ppcs." + did, "");
        int colon = endpoint.lastIndexOf(':');
        if (port == null && colon <= 0) {
            return -6;
        }
        sBreak = false;
        Socket socket = new Socket();
        sConnecting = socket;
        try {
            socket.connect(port != null
                    ? new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port.trim()))
                    : new InetSocketAddress(endpoint.substring(0, colon).trim(),
                    Integer.parseInt(endpoint.substring(colon + 1).trim())), 5000);
            int handle = NEXT_SESSION.getAndIncrement();
            SESSIONS.put(handle, new Session(did, socket));
            return handle;
        } catch (IOException | NumberFormatException e) {
            closeQuietly(socket);
            return sBreak ? -19 : -6;
        } finally {
            sConnecting = null;
        }
    }

    public static int PPCS_Connect_Break() {
        sBreak = true;
        Socket socket = sConnecting;
        if (socket != null) {
            closeQuietly(socket);
        }
        return 0;
    }

    public static int PPCS_ForceClose(int session) {
        Session s = SESSIONS.remove(session);
        if (s == null) {
            return -11;
        }
        synchronized (s) {
            s.closed = true;
            s.notifyAll();
        }
        closeQuietly(s.socket);
        return 0;
    }

    public static int PPCS_Check(int session, st_PPCS_Session info) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return -11;
        }
        if (info != null) {
            info.mode = 0;
            info.did = s.did;
            info.myLocalIP = s.socket.getLocalAddress().getHostAddress();
            info.myLocalPort = s.socket.getLocalPort();
            info.remoteIP = s.socket.getInetAddress().getHostAddress();
            info.remotePort = s.socket.getPort();
        }
        return s.remoteClosed ? -12 : 0;
    }

    /** Bytes waiting to be sent (none: writes go out at once) and bytes received but not read yet. */
    public static int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return -11;
        }
        if (channel < 0 || channel >= CHANNELS) {
            return -5;
        }
        if (s.remoteClosed) {
            return -12;
        }
        if (writeSize != null) {
            writeSize[0] = 0;
        }
        if (readSize != null) {
            synchronized (s) {
                readSize[0] = s.pending[channel].size();
            }
        }
        return 0;
    }

    /** Sends size bytes of data on the channel; the count sent, or an error. */
    public static int PPCS_Write(int session, byte channel, byte[] data, int size) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return -11;
        }
        if (channel < 0 || channel >= CHANNELS || data == null || size < 0 || size > data.length) {
            return -5;
        }
        try {
            synchronized (s.out) {
                s.out.writeByte(channel);
                s.out.writeInt(size);
                s.out.write(data, 0, size);
                s.out.flush();
            }
            return size;
        } catch (IOException e) {
            return -12;
        }
    }

    /**
     * Reads up to size[0] bytes of the channel into buffer, waiting at most timeoutMs; size[0] becomes the count read.
     * 0 when size[0] bytes were read, -3 when fewer came in time.
     */
    public static int PPCS_Read(int session, byte channel, byte[] buffer, int[] size, int timeoutMs) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            size[0] = 0;
            return -11;
        }
        if (channel < 0 || channel >= CHANNELS || buffer == null || size[0] > buffer.length) {
            size[0] = 0;
            return -5;
        }
        int wanted = size[0];
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (s) {
            while (s.pending[channel].size() < wanted && !s.remoteClosed && !s.closed) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    s.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            byte[] all = s.pending[channel].toByteArray();
            int count = Math.min(wanted, all.length);
            System.arraycopy(all, 0, buffer, 0, count);
            s.pending[channel].reset();
            s.pending[channel].write(all, count, all.length - count);
            size[0] = count;
            if (count == wanted) {
                return 0;
            }
            if (s.closed) {
                return -14;
            }
            return s.remoteClosed && count == 0 ? -12 : -3;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
