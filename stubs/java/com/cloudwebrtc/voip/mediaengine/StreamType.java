// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.mediaengine.StreamType), a plain stand-in.
package com.cloudwebrtc.voip.mediaengine;

public enum StreamType {
    AudioStream, VideoStream;

    public static StreamType fromInt(int value) {
        return value == 1 ? VideoStream : AudioStream;
    }
}
