// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.impl.CallImpl), a plain stand-in: a
// call seen through its engine handle. The calls of this process are kept here by handle; answering, rejecting and
// hanging up change the state and tell the engine's call listener.
package com.cloudwebrtc.voip.sipenginev2.impl;

import android.util.Log;

import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.Direction;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CallImpl implements Call {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Data> CALLS = new ConcurrentHashMap<>();

    private static final class Data {
        SipEngine engine;
        SipProfile profile;
        String peer;
        Direction direction;
        boolean video;
        volatile CallState state = CallState.NewCall;
        volatile int errorCode;
        final Call.MediaStream media = new Call.MediaStream();
    }

    private final long mHandle;

    public CallImpl(long nativeHandle) {
        mHandle = nativeHandle;
    }

    /** A new call of this process, known by a fresh handle. */
    public static CallImpl create(SipEngine engine, SipProfile profile, String peer, Direction direction, boolean video) {
        Data data = new Data();
        data.engine = engine;
        data.profile = profile;
        data.peer = peer;
        data.direction = direction;
        data.video = video;
        long handle = NEXT_HANDLE.getAndIncrement();
        CALLS.put(handle, data);
        return new CallImpl(handle);
    }

    public long handle() {
        return mHandle;
    }

    private Data data() {
        Data data = CALLS.get(mHandle);
        if (data == null) {
            data = new Data();
            data.state = CallState.Unknown;
        }
        return data;
    }

    private void change(CallState state, String what) {
        Data data = data();
        Log.i("StandIn.SIP", what + " call " + mHandle + " (" + data.peer + ")");
        data.state = state;
        if (data.engine != null) {
            data.engine.notifyCallStateFor(mHandle, state);
        }
    }

    /** The far end changed the call (see SipEngine.simulateRemoteState). */
    public void remoteChange(CallState state, int errorCode) {
        data().errorCode = errorCode;
        change(state, "remote " + state);
    }

    @Override
    public CallState GetCallState() {
        return data().state;
    }

    @Override
    public Direction GetDirection() {
        return data().direction;
    }

    @Override
    public boolean GetSupportVideo() {
        return data().video;
    }

    @Override
    public String GetUniqueId() {
        return String.valueOf(mHandle);
    }

    @Override
    public int GetErrorCode() {
        return data().errorCode;
    }

    @Override
    public String GetCallerId() {
        return data().peer;
    }

    @Override
    public String GetDeviceType() {
        return "";
    }

    @Override
    public SipProfile GetProfile() {
        return data().profile;
    }

    @Override
    public MediaStream GetMediaStream() {
        return data().media;
    }

    @Override
    public void Hangup() {
        change(CallState.Hangup, "hang up");
    }

    @Override
    public void Reject(int code, String reason) {
        data().errorCode = code;
        change(CallState.Rejected, "reject (" + code + " " + reason + ")");
    }

    @Override
    public void Accept(boolean audio, boolean video) {
        data().video = video;
        change(CallState.Answered, "accept");
    }

    @Override
    public void UpdateCall(boolean video) {
        data().video = video;
        change(CallState.Updated, "update (video=" + video + ")");
    }
}
