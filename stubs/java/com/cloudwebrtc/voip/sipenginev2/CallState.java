// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.CallState), a plain stand-in: call
// states and their engine codes (the order here).
package com.cloudwebrtc.voip.sipenginev2;

public enum CallState {
    NewCall, Cancel, Failed, Rejected, EarlyMedia, Answered, Hangup, Pausing, Paused, Resuming, Resumed,
    Updating, Updated, PushNewCall, PushInconnimg, PushHangUp, Unknown;

    public static CallState fromInt(int value) {
        CallState[] states = values();
        return value >= 0 && value < states.length ? states[value] : Unknown;
    }

    public int IntgerValue() {
        return ordinal();
    }
}
