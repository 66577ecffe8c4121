/*
 * Every event is passed on to one static list of in-call listeners that all instances share.
 * Listeners are called in the order they were added. A pushed call state also goes out as an app
 * broadcast. That broadcast is sent before any listener hears of the push. Other events only reach
 * the listeners.
 */
package com.jalnelix.sdk.sip;

import android.content.Context;
import android.content.Intent;

import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.JalneLixSipRuntime;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.utils.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's main call listener. Hands every call event to the call screens' listeners
 * (IJalnelixMediaApi.addCallStateListener), and announces a pushed call state to the app by the
 * broadcast Contants.ACTION_CALLSTATE (extras "call_state" and "income_avatar_url"), which opens
 * the call screen for a new call.
 */
public class IncomingListener implements JalneLixPhoneContract.CallStateListener {
    private static final String TAG = "Jalnelix.Incoming";
    public static final String EXTRA_CALL_STATE = "call_state";
    public static final String EXTRA_INCOME_AVATAR_URL = "income_avatar_url";

    /**
     * A CopyOnWriteArrayList lets each loop below walk a snapshot. A listener that adds or removes
     * listeners inside its own callback causes no ConcurrentModificationException. Such a change
     * takes effect from the next event, not the current pass.
     */
    private static final CopyOnWriteArrayList<JalneLixPhoneContract.InCallStateListener> sInCallStateListeners =
            new CopyOnWriteArrayList<>();

    /**
     * A null listener is ignored. addIfAbsent matches by equals, so registering the same listener
     * twice still gives one call per event.
     */
    public static void addInCallStateListener(JalneLixPhoneContract.InCallStateListener listener) {
        if (listener != null) {
            sInCallStateListeners.addIfAbsent(listener);
        }
    }

    /**
     * Removing a listener that was never added, or null, changes nothing.
     */
    public static void removeInCallStateListener(JalneLixPhoneContract.InCallStateListener listener) {
        sInCallStateListeners.remove(listener);
    }

    @Override
    public void OnCallStateChange(Context context, long callId, Call call, CallState state) {
        for (JalneLixPhoneContract.InCallStateListener listener : sInCallStateListeners) {
            listener.OnCallStateChange(context, callId, call, state);
        }
    }

    @Override
    public void OnPushCallStateChange(Context context, CallState state) {
        DLog.d(TAG, "push call state " + state);
        // The state goes into the intent as its int value. The avatar URL is read from the service
        // at the moment of this push, not kept from an earlier call.
        Intent intent = new Intent(Contants.ACTION_CALLSTATE);
        intent.putExtra(EXTRA_CALL_STATE, state.IntgerValue());
        intent.putExtra(EXTRA_INCOME_AVATAR_URL, JalneLixSipRuntime.getServiceInternal().getIncomeAvatarUrl());
        Utils.sendBroadcast(context, intent);
        for (JalneLixPhoneContract.InCallStateListener listener : sInCallStateListeners) {
            listener.OnPushCallStateChange(context, state);
        }
    }

    @Override
    public void OnDtmf(Call call, String dtmf) {
        for (JalneLixPhoneContract.InCallStateListener listener : sInCallStateListeners) {
            // A DTMF event is delivered under the listener's OnDtmfMessageLListner method.
            listener.OnDtmfMessageLListner(call, dtmf);
        }
    }

    @Override
    public void OnMediaStreamReady(Call call, StreamType type) {
        for (JalneLixPhoneContract.InCallStateListener listener : sInCallStateListeners) {
            listener.OnMediaStreamReady(call, type);
        }
    }
}
