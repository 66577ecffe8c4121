// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.mediaengine.MediaDirection), a plain stand-in.
package com.cloudwebrtc.voip.mediaengine;

public enum MediaDirection {
    SendRecv, SendOnly, RecvOnly, Inactive
}
