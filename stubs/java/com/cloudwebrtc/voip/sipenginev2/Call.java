// Stand-in for the native SIP/VoIP engine SDK (com.cloudwebrtc.voip.sipenginev2.Call), a plain stand-in: a call and
// its media streams (media requests are logged, tag "StandIn.SIP"; no media flows here).
package com.cloudwebrtc.voip.sipenginev2;

import android.util.Log;

import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.MediaDirection;
import com.cloudwebrtc.voip.mediaengine.VideoStreamObserver;

public interface Call {
    CallState GetCallState();

    Direction GetDirection();

    boolean GetSupportVideo();

    String GetUniqueId();

    int GetErrorCode();

    String GetCallerId();

    String GetDeviceType();

    SipProfile GetProfile();

    MediaStream GetMediaStream();

    void Hangup();

    void Reject(int code, String reason);

    void Accept(boolean audio, boolean video);

    void UpdateCall(boolean video);

    class MediaStream {
        private boolean mRecording;

        public int StartMp4Recording(String file, int width, int height, int fps, int reserved) {
            Log.i(SipEngine.TAG, "start mp4 recording " + file);
            mRecording = true;
            return 0;
        }

        public boolean InMp4Recording() {
            return mRecording;
        }

        public int StopMp4Recording() {
            Log.i(SipEngine.TAG, "stop mp4 recording");
            mRecording = false;
            return 0;
        }

        public VideoStream GetVideoStream() {
            return new VideoStream();
        }

        public AudioStream GetAudioStream() {
            return new AudioStream();
        }
    }

    class VideoStream {
        /** No remote picture here: -1. */
        public int GetRemoteStreamSnapshot(String jpegFile) {
            Log.i(SipEngine.TAG, "snapshot to " + jpegFile);
            return -1;
        }

        public void SetMediaDirection(MediaDirection direction) {
            Log.i(SipEngine.TAG, "video direction " + direction);
        }

        public void ChangeCaptureRotation(int rotation) {
            Log.i(SipEngine.TAG, "capture rotation " + rotation);
        }

        public void SetupVideoStream(int cameraIndex, long localWindow, long remoteWindow, int orientation, int width,
                                     int height, int bitrate, int fps) {
            Log.i(SipEngine.TAG, "setup video camera=" + cameraIndex + " " + width + "x" + height + "@" + fps);
        }

        public void RegisterVideoStreamObserver(VideoStreamObserver observer) {
        }

        public CallStatistics GetCallStatistics() {
            return new CallStatistics();
        }
    }

    class AudioStream {
        public CallStatistics GetCallStatistics() {
            return new CallStatistics();
        }

        public void MuteMic(boolean mute) {
            Log.i(SipEngine.TAG, "mute mic " + mute);
        }
    }
}
