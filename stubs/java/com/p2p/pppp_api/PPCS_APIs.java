// Stand-in for the PPCS P2P library (com.p2p.pppp_api.PPCS_APIs, a JNI library that cannot run here), as a
// loopback transport. A device id (DID) is reached over TCP at the address that the system property
// "ppcs.<DID>" gives as host:port; with no such property the device is not online (-6). A session is one
// socket; its channels travel over it as frames of [channel: 1 byte][length: 4 bytes, big-endian][data].
// Return codes are the library's: 0 or a session handle / byte count on success, negative on error.
package com.p2p.pppp_api;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PPCS_APIs {
    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_ALREADY_INITIALIZED = -2;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_PARAMETER = -5;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;
    public static final int ERROR_PPCS_USER_CONNECT_BREAK = -19;

    private static final int CHANNELS = 8;
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(0);
    private static volatile boolean sInitialized;
    private static volatile Socket sConnecting;
    private static volatile boolean sConnectBreak;

    /** One connection to a device; each channel keeps the bytes received and not yet read. */
    private static final class Session {
        final String did;
        final Socket socket;
        final DataOutputStream out;
        final byte[][] buffers = new byte[CHANNELS][];
        final int[] lengths = new int[CHANNELS];
        int closed;

        Session(String did, Socket socket) throws IOException {
            this.did = did;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            for (int i = 0; i < CHANNELS; i++) {
                buffers[i] = new byte[4096];
            }
        }

        synchronized void append(int channel, byte[] data) {
            int need = lengths[channel] + data.length;
            if (need > buffers[channel].length) {
                byte[] grown = new byte[Math.max(need, buffers[channel].length * 2)];
                System.arraycopy(buffers[channel], 0, grown, 0, lengths[channel]);
                buffers[channel] = grown;
            }
            System.arraycopy(data, 0, buffers[channel], lengths[channel], data.length);
            lengths[channel] = need;
            notifyAll();
        }

        synchronized void close(int reason) {
            if (closed == 0) {
                closed = reason;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            notifyAll();
        }

        void receive() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int channel = in.readUnsignedByte();
                    int length = in.readInt();
                    if (channel >= CHANNELS || length < 0) {
                        break;
                    }
                    byte[] data = new byte[length];
                    in.readFully(data);
                    append(channel, data);
                }
            } catch (IOException ignored) {
            }
            close(ERROR_PPCS_SESSION_CLOSED_REMOTE);
        }
    }

    public static int PPCS_Initialize(byte[] initString) {
        synchronized (PPCS_APIs.class) {
            if (sInitialized) {
                return ERROR_PPCS_ALREADY_INITIALIZED;
            }
            sInitialized = true;
            return ERROR_PPCS_SUCCESSFUL;
        }
    }

    public static int PPCS_DeInitialize() {
        synchronized (PPCS_APIs.class) {
            for (Integer session : SESSIONS.keySet()) {
                PPCS_ForceClose(session);
            }
            sInitialized = false;
            return ERROR_PPCS_SUCCESSFUL;
        }
    }

    /** Connects to the device; the mode and port arguments have no meaning on loopback. */
    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        return connect(did);
    }

    /** As PPCS_Connect; the server string would say which P2P servers help, none are needed here. */
    public static int PPCS_ConnectByServer(String did, byte enableLanSearch, int udpPort, String serverString) {
        return connect(did);
    }

    /** Stops a PPCS_Connect still running in another thread. */
    public static int PPCS_Connect_Break() {
        sConnectBreak = true;
        Socket connecting = sConnecting;
        if (connecting != null) {
            try {
                connecting.close();
            } catch (IOException ignored) {
            }
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_ForceClose(int session) {
        Session s = SESSIONS.remove(session);
        if (s == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        s.close(ERROR_PPCS_SESSION_CLOSED_CALLED);
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Check(int session, st_PPCS_Session info) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        synchronized (s) {
            if (s.closed != 0) {
                return s.closed;
            }
        }
        if (info != null) {
            info.mode = 0;
            info.did = s.did;
            info.myLocalIp = s.socket.getLocalAddress().getHostAddress();
            info.myLocalPort = s.socket.getLocalPort();
            info.remoteIp = s.socket.getInetAddress().getHostAddress();
            info.remotePort = s.socket.getPort();
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** Bytes waiting to be sent (none: writes go straight to the socket) and bytes received and not read. */
    public static int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        if (channel < 0 || channel >= CHANNELS) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        synchronized (s) {
            if (s.closed != 0) {
                return s.closed;
            }
            if (writeSize != null) writeSize[0] = 0;
            if (readSize != null) readSize[0] = s.lengths[channel];
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** Sends size bytes on the channel; returns the count sent. */
    public static int PPCS_Write(int session, byte channel, byte[] data, int size) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        if (channel < 0 || channel >= CHANNELS || data == null || size < 0 || size > data.length) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        synchronized (s.out) {
            try {
                s.out.writeByte(channel);
                s.out.writeInt(size);
                s.out.write(data, 0, size);
                s.out.flush();
            } catch (IOException e) {
                s.close(ERROR_PPCS_SESSION_CLOSED_REMOTE);
                synchronized (s) {
                    return s.closed;
                }
            }
        }
        return size;
    }

    /**
     * Reads what the channel has received, up to size[0] bytes, waiting up to timeoutMs for the first.
     * size[0] is set to the count read. -3 when nothing came in time; the close reason once the session
     * is closed and drained.
     */
    public static int PPCS_Read(int session, byte channel, byte[] buffer, int[] size, int timeoutMs) {
        Session s = SESSIONS.get(session);
        if (s == null) {
            if (size != null) size[0] = 0;
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        if (channel < 0 || channel >= CHANNELS || buffer == null || size == null) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (s) {
            while (s.lengths[channel] == 0 && s.closed == 0) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                try {
                    s.wait(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            int available = s.lengths[channel];
            if (available == 0) {
                size[0] = 0;
                return s.closed != 0 ? s.closed : ERROR_PPCS_TIME_OUT;
            }
            int count = Math.min(Math.min(available, size[0]), buffer.length);
            System.arraycopy(s.buffers[channel], 0, buffer, 0, count);
            System.arraycopy(s.buffers[channel], count, s.buffers[channel], 0, available - count);
            s.lengths[channel] = available - count;
            size[0] = count;
            return ERROR_PPCS_SUCCESSFUL;
        }
    }

    private static int connect(String did) {
        if (!sInitialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        if (did == null || did.trim().isEmpty()) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        String endpoint = System.getProperty("ppcs." + did.trim());
        int colon = endpoint == null ? -1 : endpoint.lastIndexOf(':');
        if (colon <= 0) {
            return ERROR_PPCS_DEVICE_NOT_ONLINE;
        }
        sConnectBreak = false;
        Socket socket = new Socket();
        sConnecting = socket;
        try {
            int port = Integer.parseInt(endpoint.substring(colon + 1).trim());
            socket.connect(new InetSocketAddress(endpoint.substring(0, colon).trim(), port), CONNECT_TIMEOUT_MS);
            socket.setTcpNoDelay(true);
            final Session session = new Session(did.trim(), socket);
            int handle = NEXT_SESSION.getAndIncrement();
            SESSIONS.put(handle, session);
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    session.receive();
                }
            }, "PPCS-session-" + handle);
            receiver.setDaemon(true);
            receiver.start();
            return handle;
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return sConnectBreak ? ERROR_PPCS_USER_CONNECT_BREAK : ERROR_PPCS_DEVICE_NOT_ONLINE;
        } finally {
            sConnecting = null;
        }
    }
}
