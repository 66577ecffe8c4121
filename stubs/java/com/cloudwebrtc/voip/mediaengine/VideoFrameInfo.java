// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.mediaengine.VideoFrameInfo), a plain stand-in:
// video rates and size of a call.
package com.cloudwebrtc.voip.mediaengine;

public class VideoFrameInfo {
    public int rx_bitrate;
    public int rx_framerate;
    public int tx_bitrate;
    public int tx_framerate;
    public int rx_video_width;
    public int rx_video_height;
}
