/*
 * Lazily builds one process-wide SIP runtime holding a SipSDKManager, which handles the engine and
 * registration, and a SipSDKMediaImpl, which handles calls and media. Callers go through three
 * steps: a creating get() builds the managers, startRuntimeIfNeed() loads the SIP login info and
 * creates the engine once, and onDestroy() tears both down and clears the singleton so the next
 * get() starts over. ServiceInternalImpl is the facade handed out to callers. Most of its methods
 * forward only when isReady() holds; otherwise they return false, 0, RegisterState.none or do
 * nothing.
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

public class JalneLixSipRuntime implements ISipRuntime {
    private static final String TAG = "Jalnelix.SipRuntime";

    /**
     * Volatile so the unsynchronized null check in get() never sees a partly constructed instance.
     */
    private static volatile JalneLixSipRuntime sRuntimeInstance;
    private Context mContext;
    private ServiceInternal mInternal;
    private SipMediaInterface mSipMediaInterface;//通话业务接口
    private SipSDKInterface mSipSDKInterface;//sip 注册与登陆
    private LoginInfo.SipInfoData mSipInfo;

    /**
     * Volatile because get() reads it outside the lock before deciding whether to run
     * initialize().
     */
    private volatile boolean isExecuteCreate;
    private boolean isExecuteStart;

    /**
     * Keeps only the application context, so the long-lived singleton does not hold on to an
     * Activity passed in by a caller.
     */
    private JalneLixSipRuntime(Context appContext) {
        mInternal = new ServiceInternalImpl();
        this.mContext = appContext.getApplicationContext();
    }

    /**
     * Unlike getServiceInternal(), this also makes sure initialize() has run before returning.
     */
    static JalneLixSipRuntime get() {
        return get(JalnelixSDKManager.getApp(), true);
    }

    /**
     * Does not run initialize(), so the facade returned here does nothing until another path
     * creates and starts the runtime.
     */
    public static ServiceInternal getServiceInternal() {
        return get(JalnelixSDKManager.getApp(), false).mInternal;
    }

    /**
     * Two separate double-checked blocks on the class lock: the first creates the instance, and
     * the second builds the managers only when create is true. For example, getServiceInternal()
     * first leaves isExecuteCreate false, and a later get() then runs initialize().
     */
    private static JalneLixSipRuntime get(final Context context, final boolean create) {
        if (sRuntimeInstance == null) {
            synchronized (JalneLixSipRuntime.class) {
                if (sRuntimeInstance == null) {
                    sRuntimeInstance = new JalneLixSipRuntime(context);
                }
            }
        }
        if (create && !sRuntimeInstance.isExecuteCreate) {
            synchronized (JalneLixSipRuntime.class) {
                if (!sRuntimeInstance.isExecuteCreate) {
                    sRuntimeInstance.initialize();
                }
            }
        }
        return sRuntimeInstance;
    }

    private void initialize() {
        // Set after the managers are built, so get() hands out the instance only once they exist.
        // If a constructor below throws, a later get() runs initialize() again.
        if (mSipInfo == null) mSipInfo = getSipInfo();
        // The media impl receives the SDK manager. The manager then reports call-state events to
        // the media impl, which passes them on to the IncomingListener.
        SipSDKManager sdkManager = new SipSDKManager(getApplicationContext());
        SipSDKMediaImpl sdkMediaManager = new SipSDKMediaImpl(sdkManager, getApplicationContext());
        sdkManager.setCallStateEventListener(sdkMediaManager);
        sdkMediaManager.setCallStateMainListener(new IncomingListener());
        mSipMediaInterface = sdkMediaManager;
        mSipSDKInterface = sdkManager;
        isExecuteCreate = true;
        DLog.d(TAG, "onCreate->start");
    }

    private Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * Only the final SipInfoData is checked for null, in startRuntimeIfNeed().
     */
    private LoginInfo.SipInfoData getSipInfo() {
        return SipInfoManager.getInstance().getLoginInfo().getSdkInfo();
    }

    /**
     * Synchronized on the instance. The SIP info is looked up again on each call until it is
     * found, and the method returns false while it is missing. createSipEngine runs only on the
     * first call that finds the info; later calls return true without creating the engine again.
     */
    @Override
    public synchronized boolean startRuntimeIfNeed() {
        if (!isExecuteCreate) {
            initialize();
        }
        if (mSipInfo == null) {
            mSipInfo = getSipInfo();
        }
        if (mSipInfo == null) {
            DLog.d(TAG, "onStartCommand->start-----sipInfo is null");
            return false;
        }
        if (isExecuteStart) {
            return true;
        }
        isExecuteStart = true;
        mSipSDKInterface.createSipEngine(mSipInfo);//创建sip
        DLog.d(TAG, "onStartCommand->start");
        return true;
    }

    @Override
    public boolean isStarted() {
        return isExecuteStart;
    }

    @Override
    public void onDestroy() {
        // A destroy call on an instance that is no longer the singleton is ignored, so it cannot
        // tear down the managers of a newer runtime.
        if (sRuntimeInstance != this) return;
        DLog.d(TAG, "Runtime onDestroy start ");
        mSipInfo = null;
        // The media interface is destroyed before the SDK interface. Both are nulled, so the
        // null-guarded facade methods become no-ops.
        if (mSipMediaInterface != null) {
            mSipMediaInterface.destroy();
            mSipMediaInterface = null;
        }
        if (mSipSDKInterface != null) {
            mSipSDKInterface.destroy();
            mSipSDKInterface = null;
        }
        isExecuteCreate = false;
        isExecuteStart = false;
        // Clearing the singleton means the next get() builds a fresh runtime with a new facade and
        // new managers.
        if (this == sRuntimeInstance) sRuntimeInstance = null;
        DLog.d(TAG, "-----Runtime----onDestroy---------end");
    }

    @Override
    public void printServiceInfo(Object msg) {
        StringBuilder info = new StringBuilder();

        JalneLixServiceActivityLifeCycle mLifeCycle = JalnelixSDKManager.getLifeCycle();
        info.append("top:").append((mLifeCycle != null && mLifeCycle.isForegroundRunning())).append(",");
        info.append("auto:").append(JalnelixSDKManager.isAutoRunLoop()).append(",");
        if (mSipSDKInterface != null) {
            // The cast holds because initialize() always stores a SipSDKManager in this field.
            SipSDKManager mSipSdkManage = (SipSDKManager) mSipSDKInterface;
            info.append("start:").append((mSipSdkManage.isStartTimer())).append(",");
            info.append("shutdown:").append((mSipSdkManage.isShutdownTimer())).append(",");
        }
        info.append("network:").append(NetWorkUtils.isNetWorkEnable(getApplicationContext())).append(",");
        info.append(",").append(msg);
        Log.i(TAG, info.toString());
    }

    /**
     * Incoming type 1 reads door call info and type 55 reads smart-lock info. Other types, or
     * missing info, give null. For type 1 with no caller image, it builds
     * "caller/<jalnelixGuid>/<expiredAt as yyyy/MM/dd>/<transactionID>.jpg"; guid "g1" and
     * transaction "t9" give "caller/g1/<date>/t9.jpg".
     */
    String getIncomeAvatarUrl() {
        if (JalneLixPhoneCallInfo.getInstance().getIncommingType()
                == 1) {
            if (JalneLixPhoneCallInfo.getInstance().getDoorCallInfo()
                    != null) {
                DoorCallInfo info = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
                String callerImg = info.getCallerImg();
                if (null != callerImg && !callerImg.isEmpty()) {
                    return callerImg;

                } else {
                    String jalnelixId = "/" + info.getJalnelixGuid();
                    // expiredAt must be numeric text: Long.parseLong throws NumberFormatException
                    // otherwise, and that exception leaves this method.
                    String date = "/" + Utils.dateFormat(Long.parseLong(info.getExpiredAt()), "yyyy/MM/dd");
                    String fileName = "/" + info.getTransactionID() + ".jpg";
                    return "caller" + jalnelixId + date + fileName;
                }

            }
        } else if (JalneLixPhoneCallInfo.getInstance().getIncommingType()
                == 55) {
            if (JalneLixPhoneCallInfo.getInstance().getSmartLockCallInfo()
                    != null) {
                String callerImg = JalneLixPhoneCallInfo.getInstance().getSmartLockCallInfo().getCallerImg();
                if (callerImg != null && !callerImg.isEmpty()) {
                    return callerImg;
                }
            }

        }
        return null;
    }

    @Override
    public SipMediaInterface getSipMedia() {
        return mSipMediaInterface;
    }

    @Override
    public SipSDKInterface getSipSDK() {
        return mSipSDKInterface;
    }

    @Override
    public ServiceInternal getSipService() {
        return mInternal;
    }

    /**
     * Requires this to be the current singleton. A facade kept from a destroyed runtime
     * therefore reports not ready.
     */
    boolean isReady() {
        if (sRuntimeInstance != this) return false;
        return isExecuteCreate && isExecuteStart;
    }

    /**
     * An inner class that reads the outer fields at each call, so it sees the managers built by
     * initialize() and their removal by onDestroy().
     */
    private class ServiceInternalImpl implements ServiceInternal {

        @Override
        public void startTimer() {
            if (isReady()) mSipSDKInterface.startTimer();
        }

        @Override
        public void stopTimer() {
            if (isReady()) mSipSDKInterface.stopTimer();
        }

        @Override
        public void terminateSipEngine() {
            if (isReady()) mSipSDKInterface.terminateSipEngine();
        }

        @Override
        public void initCamera(Activity mainActivity, GLSurfaceView glSurfaceView, SurfaceView selfVideoSurfaceView) {
            if (isReady()) mSipMediaInterface.initCamera(mainActivity, glSurfaceView, selfVideoSurfaceView);
        }

        /**
         * 设置视频通道信息
         */
        @Override
        public boolean setupVideoStream(int width, int height, long fps, long bitrate, VideoSize videoSize) {
            // The && short-circuits, so the media interface is not touched when the runtime is not
            // ready.
            return isReady() && mSipMediaInterface.setupVideoStream(width, height, fps, bitrate, videoSize);
        }

        @Override
        public void refreshVideo(Activity mainActivity) {
            if (isReady()) mSipMediaInterface.refreshVideo(mainActivity);
        }

        /**
         * 开始录像
         */
        @Override
        public int StartMp4Recording(String path, int startTime, int fileCount, int eachSize, int audioOnly) {
            // Returns 0 when not ready, which cannot be told apart from a 0 returned by the media
            // interface.
            return isReady() ? mSipMediaInterface.StartMp4Recording(path, startTime, fileCount, eachSize, audioOnly) : 0;
        }

        @Override
        public boolean InMp4Recording() {
            return isReady() && mSipMediaInterface.InMp4Recording();
        }

        /**
         * 停止录像
         */
        @Override
        public int StopMp4Recording() {
            return isReady() ? mSipMediaInterface.StopMp4Recording() : 0;
        }

        /**
         * 获得远程视频帧并保存
         *
         * @param path 文件全路径
         */
        @Override
        public int GetRemoteStreamSnapshot(String path) {
            return isReady() ? mSipMediaInterface.GetRemoteStreamSnapshot(path) : 0;
        }

        @Override
        public void startVideoChannel(Activity mainActivity) {
            if (isReady()) mSipMediaInterface.startVideoChannel(mainActivity);
        }

        @Override
        public void startVideoChannel() {
            if (isReady()) mSipMediaInterface.startVideoChannel();
        }

        @Override
        public boolean ProfileIsRegistered() {
            return isReady() && mSipSDKInterface.profileIsRegistered();
        }

        @Override
        public void RefreshRegistration() {
            if (isReady()) mSipSDKInterface.refreshRegistration();
        }

        @Override
        public RegisterState getRegisterState() {
            // Reports RegisterState.none while the runtime is not created and started.
            return isReady() ? mSipSDKInterface.getRegisterState() : RegisterState.none;
        }

        @Override
        public void setRegisterState(RegisterState registerState) {
            if (isReady()) mSipSDKInterface.setRegisterState(registerState);
        }

        /**
         * 取消注册
         */
        @Override
        public void makeDeRegister(String processName) {
            if (isReady()) mSipSDKInterface.makeDeRegister(processName);
        }

        @Override
        public boolean isRegisterSipProfile(String processName) {
            return isReady() && mSipSDKInterface.isRegisterSipProfile(processName);
        }

        @Override
        public void destroySurface() {
            if (isReady()) mSipMediaInterface.destroySurface();
        }

        @Override
        public void setCallStateMainListener(JalneLixPhoneContract.CallStateListener callStateMainListener) {
            // Only a null check here, so a listener can be set after initialize() even before
            // start. It stays on that media object and must be set again after onDestroy() and
            // re-creation.
            if (mSipMediaInterface != null) mSipMediaInterface.setCallStateMainListener(callStateMainListener);
        }

        @Override
        public void setRegisterMainListener(JalneLixPhoneContract.RetryRegistrationListener registerMainListener) {
            if (mSipSDKInterface != null) mSipSDKInterface.setRegisterMainListener(registerMainListener);
        }

        /**
         * 注册sip账号
         *
         * @param profileConfig sip登录信息
         */
        @Override
        public void registerSipAccount(SipProfileConfig profileConfig) {
            if (isReady()) mSipSDKInterface.registerSipAccount(profileConfig);
        }

        @Override
        public boolean answerCall() {
            return isReady() && mSipMediaInterface.answerCall();
        }

        @Override
        public boolean makeCall(Context context, String sipAddress, String appName, String userName, String phoneList) {
            return isReady() && mSipMediaInterface.makeCall(context, sipAddress, appName, userName, phoneList);
        }

        @Override
        public boolean makeCall(Context context, String sipAddress) {
            return isReady() && mSipMediaInterface.makeCall(context, sipAddress);
        }

        @Override
        public void hangUp() {
            if (isReady()) mSipMediaInterface.hangUp();
        }

        @Override
        public void rejectAnswer() {
            if (isReady()) mSipMediaInterface.rejectAnswer();
        }

        /**
         * 控制扬声器
         *
         * @param speakerEnable true:扬声器打开
         */
        @Override
        public boolean setLoudspeakerStatus(boolean speakerEnable) {
            return isReady() && mSipMediaInterface.setLoudspeakerStatus(speakerEnable);
        }

        @Override
        public void setNetworkReachable(boolean value) {
            // Needs no readiness, so network changes reach the SDK manager before the engine is
            // created.
            if (mSipSDKInterface != null) mSipSDKInterface.setNetworkReachable(value);
        }

        /**
         * 设置扬声器状态
         */
        @Override
        public void setSpeakerStatus(boolean isFree) {
            if (mSipSDKInterface == null) return;
            mSipMediaInterface.setSpeakerStatus(isFree);
        }

        @Override
        public void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
            // Registration listeners can be added or removed as soon as the managers exist, before
            // the runtime is started.
            if (mSipSDKInterface == null) return;
            mSipSDKInterface.addRegistrationListener(listener);
        }

        @Override
        public void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener listener) {
            if (mSipSDKInterface == null) return;
            mSipSDKInterface.removeRegistrationListener(listener);
        }

        @Override
        public void noCallHangUp() {
            if (isReady()) mSipMediaInterface.noCallHangUp();
        }

        @Override
        public void UpdateCall(boolean bool) {
            if (!isReady()) return;
            // Acts on the current Call held by JalneLixPhoneCallInfo, not through the media
            // interface. With no call, nothing happens.
            Call call = JalneLixPhoneCallInfo.getInstance().getCall();
            if (call == null) {
                return;
            }
            call.UpdateCall(bool);
        }

        @Override
        public VideoFrameInfo getVideoFrameInfo() {
            // The statistics getters return null when no media interface exists, not a default
            // value.
            return mSipMediaInterface != null ? mSipMediaInterface.getVideoFrameInfo() : null;
        }

        @Override
        public CallStatistics getAudioCallStatistics() {
            return mSipMediaInterface != null ? mSipMediaInterface.getAudioCallStatistics() : null;
        }

        @Override
        public CallStatistics getVideoCallStatistics() {
            return mSipMediaInterface != null ? mSipMediaInterface.getVideoCallStatistics() : null;
        }

        @Override
        public boolean stopVideoChannel() {
            return isReady() && mSipMediaInterface.stopVideoChannel();
        }

        @Override
        public boolean InCalling() {
            return isReady() && mSipMediaInterface.inCalling();
        }

        @Override
        public boolean isCallFinish() {
            return isReady() && mSipMediaInterface.isCallFinish();
        }

        @Override
        public void ResetTransport() {
            if (isReady()) mSipSDKInterface.resetTransport();
        }

        @Override
        public boolean muteMic(boolean mute) {
            return isReady() && mSipMediaInterface.muteMic(mute);
        }

        @Override
        public String getIncomeAvatarUrl() {
            // Delegates to the outer method so the facade exposes the avatar lookup.
            return JalneLixSipRuntime.this.getIncomeAvatarUrl();
        }

        @Override
        public void printlnServiceInfo() {
            // Uses the phone service's own printout when it is ready; otherwise it logs this
            // runtime's status with an empty message.
            if (JalneLixPhoneService.isReady()) {
                JalneLixPhoneService.instance().printlnServiceInfo();
            } else {
                printServiceInfo("");
            }
        }
    }

}
