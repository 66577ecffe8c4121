/*
 * Declares the runtime calls the phone service uses: engine timer and teardown, account
 * registration and its state, placing, answering and ending calls, camera and video stream setup,
 * MP4 recording and snapshots, audio routing and call statistics. No implementation is shown with
 * it, so each method is known only by its signature.
 */
package com.jalnelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;
import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.contract.ISipRuntime;
import com.jalnelix.sdk.contract.SipMediaInterface;
import com.jalnelix.sdk.contract.SipSDKInterface;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.sip.IncomingListener;
import com.jalnelix.sdk.vo.SipProfileConfig;
import com.jalnelix.sdk.vo.VideoSize;
import com.jalnelix.utils.NetWorkUtils;
import com.jalnelix.utils.Utils;

/**
 * What the phone service and the media option ask of the running SIP runtime.
 */
public interface ServiceInternal {

    /**
     * startTimer, stopTimer, terminateSipEngine, getRegisterState and setRegisterState match the
     * signatures of the SipSDKManager methods with those names.
     */
    void startTimer();

    void stopTimer();

    void terminateSipEngine();

    void initCamera(Activity mainActivity, GLSurfaceView glSurfaceView, SurfaceView selfVideoSurfaceView);

    boolean setupVideoStream(int width, int height, long fps, long bitrate, VideoSize videoSize);

    void refreshVideo(Activity mainActivity);

    /**
     * The recording and snapshot calls return an int status rather than a boolean, unlike
     * setupVideoStream and stopVideoChannel.
     */
    int StartMp4Recording(String path, int startTime, int fileCount, int eachSize, int audioOnly);

    boolean InMp4Recording();

    int StopMp4Recording();

    int GetRemoteStreamSnapshot(String path);

    void startVideoChannel(Activity mainActivity);

    void startVideoChannel();

    boolean ProfileIsRegistered();

    void RefreshRegistration();

    RegisterState getRegisterState();

    void setRegisterState(RegisterState registerState);

    /**
     * Takes a process name, whereas SipSDKManager.makeDeRegister and isRegisterSipProfile take a
     * user name and compare it with the last registered one.
     */
    void makeDeRegister(String processName);

    boolean isRegisterSipProfile(String processName);

    void destroySurface();

    void setCallStateMainListener(JalneLixPhoneContract.CallStateListener callStateMainListener);

    void setRegisterMainListener(JalneLixPhoneContract.RetryRegistrationListener registerMainListener);

    /**
     * Takes the same SipProfileConfig that SipSDKManager.registerSipAccount reads userName,
     * password, domain, port, transport and displayName from.
     */
    void registerSipAccount(SipProfileConfig profileConfig);

    boolean answerCall();

    /**
     * This overload adds appName, userName and phoneList after the SIP address; both makeCall
     * forms take a Context and return a boolean.
     */
    boolean makeCall(Context context, String sipAddress, String appName, String userName, String phoneList);

    boolean makeCall(Context context, String sipAddress);

    void hangUp();

    void rejectAnswer();

    boolean setLoudspeakerStatus(boolean speakerEnable);

    void setNetworkReachable(boolean value);

    void setSpeakerStatus(boolean isFree);

    void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener);

    void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener listener);

    void noCallHangUp();

    void UpdateCall(boolean bool);

    VideoFrameInfo getVideoFrameInfo();

    CallStatistics getAudioCallStatistics();

    CallStatistics getVideoCallStatistics();

    boolean stopVideoChannel();

    boolean InCalling();

    boolean isCallFinish();

    void ResetTransport();

    boolean muteMic(boolean mute);

    String getIncomeAvatarUrl();

    void printlnServiceInfo();
}
