/*
 * Manages one peer-to-peer session through the PPCS native API, split into three numbered
 * channels, each served by its own writer and reader thread. connect() opens the session via
 * doConnect(), then starts a WriteThread and ReadThread per channel. Callers push commands to
 * channel 0 and audio frames to channel 1, and the writers drain bounded queues into PPCS_Write.
 * Readers poll PPCS_Read, match channel 0 replies against commands the channel 0 writer recorded
 * as pending, and hand other channels' frames to that channel's ChannelCallback2. The int state is
 * shared under stateLock and broadcast to per-channel StateListeners, while channelLock guards the
 * session handle and connecting flag so forceClose() can abort a connect in flight.
 */
package app.tcp;

import android.content.Context;

import app.transfer.EventPacket;
import app.transfer.Frame;
import app.transfer.PackedFrame;
import app.transfer.TransmissionSession;

import app.channel.ChannelCallback2;
import app.channel.StateListener;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;
import com.telrolin.iot.smartsdk.core.thirdparty.cs2.P2PUtil;
import com.p2p.pppp_api.PPCS_APIs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import model.ConnectParams;
import model.SessionModel;

import org.json.JSONException;
import org.json.JSONObject;

import peer.P2PHelper;

public class CS2Channel {
    public final ConnectParams connectParams;
    public final P2PHelper p2p;
    public final int reserved = 0;
    public SessionModel connectedModel = null;
    /**
     * Holds the PPCS session handle when non-negative. -100 marks a connect whose result is not
     * known yet, so forceClose breaks the pending connect; -101 marks a session forceClose has
     * already closed.
     */
    public int session = -100;
    public SessionModel rp2pModel = null;
    /**
     * The listener and thread arrays are indexed by channel number 0 to 2, the same index passed
     * to PPCS as the channel byte.
     */
    public final StateListener[] stateListeners = new StateListener[3];
    public final ChannelCallback2[] transmissionListeners = new ChannelCallback2[3];
    public final WriteThread[] writeThreads = new WriteThread[3];
    public final ReadThread[] readThreads = new ReadThread[3];
    /**
     * Lifecycle value set only through setState and updateState: connect moves 0 to 1 while
     * connecting and to 2 once threads run, closeThreads sets 3 while tearing down, and 0 means
     * not connected.
     */
    public int state = 0;
    public final Object stateLock = new Object();

    public final ReentrantLock channelLock = new ReentrantLock();
    /**
     * Cleared by forceClose; connect reads it after doConnect returns to learn whether a close was
     * requested while the blocking connect was in flight.
     */
    public boolean connecting = true;

    public CS2Channel(ConnectParams params, Context appContext) {
        connectParams = params;
        p2p = P2PHelper.getInstance();
        p2p.setContext(appContext);
        validateParams(params);
    }

    /**
     * Overwrites connectParams.did with the parsed form, so after construction the params object
     * holds the parsed DID. Returns false when parsing yields null or the init string is missing
     * or shorter than 18 characters.
     */
    public boolean validateParams(ConnectParams params) {
        log("did: " + params.did);

        connectParams.did = p2p.parseDid(params.did);
        if (connectParams.did == null) {
            log(p2p.lastMessage);
            return false;
        }
        if (params.initString == null || params.initString.length() < 18) return false;
        return true;
    }

    /**
     * Commands are queued only while a session exists and state is 2; otherwise they are dropped
     * with a log line and never become pending, so no reply can be matched to them.
     */
    public void writeCommand(TransmissionSession transmissionSession) {
        log("write cmd packed");
        if (session < 0 || state != 2) {
            log("cmdChannelWrite failed, session not ready");
            return;
        }
        WriteThread writeThread = writeThreads[0];
        if (writeThread != null) writeThread.enqueueCommand(transmissionSession);
    }

    /**
     * Audio frames go to the channel 1 writer under the same readiness rule as commands; a full
     * queue drops the frame.
     */
    public void writeAudio(PackedFrame packedFrame) {
        if (session < 0 || state != 2) {
            log("audioChannelWrite failed, session not ready");
            return;
        }
        WriteThread writeThread = writeThreads[1];
        if (writeThread != null) writeThread.enqueueData(packedFrame);
    }

