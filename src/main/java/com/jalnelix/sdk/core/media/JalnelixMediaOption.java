/*
 * Forwards the app's call and media requests to the SIP runtime. Most methods look up the current
 * ServiceInternal through JalneLixSipRuntime on every call and pass arguments and results straight
 * through. Call details (state, door info, connection time, incoming type) are read from the
 * JalneLixPhoneCallInfo singleton instead. The class holds no fields, so any number of instances
 * act the same.
 */
package com.jalnelix.sdk.core.media;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.cloudwebrtc.voip.mediaengine.CallStatistics;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.JalneLixPhoneCallInfo;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.JalneLixSipRuntime;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.ServiceInternal;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.sip.IncomingListener;

/**
 * The media and call operations behind IJalnelixMediaApi (MediaApiProxy): each goes to the call
 * runtime (ServiceInternal, which does nothing until the engine runs) or reads the current call
 * (JalneLixPhoneCallInfo). Call screens' listeners are kept by IncomingListener.
 */
public class JalnelixMediaOption {

    /**
     * Looked up on every call instead of cached, so a service created or replaced later is the one
     * the next request reaches.
     */
    private ServiceInternal service() {
        return JalneLixSipRuntime.getServiceInternal();
    }

    public RegisterState getRegisterState() {
        return service().getRegisterState();
    }

    public void setRegisterState(RegisterState state) {
        service().setRegisterState(state);
    }

    public void resetTransport() {
        service().ResetTransport();
    }

    /**
     * Registration listeners live in the service. The in-call listeners below go to
     * IncomingListener's static list instead, so they do not depend on the current
     * ServiceInternal.
     */
    public void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
        service().addRegistrationListener(listener);
    }

    public void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
        service().removeRegistrationListener(listener);
    }

    public void initCamera(Activity activity, GLSurfaceView glSurfaceView, SurfaceView surfaceView) {
        service().initCamera(activity, glSurfaceView, surfaceView);
    }

    public void muteMic(boolean mute) {
        service().muteMic(mute);
    }

    public void setLoudspeakerStatus(boolean enable) {
        service().setLoudspeakerStatus(enable);
    }

    public void startVideoChannel(Activity activity) {
        service().startVideoChannel(activity);
    }

    public void stopVideoChannel() {
        service().stopVideoChannel();
    }

    public void addCallStateListener(JalneLixPhoneContract.InCallStateListener listener) {
        IncomingListener.addInCallStateListener(listener);
    }

    public void removeCallStateListener(JalneLixPhoneContract.InCallStateListener listener) {
        IncomingListener.removeInCallStateListener(listener);
    }

    /**
     * No checks are added here: the result is whatever the service reports, and the building, unit
     * and room ids travel with the address unchanged.
     */
    public boolean makeCall(Context context, String address, String buildId, String unitId, String roomId) {
        return service().makeCall(context, address, buildId, unitId, roomId);
    }

    public boolean makeCall(Context context, String address) {
        return service().makeCall(context, address);
    }

    /**
     * Read from the shared call record, not from the service, as are getIncomingType,
     * getDoorCallInfo and getCallState below.
     */
    public long getConnectionTime() {
        return JalneLixPhoneCallInfo.getInstance().getConnectionTime();
    }

    public void hangup() {
        service().hangUp();
    }

    public void answerCall() {
        service().answerCall();
    }

    public int getIncomingType() {
        return JalneLixPhoneCallInfo.getInstance().getIncommingType();
    }

    /** Whether the call service runs. */
    public boolean isReady() {
        return JalneLixPhoneService.isReady();
    }

    /**
     * Returns the singleton itself, not a copy, so later changes to it are seen through this
     * reference.
     */
    public JalneLixPhoneCallInfo getJalneLixPhoneCallInfo() {
        return JalneLixPhoneCallInfo.getInstance();
    }

    public DoorCallInfo getDoorCallInfo() {
        return JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
    }

    public CallState getCallState() {
        return JalneLixPhoneCallInfo.getInstance().getCallState();
    }

    public VideoFrameInfo getVideoFrameInfo() {
        return service().getVideoFrameInfo();
    }

    public CallStatistics getVideoCallStatistics() {
        return service().getVideoCallStatistics();
    }

    public CallStatistics getAudioCallStatistics() {
        return service().getAudioCallStatistics();
    }

    public boolean isCallFinish() {
        return service().isCallFinish();
    }

    public void updateCall(boolean remoteHold) {
        service().UpdateCall(remoteHold);
    }

    public boolean inCalling() {
        return service().InCalling();
    }

    public void refreshVideo(Activity activity) {
        service().refreshVideo(activity);
    }

    /**
     * Return codes from the recording and snapshot calls are the service's own, passed back
     * unchanged; fpsDen and fpsNum are forwarded in that order.
     */
    public int StartMp4Recording(String filename, int frameWidth, int frameHeight, int fpsDen, int fpsNum) {
        return service().StartMp4Recording(filename, frameWidth, frameHeight, fpsDen, fpsNum);
    }

    public boolean InMp4Recording() {
        return service().InMp4Recording();
    }

    public int StopMp4Recording() {
        return service().StopMp4Recording();
    }

    public int GetRemoteStreamSnapshot(String file) {
        return service().GetRemoteStreamSnapshot(file);
    }

    public void startTimer() {
        service().startTimer();
    }

    public void stopTimer() {
        service().stopTimer();
    }

    /** Ends any call and lets go of the video surfaces. */
    public void destroyMedia() {
        // The call is hung up before the surfaces are released, each step through a fresh service
        // lookup.
        service().hangUp();
        service().destroySurface();
    }
}
