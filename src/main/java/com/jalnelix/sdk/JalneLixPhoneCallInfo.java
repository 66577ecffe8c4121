/*
 * Holds the state of the current call in one shared instance. It keeps the Call object and its
 * CallState, the start and connection times, door or smart-lock call details, the CallParam the UI
 * reads, readiness flags for early media, video and voice, and the incoming type. Callers fill it
 * through setters and read it back through getters. Most setters return the instance, so calls can
 * be chained. reset returns every field to its starting value.
 */
package com.jalnelix.sdk;

import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.jalnelix.sdk.model.SmartLockCallInfo;
import com.jalnelix.sdk.vo.CallParam;

public class JalneLixPhoneCallInfo {
    private static JalneLixPhoneCallInfo mCallInfo;
    private Call mCall;
    private CallState mCallState;
    /**
     * Both time fields start at 0 and go back to 0 on reset; they hold whatever value the caller
     * stores.
     */
    private long mStartTime = 0;
    private long mConnectionTime = 0;
    private DoorCallInfo doorCallInfo;
    private SmartLockCallInfo smartLockCallInfo;

    //ui传递数据都靠这个callparam
    private CallParam callParam;

    private boolean isAnswered = false;

    /**
     * Each readiness flag is independent, starts false, changes only through its own setter, and
     * is cleared with the others by reset.
     */
    private boolean isEarlyMediaReady = false;
    private boolean isVideoStreamReady = false;
    private boolean isVoiceStreamReady = false;

    //呼入类型 主要是用来区分通话中，同时有梯口机和智能锁呼入
    private int incommingType = -1;

    public int getIncommingType() {
        return incommingType;
    }

    public JalneLixPhoneCallInfo setIncommingType(int incommingType) {
        this.incommingType = incommingType;
        return this;
    }

    public CallParam getCallParam() {
        return callParam;
    }

    public JalneLixPhoneCallInfo setCallParam(CallParam callParam) {
        this.callParam = callParam;
        return this;
    }

    /**
     * Lazily creates the shared instance, with double-checked locking on the class.
     */
    public static JalneLixPhoneCallInfo getInstance() {
        if (null == mCallInfo) {
            synchronized (JalneLixPhoneCallInfo.class) {
                if (null == mCallInfo) {
                    mCallInfo = new JalneLixPhoneCallInfo();
                }
            }
        }
        return mCallInfo;
    }

    public DoorCallInfo getDoorCallInfo() {
        return doorCallInfo;
    }

    public JalneLixPhoneCallInfo setDoorCallInfo(DoorCallInfo doorCallInfo) {
        this.doorCallInfo = doorCallInfo;
        return this;
    }
    public SmartLockCallInfo getSmartLockCallInfo() {
        return smartLockCallInfo;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setSmartLockCallInfo(SmartLockCallInfo smartLockCallInfo) {
        this.smartLockCallInfo = smartLockCallInfo;
    }



    public boolean isAnswered() {
        return isAnswered;
    }

    public JalneLixPhoneCallInfo setAnswered(boolean answered) {
        isAnswered = answered;
        return this;
    }

    public boolean isEarlyMediaReady() {
        return isEarlyMediaReady;
    }

    public JalneLixPhoneCallInfo setEarlyMediaReady(boolean earlyMediaReady) {
        isEarlyMediaReady = earlyMediaReady;
        return this;
    }

    public boolean isVideoStreamReady() {
        return isVideoStreamReady;
    }

    public JalneLixPhoneCallInfo setVideoStreamReady(boolean videoStreamReady) {
        isVideoStreamReady = videoStreamReady;
        return this;
    }

    public boolean isVoiceStreamReady() {
        return isVoiceStreamReady;
    }

    public JalneLixPhoneCallInfo setVoiceStreamReady(boolean voiceStreamReady) {
        isVoiceStreamReady = voiceStreamReady;
        return this;
    }

    public Call getCall() {
        return mCall;
    }

    public JalneLixPhoneCallInfo setCall(Call mCall) {
        this.mCall = mCall;
        return this;
    }

    public long getConnectionTime() {
        return mConnectionTime;
    }

    public JalneLixPhoneCallInfo setConnectionTime(long connectionTime) {
        this.mConnectionTime = connectionTime;
        return this;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public JalneLixPhoneCallInfo setStartTime(long startTime) {
        this.mStartTime = startTime;
        return this;
    }

    public CallState getCallState() {
        return mCallState;
    }

    public JalneLixPhoneCallInfo setCallState(CallState mCallState) {
        this.mCallState = mCallState;
        return this;
    }

    /**
     * Restores each field to its declared initial value, so the next call starts with no leftover
     * Call, info objects, times or flags. The singleton itself stays the same object.
     */
    public void reset() {
        this.mCall = null;
        this.mCallState = null;
        this.mStartTime = 0;
        this.mConnectionTime = 0;
        this.doorCallInfo = null;
        this.smartLockCallInfo = null;
        this.callParam = null;
        this.incommingType = -1;
        this.isAnswered = false;
        this.isEarlyMediaReady = false;
        this.isVideoStreamReady = false;
        this.isVoiceStreamReady = false;

    }
}
