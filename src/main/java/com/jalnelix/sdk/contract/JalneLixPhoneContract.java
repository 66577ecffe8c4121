package com.jalnelix.sdk.contract;

import android.content.Context;

import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;

/**
 * The listener types of the call side: call state (the SDK's main listener and the app's screens)
 * and SIP registration.
 */
public interface JalneLixPhoneContract {

    /** The main call listener inside the SDK (IncomingListener). */
    interface CallStateListener {
        void OnCallStateChange(Context context, long callId, Call call, CallState state);

        void OnPushCallStateChange(Context context, CallState state);

        void OnDtmf(Call call, String dtmf);

        void OnMediaStreamReady(Call call, StreamType type);
    }

    /** A call screen's listener, added through IJalnelixMediaApi.addCallStateListener. */
    interface InCallStateListener {
        void OnCallStateChange(Context context, long callId, Call call, CallState state);

        void OnPushCallStateChange(Context context, CallState state);

        void OnDtmfMessageLListner(Call call, String message);

        void OnMediaStreamReady(Call call, StreamType type);
    }

    interface RegistrationListener {
        void OnRegistrationSuccess(SipProfile profile);

        void OnRegistrationFailed(SipProfile profile, int code, String reason);

        void OnRegistrationProgress(SipProfile profile);

        void OnRegistrationCleared(SipProfile profile);
    }

    /** The main registration listener, which retries a failed registration (SipRegisterListener). */
    interface RetryRegistrationListener {
        void OnRegistrationSuccess(Context context, SipProfile profile);

        void OnRegistrationFailed(Context context, SipProfile profile, int code, String reason);

        void OnRegistrationProgress(Context context, SipProfile profile);

        void OnRegistrationCleared(Context context, SipProfile profile);
    }
}
