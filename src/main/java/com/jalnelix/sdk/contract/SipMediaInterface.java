/*
 * Declares the call side of the SIP engine. It covers placing a call from a CallParam or from a
 * SIP number, with or without room, door and name details, as well as answering, rejecting and
 * hanging up. It also covers speaker and microphone control, camera and video channel setup, MP4
 * recording, snapshots of the remote stream, and audio and video statistics. The CallStateListener
 * passed to setCallStateMainListener receives state changes, push states, DTMF and media-ready
 * events. The answer to an incoming call is also reported to the OnSipCallHandleCallback.
 */
package com.jalnelix.sdk.contract;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import com.cloudwebrtc.util.RTCAudioManager;
import com.cloudwebrtc.util.UIUtils;
import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.MediaDirection;
import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.mediaengine.VideoStreamObserver;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.CallStateEventListener;
import com.cloudwebrtc.voip.sipenginev2.Direction;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cloudwebrtc.voip.sipenginev2.impl.CallImpl;
import com.jalnelix.log.DLog;
import com.jalnelix.log.LogExtractor;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.contract.SipSDKInterface;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.model.SmartLockCallInfo;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.vo.CallParam;
import com.jalnelix.sdk.vo.DeviceType;
import com.jalnelix.sdk.vo.VideoSize;
import com.jalnelix.utils.VideoSizeMode;
import java.util.HashMap;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.videoengine.VideoCaptureAndroid;

/**
 * Call and media control of the SIP engine, implemented by SipSDKMediaImpl.
 */
public interface SipMediaInterface {
    /**
     * Told when an incoming call has been answered, with the SIP number answered.
     */
    interface OnSipCallHandleCallback {
        void onAnswerCall(String toSipNO);
    }


    void setOnSipCallHandleCallback(SipMediaInterface.OnSipCallHandleCallback callback);

    boolean makeCall(CallParam callParam);

    void initCamera(Activity activity, GLSurfaceView glSurfaceView, SurfaceView surfaceView);

    void refreshVideo(Activity activity);

    void startVideoChannel(Activity activity);

    int StartMp4Recording(String strMp4File, int width, int height, int fps, int reserved);

    boolean InMp4Recording();

    int StopMp4Recording();

    int GetRemoteStreamSnapshot(String strJpegFile);

    void startVideoChannel();

    boolean setupVideoStream(int video_camera_index, int video_orientation, long wnd_local, long wnd_remote, VideoSize videoSize);

    void destroySurface();

    void setCallStateMainListener(JalneLixPhoneContract.CallStateListener listener);

    boolean answerCall();

    /**
     * Besides the SIP number, this overload takes room, door and SIP name values; the two-argument
     * overload below takes the number alone.
     */
    boolean makeCall(Context context, String sipNo, String roomId, String doorId, String sipName);

    boolean makeCall(Context context, String sipNo);

    void hangUp();

    void rejectAnswer();

    boolean setLoudspeakerStatus(boolean speakerEnable);

    void setSpeakerStatus(boolean isFree);

    void noCallHangUp();

    VideoFrameInfo getVideoFrameInfo();

    CallStatistics getAudioCallStatistics();

    CallStatistics getVideoCallStatistics();

    boolean stopVideoChannel();

    boolean inCalling();

    boolean isCallFinish();

    boolean muteMic(boolean muted);

    /**
     * Takes a CallState together with an incoming type; the CallStateListener contract has the
     * matching OnPushCallStateChange callback.
     */
    void notifyPushState(CallState state, int incomingType);

    void destroy();
}
