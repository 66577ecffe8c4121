// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.RegistrationStateListener), a plain
// stand-in: registration events of an account.
package com.cloudwebrtc.voip.sipenginev2;

public interface RegistrationStateListener {
    void OnRegistrationProgress(SipProfile profile);

    void OnRegistrationSuccess(SipProfile profile);

    void OnRegistrationFailed(SipProfile profile, int code, String reason);

    void OnRegistrationCleared(SipProfile profile);
}
