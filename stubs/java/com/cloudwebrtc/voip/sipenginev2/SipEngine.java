// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.SipEngine), a plain stand-in: the
// engine and its SIP host cannot run here. Every request is logged (tag "StandIn.SIP") as what the engine would be
// asked to do. Registrations are accepted; calls live only in this process (an outgoing call stays ringing until
// hung up). Events are queued and delivered by CoreEventProgress, as the engine's event loop does.
package com.cloudwebrtc.voip.sipenginev2;

import android.content.Context;
import android.util.Log;

import com.cloudwebrtc.voip.sipenginev2.impl.CallImpl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

public class SipEngine {
    static final String TAG = "StandIn.SIP";

    private final Queue<Runnable> mEvents = new ArrayDeque<>();
    private final CallManager mCallManager = new CallManager();
    private final MediaEngine mMediaEngine = new MediaEngine();
    private CallStateEventListener mCallStateEventListener;
    private RegistrationStateListener mRegistrationStateListener;
    private SipProfile mLastProfile;
    private static volatile SipEngine sCurrent;

    public SipEngine(Context context) {
        Log.i(TAG, "create engine");
        sCurrent = this;
    }

    public void SetCallStateEventListener(CallStateEventListener listener) {
        mCallStateEventListener = listener;
    }

    public void SetRegistrationStateListener(RegistrationStateListener listener) {
        mRegistrationStateListener = listener;
    }

    private synchronized void post(Runnable event) {
        mEvents.add(event);
    }

    /** Delivers the queued events. */
    public void CoreEventProgress() {
        while (true) {
            Runnable event;
            synchronized (this) {
                event = mEvents.poll();
            }
            if (event == null) {
                return;
            }
            event.run();
        }
    }

    public SipProfile RegisterSipProfile(String userName, String password, String domain, int port, String transport,
                                         String displayName) {
        Log.i(TAG, "register " + userName + "@" + domain + ":" + port + ";transport=" + transport);
        final SipProfile profile = new SipProfile(userName, domain, port, transport, displayName);
        mLastProfile = profile;
        post(() -> {
            if (mRegistrationStateListener != null) {
                mRegistrationStateListener.OnRegistrationProgress(profile);
                mRegistrationStateListener.OnRegistrationSuccess(profile);
            }
        });
        return profile;
    }

    public void RefreshRegistration(final SipProfile profile) {
        Log.i(TAG, "refresh registration " + profile);
        post(() -> {
            if (mRegistrationStateListener != null) {
                mRegistrationStateListener.OnRegistrationSuccess(profile);
            }
        });
    }

    public void UnRegisterSipProfile(final SipProfile profile) {
        Log.i(TAG, "unregister " + profile);
        post(() -> {
            if (mRegistrationStateListener != null) {
                mRegistrationStateListener.OnRegistrationCleared(profile);
            }
        });
    }

    public void SetNetworkReachable(boolean reachable) {
        Log.i(TAG, "network reachable " + reachable);
    }

    public void ResetTransport() {
        Log.i(TAG, "reset transport");
    }

    public void Terminate() {
        Log.i(TAG, "terminate");
        for (Call call : mCallManager.GetCalls()) {
            call.Hangup();
        }
        if (sCurrent == this) {
            sCurrent = null;
        }
    }

    public CallManager GetCallManager() {
        return mCallManager;
    }

    public MediaEngine GetMediaEngine() {
        return mMediaEngine;
    }

    /** Tells the call listener that a call changed state (on the next CoreEventProgress). */
    public void notifyCallStateFor(final long handle, final CallState state) {
        post(() -> {
            if (mCallStateEventListener != null) {
                mCallStateEventListener.OnCallStateChange(handle, state.IntgerValue());
                // Once answered, the engine reports the call's audio stream, and its video stream for a video call.
                if (state == CallState.Answered) {
                    mCallStateEventListener.OnMediaStreamReady(handle, 0);
                    if (new CallImpl(handle).GetSupportVideo()) {
                        mCallStateEventListener.OnMediaStreamReady(handle, 1);
                    }
                }
            }
        });
    }

    /** Test hook: a far end calls the last registered account; null when no engine runs. */
    public static Call simulateIncomingCall(String callerId, boolean video) {
        SipEngine engine = sCurrent;
        if (engine == null) {
            return null;
        }
        Log.i(TAG, "incoming call from " + callerId + " video=" + video);
        CallImpl call = CallImpl.create(engine, engine.mLastProfile, callerId, Direction.Incoming, video);
        synchronized (engine.mCallManager.mCalls) {
            engine.mCallManager.mCalls.add(call.handle());
        }
        engine.notifyCallStateFor(call.handle(), CallState.NewCall);
        return call;
    }

    /**
     * Test hook: the far end of the live call with this number answers (Answered), rings with early media
     * (EarlyMedia), refuses (Rejected), hangs up (Hangup) or fails (Failed, with a SIP code). False when no
     * such call is live.
     */
    public static boolean simulateRemoteState(String callerId, CallState state, int errorCode) {
        SipEngine engine = sCurrent;
        if (engine == null) {
            return false;
        }
        for (Call call : engine.mCallManager.GetCalls()) {
            if (callerId != null && callerId.equals(call.GetCallerId())) {
                ((CallImpl) call).remoteChange(state, errorCode);
                return true;
            }
        }
        return false;
    }

    public class CallManager {
        private final List<Long> mCalls = new ArrayList<>();

        public void PutExtensionHeaderMap(HashMap<String, String> headers) {
            Log.i(TAG, "extension headers " + headers);
        }

        public Call MakeCall(SipProfile profile, String number, String userAgent, boolean audio, boolean video,
                             boolean data) {
            Log.i(TAG, "make call to " + number + " from " + profile + " audio=" + audio + " video=" + video);
            CallImpl call = CallImpl.create(SipEngine.this, profile, number, Direction.Outgoing, video);
            synchronized (mCalls) {
                mCalls.add(call.handle());
            }
            notifyCallStateFor(call.handle(), CallState.NewCall);
            return call;
        }

        public Call[] GetCalls() {
            List<Call> calls = new ArrayList<>();
            synchronized (mCalls) {
                for (Long handle : mCalls) {
                    CallImpl call = new CallImpl(handle);
                    if (call.GetCallState() != CallState.Hangup) {
                        calls.add(call);
                    }
                }
            }
            return calls.toArray(new Call[0]);
        }
    }

    public static class MediaEngine {
        public VideoEngine GetVideoEngine() {
            return new VideoEngine();
        }

        public VoiceEngine GetVoiceEngine() {
            return new VoiceEngine();
        }
    }

    public static class VideoEngine {
        /** The camera's mounting angle, from Android's camera info (0 when unknown). */
        public int GetCameraOrientation(int cameraIndex) {
            try {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(cameraIndex, info);
                return info.orientation;
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    public static class VoiceEngine {
        public void SetLoudspeakerStatus(boolean on) {
            Log.i(TAG, "loudspeaker " + on);
        }
    }
}