    public void setListeners(int channel, StateListener stateListener, ChannelCallback2 transmissionListener) {
        synchronized (stateLock) {
            stateListeners[channel] = stateListener;
            transmissionListeners[channel] = transmissionListener;
            // A listener registered after connecting has started is told the current state at
            // once, so it does not wait for the next transition.
            if (state != 0)
                stateListeners[channel].onStateChanged(state, 0);
        }
    }

    public void removeListener(int channel) {
        synchronized (stateLock) {
            StateListener stateListener = stateListeners[channel];
            if (stateListener != null) {
                // The removed listener is sent state 0 before it is dropped, so removal looks to
                // it like a disconnect.
                stateListener.onStateChanged(0, 0);
                stateListeners[channel] = null;
            }

            ChannelCallback2 transmissionListener = transmissionListeners[channel];
            if (transmissionListener != null)
                transmissionListeners[channel] = null;
        }
    }

    public void connect() {
        // The session check and the reset below run under channelLock, but doConnect itself runs
        // unlocked so forceClose on another thread can take the lock and break the blocking
        // connect.
        channelLock.lock();
        if (session >= 0) {
            log("connect session => " + session + " means has been connected");
            channelLock.unlock();
            return;
        }
        channelLock.unlock();

        // Only an idle channel in state 0 may start connecting; a channel that is connecting,
        // connected or closing is refused.
        if (state != 0) {
            log("state busy: " + state);
            return;
        }
        setState(1, 0);

        try {
            log("connect");

            channelLock.lock();
            connecting = true;
            // Setting -100 tells forceClose that no handle exists yet and that PPCS_Connect_Break
            // is the way to abort.
            session = -100;
            channelLock.unlock();
            session = doConnect();

            channelLock.lock();
            // If forceClose ran during doConnect, the new session is closed here; forceClose then
            // sets session to -101, so the check below takes the failure path and the state
            // returns to 0.
            if (!connecting) {
                forceClose();
            }
            channelLock.unlock();

            if (session < 0) {
                log("connect session failed: " + session);
                setState(0, 0);
                return;
            }

            // Threads are created only for empty slots; closeThreads nulls the slots, so a connect
            // after it builds new threads bound to the new session.
            for (int i = 0; i < 3; i++) {
                if (writeThreads[i] == null) {
                    writeThreads[i] = new WriteThread(session, i);
                    writeThreads[i].start();
                }
                if (readThreads[i] == null) {
                    readThreads[i] = new ReadThread(session, i);
                    readThreads[i].start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setState(0, 0);
            return;
        }
        setState(2, 0);
    }

    /**
     * Returns the new session handle or a negative code. An initialize result of -2 forces the
     * server path, and any other non-zero result returns -1 before networking starts. Example:
     * connectByServer false and initialize returning 0 give a direct PPCS_Connect with null passed
     * to startNetwork; initialize returning -2 gives PPCS_ConnectByServer with the init string,
     * which buildInitString wraps only when connectByServer is also true.
     */
    public final int doConnect() {
        boolean relay = P2PHelper.relayMode, connectByServer = P2PHelper.connectByServer;
        boolean needRelay = connectByServer;
        p2p.prepare(connectParams);
        int ret = p2p.initialize(connectParams.initString);
        if (ret == -2) {
            // always connect through the server in this case
            needRelay = true;
        } else if (ret != 0) {
            log(p2p.lastMessage);
            return -1;
        }

        log(p2p.lastMessage);
        log("start p2p network...");
        String initStr = needRelay ? connectParams.initString : null;
        p2p.startNetwork(initStr);

        log(p2p.lastMessage);
        log(p2p.lastMessage);

        if (needRelay && connectByServer) {
            // The field is replaced by the wrapped form, so connectParams.initString now holds
            // exactly what PPCS_ConnectByServer receives.
            connectParams.initString = buildInitString(connectParams.initString);
        }

        log(String.format("PPCS_Connect%s(%s, 0x%02X, 0%s%s)...\n",
                needRelay ? "ByServer" : "", connectParams.did,
                (byte) (122), needRelay ? ", " : "", needRelay ? connectParams.initString : ""));

        long startTime = System.currentTimeMillis();
        if (needRelay) {
            ret = PPCS_APIs.PPCS_ConnectByServer(connectParams.did, (byte) 0x7a, 0, connectParams.initString);
        } else {
            ret = PPCS_APIs.PPCS_Connect(connectParams.did, (byte) (122), 0);
        }

        long endTime = System.currentTimeMillis();
        if (ret < 0) {
            String msg = String.format("%02d-Connect failed Time=%.2f sec ret=%d[%s]\n", 0, (endTime - startTime) / 1000.0,
                    ret, P2PHelper.getErrorString(ret));
            log(String.format("[%s] %s", P2PUtil.currentTimestamp(), msg));

            // A failed attempt pauses through sleepAndMeasure before handing its negative code
            // back to connect.
            P2PUtil.sleepAndMeasure(300);
            return ret;
        }

        String msg = String.format("Connect Success!! %.3f sec, Session=%d.\n", (endTime - startTime) / 1000.0, ret);
        log(String.format("[%s] %s", P2PUtil.currentTimestamp(), msg));

        connectedModel = p2p.getSessionModel(ret);

        // Only relayed sessions, whose mode contains RLY, reached over the server path are watched
        // for a later change of mode.
        if (connectedModel.mode.contains("RLY") && connectByServer)
            startRp2pDetect(connectedModel);
        log("info: " + connectedModel.toString());

        return ret;
    }

    /**
     * Every listener is notified on every call with the same param, even when the state is
     * unchanged; only the log line differs.
     */
    public void setState(int state, int param) {
        synchronized (stateLock) {
            if (this.state == state) {
                log("ignore state: " + this.state);
            } else {
                log("state changed: " + this.state + " -> " + state);
                this.state = state;
            }

            for (StateListener stateListener : stateListeners) {
                if (stateListener != null) stateListener.onStateChanged(state, param);
            }
        }
    }

    /**
     * Unlike setState, only the given channel's listener is notified, and a change to 0 also
     * force-closes the session. Read threads call this as they exit, so the first one to stop
     * moves the state to 0 and closes the session, and later ones find 0 already set and only
     * notify their own listener.
     */
    public void updateState(int channel, int state, int param) {
        synchronized (stateLock) {
            if (this.state != state) {
                log("state changed: " + this.state + " -> " + state);
                this.state = state;
                if (state == 0) {
                    forceClose();
                }
            }

            StateListener stateListener = stateListeners[channel];
            if (stateListener != null) {
                stateListener.onStateChanged(state, param);
            }
        }
    }

    /**
     * Force-closing first makes pending native reads and writes fail, and the interrupts wake
     * writers blocked in queue.take, so the joins can finish. It must not run on one of this
     * channel's own threads, since it joins each of them and a thread joining itself never
     * returns.
     */
    public void closeThreads() {
        log("close write thread +++");
        setState(3, 0);
        forceClose();
        p2p.active = false;
        log("disconnect closeWriteThread start");
        for (int i = 0; i < 3; ++i) {
            log("close write thread id: " + i + " ++");
            if (writeThreads[i] != null) {
                writeThreads[i].setStopped();
                writeThreads[i].interrupt();
                try {
                    writeThreads[i].join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulling the slot lets the next connect create a fresh thread.
                writeThreads[i] = null;
            }
            log("close write thread id: " + i + " --");
        }
        log("disconnect closeWriteThread end");

        log("disconnect readThread start");
        for (int i = 0; i < 3; ++i) {
            log("close read thread id: " + i + " ++");
            if (readThreads[i] != null) {
                readThreads[i].setStopped();
                readThreads[i].interrupt();
                try {
                    readThreads[i].join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readThreads[i] = null;
            }
            log("close read thread id: " + i + " --");
        }

        log("disconnect readThread end");
        log("clear queue");
        // Exiting readers may already have set state 0 through updateState, in which case this
        // only logs that the state is ignored, but it still notifies every listener of state 0.
        setState(0, 0);
    }

    /**
     * Chooses by session value: -100 breaks the pending connect, other negatives do nothing, and a
     * live handle is force-closed and replaced by -101 so a repeat call does nothing. channelLock
     * is reentrant, so connect may call this while holding it.
     */
    public final void forceClose() {
        channelLock.lock();
        connecting = false;
        String hint;
        log("forceCloseChannel session=>" + session);
        if (session == -100) {
            log("forceCloseChannel There is no connection return value yet,invoke PPCS_Connect_Break");
            int ret = PPCS_APIs.PPCS_Connect_Break();
            hint = "forceCloseChannel PPCS_Connect_Break invoke ret=>" + ret;
        } else if (session < 0) {
            hint = "forceCloseChannel invalidate session do nothing";
        } else {
            log("forceCloseChannel PPCS_ForceClose invoke start");
            int ret = PPCS_APIs.PPCS_ForceClose(session);
            session = -101;
            hint = "forceCloseChannel PPCS_ForceClose invoke end ret=>" + ret;
        }
        log(hint);
        channelLock.unlock();
    }

    /**
     * Polls the session model on a background thread, pausing with sleepAndMeasure(100) between
     * polls, for up to 60 seconds. It stops early when the model can no longer be read, or when
     * its mode differs from the one at connect time, in which case the new model is stored in
     * rp2pModel.
     */
    public void startRp2pDetect(SessionModel resultModel) {
        log("startDetectRP2PWithSessionModel Enter.");

        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - startTime <= 60 * 1000) {
                    SessionModel model = p2p.getSessionModel(resultModel.session);
                    if (model == null) {
                        log("Thread_PPCS_Check exit for " + p2p.lastMessage);
                        break;
                    }
                    if (!resultModel.mode.equals(model.mode)) {
                        log(String.format("[%s] Mode is changed!! Mode: %s -> %s, DID=%s,Session=%d,Local=%s:%d,Rmt=%s:%d\n",
                                P2PUtil.currentTimestamp(), resultModel.mode, model.mode, model.did, model.session, model.localIp,
                                model.localPort, model.remoteIp, model.remotePort
                        ));

                        log(String.format("[%s] Mode is changed!! Mode: %s -> %s, DID=%s,Session=%d,Local=%s:%d,Rmt=%s:%d\n",
                                P2PUtil.currentTimestamp(), resultModel.mode, model.mode, model.did, model.session, model.localIp,
                                model.localPort, model.remoteIp, model.remotePort
                        ));

                        rp2pModel = model;
                        break;
                    }
                    P2PUtil.sleepAndMeasure(100);
                }

                log("startDetectRP2PWithSessionModel Exit.");
            }
        });
        task.start();
    }

