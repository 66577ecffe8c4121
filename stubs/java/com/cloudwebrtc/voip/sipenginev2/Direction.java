// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.Direction), a plain stand-in.
package com.cloudwebrtc.voip.sipenginev2;

public enum Direction {
    Incoming, Outgoing;

    public int IntgerValue() {
        return ordinal();
    }
}
