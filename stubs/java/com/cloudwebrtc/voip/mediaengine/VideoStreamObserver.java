// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.mediaengine.VideoStreamObserver), a plain stand-in.
package com.cloudwebrtc.voip.mediaengine;

public interface VideoStreamObserver {
    void OnIncomingRate(int channel, int framerate, int bitrate);

    void OnOutgoingRate(int channel, int framerate, int bitrate);

    void OnVideoFrameSizeChanged(int channel, int width, int height);
}