    public final void log(String hint) {
        BKSmartLog.INSTANCE.d("CS2Channel", hint + "   " + Thread.currentThread().getName());
    }

    /**
     * With allowRp2p set, wraps the init string in a JSON object holding it under InitString, plus
     * 0x7X_Timeout of 30 and AllowRP2P of 1; otherwise the string is returned unchanged. A JSON
     * error yields an empty string, which doConnect then passes on as the init string.
     */
    public String buildInitString(String minimumInitStr) {
        if (P2PHelper.allowRp2p) {
            JSONObject r = new JSONObject();
            try {
                int timeOut = 30;
                r.put("InitString", minimumInitStr);
                r.put("0x7X_Timeout", timeOut);
                r.put("AllowRP2P", 1);
                return r.toString().trim();
            } catch (JSONException e) {
                log("getInitString error: " + e.getMessage());
                return "";
            }
        } else {
            return minimumInitStr;
        }
    }

    public class WriteThread extends Thread {
        /**
         * Untyped bounded queue shared by commands and frames; offer never blocks the caller, and
         * items arriving while 5000 are waiting are dropped with a log line.
         */
        public final ArrayBlockingQueue queue = new ArrayBlockingQueue<>(5000);
        /**
         * Channel 0 commands already written and awaiting replies; the reader searches and removes
         * entries here, so the list is synchronized for use from both threads.
         */
        public final List<TransmissionSession> pendingCommands = Collections.synchronizedList(new ArrayList<>());
        public long lastSendTime = System.currentTimeMillis();
        public boolean running = true;
        public final int sessionId;
        public final int channelIndex;

