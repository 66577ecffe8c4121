// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.CallStateEventListener), a plain
// stand-in: call events by native call handle.
package com.cloudwebrtc.voip.sipenginev2;

public interface CallStateEventListener {
    void OnCallStateChange(long call, int state);

    void OnDtmf(long call, String tone);

    void OnMediaStreamReady(long call, int streamType);
}
