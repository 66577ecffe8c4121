/*
 * Declares the call and media operations the intercom client uses: registration state, camera and
 * video channel, microphone and speaker, placing, answering and ending calls, call statistics, MP4
 * recording and snapshots, and a pre-call check that reports through its own listener. The static
 * create() goes through Factory, so both ways of getting an instance give the same kind of object.
 */
package com.jalnelix.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.core.media.JalnelixMediaOption;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.sip.SipRegisterReceiver;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;
import org.webrtc.VideoRendererGui;
import org.webrtc.videoengine.VideoCaptureAndroid;

/**
 * Call and media control for the door intercom. Factory.create() gives the MediaApiProxy.
 */
public interface IJalnelixMediaApi {
    /**
     * Creates the media API over the running call engine.
     */
    static IJalnelixMediaApi create() {
        // Delegates to Factory, so only one place chooses the implementation; each call builds a
        // new object rather than returning a shared one.
        return Factory.create();
    }

    class Factory {
        public static IJalnelixMediaApi create() {
            // A new proxy per call: two callers of create() hold separate instances.
            return new MediaApiProxy();
        }
    }

    /**
     * One of these is called once per preCall, on the main thread.
     */
    interface OnPreCallListener {
        void onProceed();

        void onFailure();

        void onTimeout();
    }


    RegisterState getRegisterState();

    void initCamera(Activity activity, GLSurfaceView gLSurfaceView, SurfaceView surfaceView);

    void muteMic(boolean isOpen);

    void setLoudspeakerStatus(boolean enable);

    void startVideoChannel(Activity activity);

    void stopVideoChannel();

    void addCallStateListener(JalneLixPhoneContract.InCallStateListener inCallStateListener);

    void removeCallStateListener( JalneLixPhoneContract.InCallStateListener inCallStateListener);

    boolean makeCall(Context context, String address, String buildId, String unitId, String roomId);

    boolean makeCall(Context context, String address);

    long getConnectionTime();

    void hangup();

    void answerCall();

    int getIncomingType();

    boolean isReady();

    JalneLixPhoneCallInfo getJalneLixPhoneCallInfo();

    DoorCallInfo getDoorCallInfo();

    CallState getCallState();

    VideoFrameInfo getVideoFrameInfo();

    CallStatistics getVideoCallStatistics();

    CallStatistics getAudioCallStatistics();

    boolean isCallFinish();

    void updateCall(boolean remotehold);

    boolean inCalling();

    void refreshVideo(Activity activity);

    int StartMp4Recording(String filename, int frameWidth, int frameHeight, int fps_den, int fps_num);

    boolean InMp4Recording();

    int StopMp4Recording();

    int GetRemoteStreamSnapshot(String file);

    void startTimer();

    void stopTimer();

    void destroyMedia();

    void preCall(Context context, OnPreCallListener onPreCallListener, long timeoutMillis);

    void cancelPreCall();
}