        public WriteThread(int session, int idx) {
            sessionId = session;
            channelIndex = idx;
        }

        public List<TransmissionSession> getPendingCommands() {
            return pendingCommands;
        }

        public void enqueueCommand(TransmissionSession cmd) {
            if (!queue.offer(cmd)) log("Queue buffer full");
        }

        public void enqueueData(PackedFrame msg) {
            if (!queue.offer(msg)) log("Queue buffer full");
        }

        /**
         * Looks up the outer session field, not sessionId. A non-zero PPCS_Check_Buffer result
         * drops this payload after logging, and write errors are only logged, so the writer loop
         * continues either way.
         */
        public void writeData(int channel, byte[] data) {
            SessionModel connection = p2p.getSessionModel(session);
            int[] wsize = new int[1];

            int ret = PPCS_APIs.PPCS_Check_Buffer(connection.session, (byte) channel, wsize, null);
            if (ret != 0) {
                log(String.format("PPCS_Check_Buffer CH=%d, ret=%d [%s]\n", channel, ret,
                        P2PHelper.getErrorString(ret)));
                return;
            }

            // lastSendTime tracks channel 1 only and is taken before the write, so it changes even
            // when the write fails.
            if (channel == 1) lastSendTime = System.currentTimeMillis();
            ret = PPCS_APIs.PPCS_Write(connection.session, (byte) channel, data, data.length);

            if (ret < 0) {
                String log;

                if (ret == -13) {
                    log = String.format("ThreadWrite CH=%d, ret=%d, Session Closed TimeOUT!!\n", channel, ret);
                } else if (ret == -12) {
                    log = String.format("ThreadWrite CH=%d, ret=%d, Session Remote Close!!\n", channel, ret);
                } else {
                    log = String.format("ThreadWrite CH=%d, ret=%d [%s]\n", channel, ret, P2PHelper.getErrorString(ret));
                }

                log(log);
            }
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Every queued item is cast to PackedFrame, so commands given to
                    // enqueueCommand must be PackedFrame instances too; otherwise the cast throws,
                    // and since that message lacks the unreachable text the loop ends.
                    PackedFrame frame = (PackedFrame) queue.take();


                    // Channel 0 uses the command encoding and every other channel the plain frame
                    // encoding.
                    byte[] data = channelIndex == 0 ? frame.packCommand() : frame.pack();
                    if (data != null) {
                        writeData(channelIndex, data);
                        if (channelIndex == 0) {
                            TransmissionSession packed = (TransmissionSession) frame;
                            // The command becomes pending only after it is written, and replies
                            // are later matched to it by sequence.
                            pendingCommands.add(packed);
                        }
                    } else {
                        log("WriteThread unknown data");
                    }
                } catch (Exception e) {
                    log("[" + e.getMessage() + "]");
                    e.printStackTrace();
                    String msg = e.getMessage();
                    // keep running only while the network is unreachable
                    if (msg == null || msg.isEmpty() || !msg.contains("Network is unreachable")) break;
                }
            }

