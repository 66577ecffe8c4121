// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.SipProfile), a plain stand-in: a
// registered account.
package com.cloudwebrtc.voip.sipenginev2;

public class SipProfile {
    private final String mUserName;
    private final String mDomain;
    private final int mPort;
    private final String mTransport;
    private final String mDisplayName;

    SipProfile(String userName, String domain, int port, String transport, String displayName) {
        mUserName = userName;
        mDomain = domain;
        mPort = port;
        mTransport = transport;
        mDisplayName = displayName;
    }

    @Override
    public String toString() {
        return (mDisplayName != null ? "\"" + mDisplayName + "\" " : "") + "<sip:" + mUserName + "@" + mDomain + ":"
                + mPort + ";transport=" + mTransport + ">";
    }
}