            // Anything still queued or awaiting a reply is discarded when the writer stops, so
            // those commands never receive their events.
            queue.clear();
            pendingCommands.clear();
            setStopped();
        }

        public void setStopped() {
            running = false;
        }
    }

    public class ReadThread extends Thread {
        public final int sessionId;
        public final int channelIndex;
        /**
         * Bytes left over from a read that ended mid-packet; each unpack call returns the new
         * leftover, which joins the next read's data.
         */
        public byte[] remainder = new byte[0];
        public boolean running = true;

        public ReadThread(int session, int idx) {
            sessionId = session;
            channelIndex = idx;
        }

        public void setStopped() {
            running = false;
        }

        /**
         * Splits the bytes into EventPackets and routes each to the pending command whose sequence
         * equals the full opcode. Example: opcode 0x00000012 has top byte 0x00, so it is looked up
         * as sequence 0x12; a packet whose top byte is 0xFF stops the loop, and the packets after
         * it in this batch are dropped.
         */
        public void parseCommands(byte[] data) {
            List<EventPacket> messages = new ArrayList<>();
            remainder = EventPacket.unpack(messages, remainder, data);
            for (int i = 0; i < messages.size(); i++) {
                EventPacket event = messages.get(i);
                log("opcode: " + event.getOpcode() + " complete: " + event.isLast());
                int msgType = event.getOpcode() & 0xFF000000;
                if (msgType == 0xFF000000) {
                    break;
                } else {
                    // response message
                    TransmissionSession session = findCommand(event.getOpcode());
                    if (session == null) {
                        log("unknown evt");
                        // An unmatched response is skipped; the messages after it in this batch
                        // are still handled.
                        continue;
                    }
                    session.addEvent(event);
                    // isLast() marks the event logged as "complete", and after it the command
                    // is no longer pending.
                    if (event.isLast()) {
                        removeCommand(session);
                    }
                }
            }
        }

        /**
         * Without a callback the bytes are discarded and remainder is left as it was. Each
         * callback call is wrapped so an exception on one frame still lets the rest be delivered.
         */
        public void parseData(byte[] data) {
            if (transmissionListeners[channelIndex] == null) {
                log("onTransmissionReceiver is null");
                return;
            }
            List<Frame> frames = new ArrayList<>();
            remainder = Frame.unpack(frames, remainder, data);
            for (int i = 0; i < frames.size(); ++i) {
                try {
                    transmissionListeners[channelIndex].onFrame(frames.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Checks this channel's writer slot but takes the list from writer 0; only parseCommands
         * calls this, and it runs on channel 0 alone, where the two are the same.
         */
        public void removeCommand(TransmissionSession session) {
            List<TransmissionSession> pendingCommands = writeThreads[channelIndex] != null ? writeThreads[0].getPendingCommands() : null;
            pendingCommands.remove(session);
        }

        /**
         * Holding the synchronized list's lock during the indexed scan keeps a concurrent add or
         * clear from the writer out until it ends. Returns the first match in sending order, or
         * null.
         */
        public TransmissionSession findCommand(int code) {
            List<TransmissionSession> pendingCommands = writeThreads[channelIndex] != null ? writeThreads[0].getPendingCommands() : null;
            synchronized (pendingCommands) {
                for (int i = 0; i < pendingCommands.size(); ++i) {
                    TransmissionSession session = pendingCommands.get(i);
                    if (session.getSequence() == code) return session;
                }
            }
            return null;
        }

        @Override
        public void run() {
            int received, ret;
            int[] bufsize = new int[1];
            // One 256 KB buffer is reused for every read; it is zeroed and bufsize reset to full
            // length before each call, because bufsize goes in as capacity and comes back as the
            // byte count.
            final int MAX_SIZE = 256 * 1024;
            byte[] reads = new byte[MAX_SIZE];

            log(String.format("ThreadRead Channel %d running...\n", channelIndex));

            do {
                Arrays.fill(reads, (byte) 0);
                bufsize[0] = reads.length;
                ret = PPCS_APIs.PPCS_Read(sessionId, (byte) channelIndex, reads, bufsize, 100);

                // A negative code with no bytes is logged unless it is -3, the code on which the
                // loop keeps reading. A negative code that still delivered bytes falls through to
                // dispatch, except -5 and -11, which dispatch nothing.
                if (ret < 0 && bufsize[0] == 0) {
                    if (ret != -3) {
                        String log;
                        if (ret == -13) {
                            log = String.format("session channel %02d read timeout", channelIndex);
                        } else if (ret == -12) {
                            log = String.format("session channel %02d remote closed", channelIndex);
                        } else {
                            log = String.format("session channel %02d read failed: %d[%s]", channelIndex, ret, P2PHelper.getErrorString(ret));
                        }
                        log(log);
                    }
                } else if (ret == -5 || ret == -11) {
                    // nothing to dispatch for these return codes
                } else {
                    // Only the received bytes are copied out, so parsers never see the rest of the
                    // buffer.
                    received = bufsize[0];
                    if (received > 0) {
                        byte[] data = new byte[received];
                        System.arraycopy(reads, 0, data, 0, received);
                        if (channelIndex == 0) {
                            parseCommands(data);
                        } else {
                            parseData(data);
                        }
                    }
                }
            } while (running && (ret == 0 || ret == -3));

            // The loop goes on only while running and the code is 0 or -3. Example: -3 with 40
            // bytes dispatches them and reads again, while -12 logs remote closed and ends the
            // thread.
            log("read thread error exit");
            // Reporting state 0 for this channel lets updateState force-close the session the
            // first time any reader stops.
            updateState(channelIndex, 0, 0);
            long time = System.currentTimeMillis();

            setStopped();
        }
    }
}
