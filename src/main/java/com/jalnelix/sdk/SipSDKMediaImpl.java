/*
 * Drives SIP calls and their media for the SDK. It places outgoing calls through the SipEngine
 * call manager, and it answers a push-notified door or lock call by calling that device back. It
 * also hangs up or rejects calls and sets up the camera, the remote renderer and the video stream.
 * Call state shared across methods lives in the JalneLixPhoneCallInfo singleton, and most media
 * operations act only when inCalling() sees its stored call in an active state. Engine callbacks
 * update that state, the frame_info counters and the audio manager, then forward events to the
 * main listener. initCamera must run before startVideoChannel(Activity), because it creates the
 * renderer wrapper and the videoSize that method reads.
 */
package com.jalnelix.sdk;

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
import com.jalnelix.sdk.contract.SipMediaInterface;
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
 * sip视频邀请,视频邀请
 */
class SipSDKMediaImpl implements SipMediaInterface, CallStateEventListener, VideoStreamObserver {

    private static final String TAG = "Jalnelix.SipMedia";
    /**
     * Origin and size of the remote render region handed to VideoRendererGui.create; with 0, 0,
     * 100, 100 the region spans the whole GL view.
     */
    private static final int REMOTE_X = 0;
    private static final int REMOTE_Y = 0;
    private static final int REMOTE_WIDTH = 100;
    private static final int REMOTE_HEIGHT = 100;
    /**
     * Preference key under which refreshVideo stores the VideoSizeMode value that last produced
     * incoming video; getVideoSizeMode reads it back.
     */
    private static final String VIDEO_SIZE_MODE = "VideoSizeMode";

    private final SipSDKInterface mSipSDK;
    private Context mContext;

    /**
     * Selects the camera index passed to the engine in startVideoChannel: 1 when true, 0 when
     * false; initCamera overwrites it from UIUtils.checkCameraAndChoiceBetter.
     */
    private boolean usingFrontCamera = true;
    private VideoRenderer.Callbacks remoteRender;
    private VideoRendererGui.ScalingType scalingType;
    /**
     * Its nativeVideoRenderer handle is the wnd_remote value given to setupVideoStream, so it must
     * exist before startVideoChannel(Activity) runs; initCamera and destroySurface dispose it.
     */
    private VideoRenderer remoteRenderWrapper = null;

    private SharedPreferences mSharedPreferences = null;
    /**
     * Read only by initCamera; being private and assigned only here, it stays Incoming, so
     * initCamera always starts the video channel.
     */
    private Direction dir = Direction.Incoming;
    /**
     * Capture spec (width, height, bitrate, fps) for the video stream; initCamera seeds it from
     * the saved mode and refreshVideo may advance it.
     */
    private VideoSize videoSize;
    /**
     * Created lazily when the first audio stream is ready; hangUpCall, rejectAnswer, the end-state
     * branch of OnCallStateChange and destroy all close it and null it.
     */
    private RTCAudioManager rtcAudioManager;

    SipSDKMediaImpl(SipSDKInterface sipService, Context ctx){
        mSipSDK = sipService;
        mContext = ctx;

        // Bound to the main looper, so the push hang-up timer and the delayed heartbeat check run
        // on the main thread whatever thread calls in.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Told in answerCall, with the user's own SIP number, just before the device is called back.
     */
    private SipMediaInterface.OnSipCallHandleCallback mHandleCallback;

    //设置SipMediaInterface.OnSipCallHandleCallback的监听
    @Override
    public void setOnSipCallHandleCallback(SipMediaInterface.OnSipCallHandleCallback callback) {
        this.mHandleCallback = callback;
    }

    //拨打号码
    @Override
    public boolean makeCall(CallParam callParam){
        //常规判空处理
        SipEngine service = mSipSDK.getSipEngine();
        // Without an engine or a registered profile nothing is stored in the call info and no
        // heartbeat starts; the caller just gets false.
        if (service == null || !mSipSDK.profileIsRegistered()){
            DLog.e(TAG, "没有注册");
            LogExtractor.e(TAG, "not register");
            return false;
        }
        //开启心跳
        if (JalnelixSDKManager.isAutoRunLoop()){
            // The heartbeat timer starts before dialing; hangUpCall may stop it again 5 seconds
            // after the call ends.
            mSipSDK.startTimer();
        }
        DLog.d(TAG, "开始拨打电话");
        DLog.i(TAG, callParam.toString());
        //里面的一系列value
        String number = callParam.getNumber();
        HashMap<String, String> headerMap = callParam.getHeaderMap();
        boolean isDataEnabled = callParam.getDataEnabled();
        boolean isVideoEnabled = callParam.getVideoEnabled();
        boolean isAudioEnabled = callParam.getAudioEnabled();

        //callParam传递
        JalneLixPhoneCallInfo.getInstance().setCallParam(callParam);
        //设置扩展头
        service.GetCallManager().PutExtensionHeaderMap(headerMap);
        //判断拨打电话,如果成功，返回true，没有成功，则返回false
        Call call = service.GetCallManager().MakeCall(mSipSDK.getCurrentProfile(), number, "android",
                isAudioEnabled, isVideoEnabled, isDataEnabled);
        // True only means the engine created a call object; whether the far end answers arrives
        // later through OnCallStateChange.
        return call != null;
    }

    /**
     * 初始化video收发参数设置
     */
    @Override
    public void initCamera(Activity activity, GLSurfaceView glSurfaceView, SurfaceView surfaceView) {

        //判断当前摄像头是否支持前置
        usingFrontCamera = UIUtils.checkCameraAndChoiceBetter();

        //设置缩放模式
        scalingType = VideoRendererGui.ScalingType.SCALE_ASPECT_FILL;

        //获取保存的设置
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        //传递一个runnable到OpenGL线程中去，运行在GL线程中
        VideoRendererGui.setView(glSurfaceView, new Runnable() {
            @Override
            public void run() {
                DLog.d(TAG, "VideoRendererGui loading...");
            }
        });

        //创建远端渲染区域
        remoteRender = VideoRendererGui.create(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT, scalingType, false);
        //如果有数据，清空
        if (remoteRenderWrapper != null) {
            // A repeated initCamera would otherwise replace the wrapper without releasing the
            // previous native renderer.
            remoteRenderWrapper.dispose();
            remoteRenderWrapper = null;
        }

        //初始化video render包装器方法
        remoteRenderWrapper = new VideoRenderer(remoteRender);
        //设置本地预览
        VideoCaptureAndroid.setLocalPreview(surfaceView);

        //初始化，拿到当前可用的VideoSize
        VideoSizeMode mode = getVideoSizeMode();
        // With nothing saved, getVideoSizeMode yields LOCK, so the first capture spec is the LOCK
        // size until refreshVideo changes it.
        videoSize = new VideoSize.Builder().setVideoSizeType(mode).build();
        DLog.i(TAG, "init video size : " + videoSize);

        //来电方向时开启视频通道
        if(dir.IntgerValue() ==  Direction.Incoming.IntgerValue()){
            // When no call is stored, setupVideoStream returns false and the stop, start and
            // rotation steps inside skip because inCalling() is false.
            startVideoChannel(activity);
        }
    }

    /**
     * 获取保存的视频尺寸模式
     */
    private VideoSizeMode getVideoSizeMode() {
        // An empty default marks "never saved"; any stored text is parsed with
        // VideoSizeMode.fromInt.
        String mode = mSharedPreferences.getString(VIDEO_SIZE_MODE, "");
        if (TextUtils.isEmpty(mode)) {
            return VideoSizeMode.LOCK;
        } else {
            return VideoSizeMode.fromInt(mode);
        }
    }

    /**
     * 刷新video
     */
    @Override
    public void refreshVideo(Activity activity) {
        // frame_info is filled by OnIncomingRate and OnVideoFrameSizeChanged, so this reads the
        // engine's latest reported values.
        if (JalneLixPhoneService.isReady()) {
            VideoFrameInfo info = getVideoFrameInfo();
            Log.d(TAG, "video width:" + info.rx_video_width + ",height:" + info.rx_video_height);
            // A zero incoming bitrate means no video has arrived. Until one nonzero reading sets
            // rxBitrateReady, each call moves to the next capture size and restarts the channel;
            // afterwards it restarts with the same size. Example: saved LOCK, two zero readings
            // give QVGA then CIF; a nonzero reading then saves CIF.
            if (info.rx_bitrate == 0) {
                DLog.i("sipengine", "start refresh video");
                if (!rxBitrateReady) {
                    videoSize = getNextVideoSize(videoSize);
                }
                DLog.d(TAG, "refreshVideo: " + videoSize.videoSizeMode);
                startVideoChannel(activity);
            } else {
                VideoSize size = videoSize;
                // Saving the working mode makes the next initCamera start from a size that already
                // produced incoming video, instead of cycling again.
                rxBitrateReady = true;
                VideoSizeMode mode = getVideoSizeMode();
                if (size != null) {
                    if (size.videoSizeMode != mode) {
                        mSharedPreferences.edit().putString(VIDEO_SIZE_MODE,
                                size.videoSizeMode.getValue()).apply();
                    }
                }
            }
        }
    }

    /**
     * Cleared by hangUpCall and by any end state in OnCallStateChange, so each new call may cycle
     * capture sizes again.
     */
    private boolean rxBitrateReady = false;
    /**
     * One shared object mutated in place by the rate and frame-size callbacks and returned as is
     * by getVideoFrameInfo.
     */
    private VideoFrameInfo frame_info = new VideoFrameInfo();

    /**
     * 获取下一个videoSize
     *
     * @param size 当前videoSize
     */
    private VideoSize getNextVideoSize(VideoSize size) {
        // QVGA is also the result for a null size or for any mode outside the QCIF, QVGA, CIF,
        // VGA, HD chain, such as LOCK.
        VideoSizeMode mode = VideoSizeMode.QVGA;
        if (size != null && size.videoSizeMode != null) {
            if (size.videoSizeMode == VideoSizeMode.QCIF) {
                mode = VideoSizeMode.QVGA;
            } else if (size.videoSizeMode == VideoSizeMode.QVGA) {
                mode = VideoSizeMode.CIF;
            } else if (size.videoSizeMode == VideoSizeMode.CIF) {
                mode = VideoSizeMode.VGA;
            } else if (size.videoSizeMode == VideoSizeMode.VGA) {
                mode = VideoSizeMode.HD;
            } else if (size.videoSizeMode == VideoSizeMode.HD) {
                // HD wraps back to QCIF, so repeated zero-bitrate refreshes cycle through the five
                // sizes indefinitely.
                mode = VideoSizeMode.QCIF;
            }
        }
        return new VideoSize.Builder().setVideoSizeType(mode).build();
    }

    /**
     * 开启video通道
     */
    @Override
    public void startVideoChannel(Activity activity) {

        if (mSipSDK != null) {
            // Native orientation of the chosen camera as reported by the video engine, later
            // adjusted for the display rotation.
            int orientation = getCameraOrientation(usingFrontCamera ? 1 : 0);
            // The stream is reconfigured first, then the video direction goes Inactive and back to
            // SendRecv so the new setup takes effect, and last the capture rotation is applied.
            // The local window is 0 because the preview surface was given to VideoCaptureAndroid
            // in initCamera.
            setupVideoStream(
                    //摄像头索引
                    usingFrontCamera ? 1 : 0,
                    //摄像头角度
                    getCameraOrientation(activity, orientation),
                    //设置为空
                    0,
                    //远端渲染器
                    remoteRenderWrapper.nativeVideoRenderer,
                    //采集规格
                    videoSize);
            //暂停送流
            stopVideoChannel();
            //恢复传输
            startVideoChannel();
            //设置摄像机角度
            setCameraOutputRotation(getCameraOrientation(activity, orientation));
        }
    }

    //开启录制
    @Override
    public int StartMp4Recording(String strMp4File, int width, int height, int fps, int reserved) {
        // Like the other recording and snapshot methods, it acts only while inCalling() holds and
        // returns 0 without touching the engine otherwise.
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            return mCurrentCall.GetMediaStream().StartMp4Recording(strMp4File, width, height, fps, reserved);
        }
        return 0;
    }

    //检测是否启用MP4录像记录器
    @Override
    public boolean InMp4Recording() {
        // Reports false when there is no active call, whatever the engine state.
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            return mCurrentCall.GetMediaStream().InMp4Recording();
        }
        return false;
    }

    //停止MP4录像记录器
    @Override
    public int StopMp4Recording() {
        // Returns 0 when no call is active.
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            return mCurrentCall.GetMediaStream().StopMp4Recording();
        }
        return 0;
    }

    //获取远端视频截图
    @Override
    public int GetRemoteStreamSnapshot(String strJpegFile) {
        // The snapshot is taken from the remote video stream of the stored call; returns 0 when no
        // call is active.
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            return mCurrentCall.GetMediaStream().GetVideoStream().GetRemoteStreamSnapshot(strJpegFile);
        }
        return 0;
    }


    /**
     * 开启视频通道
     */
    @Override
    public void startVideoChannel() {
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            // SendRecv restores both directions; stopVideoChannel is its counterpart, setting
            // Inactive.
            mCurrentCall.GetMediaStream().GetVideoStream().SetMediaDirection(MediaDirection.SendRecv);
        }
    }

    /**
     * 设置相机旋转
     *
     * @param render_rotation 旋转角度
     */
    private boolean setCameraOutputRotation(int render_rotation) {
        // Returns false and changes nothing when no call is active.
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            mCurrentCall.GetMediaStream().GetVideoStream()
                    .ChangeCaptureRotation(render_rotation);
            return true;
        }
        return false;
    }

    /**
     * 设置流
     * @param video_camera_index 摄像头索引
     * @param video_orientation 摄像机角度
     * @param wnd_local 本地流地址
     * @param wnd_remote 远程拉流地址
     * @param videoSize videoSize采集规格
     */
    @Override
    public boolean setupVideoStream(int video_camera_index, int video_orientation, long wnd_local,
        long wnd_remote, VideoSize videoSize) {

        //采集规格为空时，使用保存的尺寸模式
        if (videoSize == null) {
            // Same fallback as initCamera: the saved mode, or LOCK when none is saved.
            VideoSizeMode mode = getVideoSizeMode();
            videoSize = new VideoSize.Builder().setVideoSizeType(mode).build();
        }
        //当前通话
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        // Requires only a stored call in any state, unlike the other media methods that require
        // inCalling(), so the stream can be set up before answering.
        if (mCurrentCall != null) {
            //获取采集规格
            int videoWidth = videoSize.width;
            int videoHeight = videoSize.height;
            int videoBitrate = videoSize.bitrate;
            int videoFps =  videoSize.fps;
            //设置视频流
            mCurrentCall.GetMediaStream().GetVideoStream().SetupVideoStream(video_camera_index,
                wnd_local, wnd_remote, video_orientation, videoWidth, videoHeight, videoBitrate,
                videoFps);
            return true;
        }
        return false;
    }

    /**
     * 获取Camera orientation 角度
     *
     */
    private int getCameraOrientation(int cam_id) {
        SipEngine service = mSipSDK.getSipEngine();
        if (service != null) {
           // Returns 0 when no engine exists, which the display-rotation adjustment then treats as
           // a real angle.
           return service.GetMediaEngine().GetVideoEngine().GetCameraOrientation(cam_id);
        }
        return 0;
    }

    private Handler mHandler;
    /**
     * 根据屏幕旋转计算Camera orientation(相机角度)
     * @param activity 当前activity
     * @param orientation 摄像头角度
     */
    private int getCameraOrientation(Activity activity, int orientation) {
        // Maps Surface rotation constants to degrees; an unmatched value leaves 0.
        int degrees = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Orientations above 180 add the display angle and others subtract it, both modulo 360.
        // Examples: 270 with ROTATION_90 gives (270+90)%360 = 0; 90 with ROTATION_90 gives
        // (90-90+360)%360 = 0; 90 with ROTATION_270 gives 180.
        if (orientation > 180) {
            orientation = (orientation + degrees) % 360;
        } else {
            orientation = (orientation - degrees + 360) % 360;
        }
        return orientation;
    }

    //注销surface
    @Override
    public void destroySurface() {
        // After this, initCamera must run again before startVideoChannel(Activity), which
        // dereferences the wrapper.
        remoteRender = null;
        if (remoteRenderWrapper != null) {
            remoteRenderWrapper.dispose();
            remoteRenderWrapper = null;
        }
    }

    private JalneLixPhoneContract.CallStateListener mCallStateMainListener;

    @Override
    public void setCallStateMainListener(JalneLixPhoneContract.CallStateListener listener) {
        mCallStateMainListener = listener;
    }

    /**
     * True while pushHangupRunnable is posted on mHandler; it lets cancelPendingPushHangup skip
     * the removal when nothing is pending.
     */
    private boolean pendingPushHangup;
    //接听电话
    @Override
    public boolean answerCall() {
        // Answering cancels the push timer so it cannot report a push hang-up while the callback
        // call is being placed.
        cancelPendingPushHangup();
        LoginInfo.SipInfoData sipInfo = SipInfoManager.getInstance().getLoginInfo().getSdkInfo();
        // The incoming type was stored by notifyPushState. Type 1 reads DoorCallInfo and type 55
        // reads SmartLockCallInfo, and each answers by placing an outgoing call to that device.
        int incommingType = JalneLixPhoneCallInfo.getInstance().getIncommingType();
        if (incommingType == 1) {
            DoorCallInfo callInfo = JalneLixPhoneCallInfo.getInstance().getDoorCallInfo();
            if (callInfo != null) {
                DLog.d(TAG, "------------answerCall()------makeCall----------");
                if (mHandleCallback != null) {
                    // The handler hears the user's own SIP number from the login info before
                    // dialing starts.
                    mHandleCallback.onAnswerCall(sipInfo.sipNo);
                }
                return makeCall(mContext, callInfo.getDoorSipNo(),
                    callInfo.getAppRoomId(),
                    callInfo.getDoorId(),
                    callInfo.getJalnelixName());
            }
        } else if (incommingType == 55) {
            SmartLockCallInfo lockInfo = JalneLixPhoneCallInfo.getInstance().getSmartLockCallInfo();
            if (lockInfo != null) {
                DLog.d(TAG, "------------answerCall()------makeCall----------Lock-----");
                if (mHandleCallback != null) {
                    mHandleCallback.onAnswerCall(sipInfo.sipNo);
                }
                return makeCall(mContext,lockInfo.getDeviceSipNO());
            }
        }
        DLog.d(TAG, "answerCall--End---");
        // Reached for any other incoming type or when the matching call info is missing.
        return false;
    }

    /**
     * call a sip
     *
     * @param context   上下文环境
     * @param sipNo     门禁机对应的sip帐号
     * @param roomId    房间号
     * @param doorId    门禁机id
     * @param sipName   要拨打的房间对应的sipName
     * @return          是否拨打成功，其中成功是指拨打动作是否执行成功而不是拨打后门禁机是否响应
     *                  拨打后可以监听 sipSDK.seCallStateListener(...)回调来确认拨打状态
     */
    @Override
    public boolean makeCall(Context context, String sipNo, String roomId, String doorId, String sipName){
        //常规判空处理
        if (!JalneLixPhoneService.isReady()) {
            Log.e("JalnelixSipEngine", "The sip engine is not initialized!");
            return false;
        }
        // doorId is not checked, so it may be empty and is passed along as given.
        if (context == null || TextUtils.isEmpty(sipNo) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sipName)) {
            Log.e("JalnelixSipEngine", "There is a parameter is empty");
            LogExtractor.e(TAG, "There is a parameter is empty");
            return false;
        }
        // The room id travels as the X-room-id extension header, which makeCall(CallParam) hands
        // to PutExtensionHeaderMap before dialing.
        CallParam callParam = new CallParam.Builder(sipNo)
                .putHeaderMap("X-room-id", roomId)
                .build();
        //设置视频通话
        callParam.setVideo(true);
        //MQTT互拨
        callParam.setMqttCall(false);
        //设置名字
        callParam.setCallDisplayName(sipName);
        //调用makeCall()方法，返回值表明是否拨打成功，其中成功是指拨打动作是否进行成功，而不是拨打后门口机是否响应
        //拨打后可以监听 sipSDK.seCallStateListener(...)回调来确认拨打状态.
        callParam.setStrDirection("outgoing");
        callParam.setSelfDeviceType(DeviceType.ANDROID_TERMINAL);   //设置拨打方设备类型
        callParam.setOtherDeviceType(DeviceType.ACCESS_CONTROL); //设置接听方设备类型
        callParam.setRoomId(roomId);
        callParam.setDoorId(doorId);
        callParam.setmAction("呼叫门禁机");
        // Delegates to makeCall(CallParam), so the registration check and heartbeat start apply
        // here too.
        return makeCall(callParam);
    }

    //sipVideoSdk
    @Override
    public boolean makeCall(Context context, String sipNo) {
        //先判断是否初始化完成
        if (!JalneLixPhoneService.isReady()) {
            DLog.e("JalnelixSipEngine", "The sip engine is not initialized!");
            return false;
        }
        //常规判空处理
        if (context == null || TextUtils.isEmpty(sipNo)) {
            DLog.e("JalnelixSipEngine", "There is a parameter is empty");
            DLog.e(TAG, "There is a 'sipNo' is empty");
            return false;
        }
        //callParam传递信息，构建者模式
        CallParam callParam = new CallParam.Builder(sipNo).build();
        //是否开启视频
        callParam.setVideo(true);
        //MQTT互拨
        callParam.setMqttCall(false);
        callParam.setStrDirection("outgoing");
        callParam.setSelfDeviceType(DeviceType.ANDROID_TERMINAL);   //设置拨打方设备类型
        // The far side is typed SMART_LOCK here, where the door variant uses ACCESS_CONTROL.
        callParam.setOtherDeviceType(DeviceType.SMART_LOCK); //设置接听方设备类型
        callParam.setmAction("呼叫门锁");
        //调用makeCall()方法，返回值表明是否拨打成功，其中成功是指拨打动作是否进行成功，而不是拨打后门锁是否响应
        //拨打后可以监听 sipSDK.seCallStateListener(...)回调来确认拨打状态.
        return makeCall(callParam);
    }

    //取消挂断push电话
    void cancelPendingPushHangup() {
        // Removal happens only when a timer is marked pending; the flag is cleared together with
        // it.
        if(pendingPushHangup){
            mHandler.removeCallbacks(pushHangupRunnable);
            pendingPushHangup = false;
        }
    }

    //开启挂断push电话
    void startPendingPushHangup(){
        // Cancelling first keeps at most one timer posted, so a repeated push notification
        // restarts the 40-second wait.
        cancelPendingPushHangup();
        pendingPushHangup = true;
        // 40000 ms is 40 seconds.
        mHandler.postDelayed(pushHangupRunnable, 40000);
    }

    //延迟挂断push来电
    Runnable pushHangupRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag clears first, since the runnable has already been removed from the queue by
            // running.
            pendingPushHangup = false;
            // An active call means the push was answered, so no hang-up is reported.
            if (inCalling()) {
                // in calling, ignore
                return;
            }
            //不在通话中，则视为挂断
            CallState state = CallState.PushHangUp;
            if (mCallStateMainListener != null) {
                mCallStateMainListener.OnPushCallStateChange(mContext, state);
            }
            // Clears the stored push state, including the incoming type that answerCall would
            // read.
            JalneLixPhoneCallInfo.getInstance().reset();
        }
    };

    //挂断
    @Override
    public void hangUp(){
        // Passing false keeps the delayed heartbeat check; destroy passes true to skip it.
        hangUpCall(false);
    }

    private void hangUpCall(boolean shudownSDK) {
        DLog.d(TAG, "hangup");
        SipEngine service = mSipSDK.getSipEngine();
        // Without an engine there are no calls to end, so only the stored call info is cleared.
        if(service == null){
            JalneLixPhoneCallInfo.getInstance().reset();
            return;
        }
        //这里查找目前手机中所有的通话，挨个执行disconnected
        Call[] calls = service.GetCallManager().GetCalls();
        // Used only for the log line; a null array counts as 0.
        int length = calls!=null ? calls.length : 0;
        DLog.d(TAG, "hangUp length = " + length);
        if (calls != null) {
            for (Call call : calls) {
                CallState callState = call.GetCallState();
                Direction dir = call.GetDirection();
                DLog.d(TAG, "hangUp callState = " + callState + ",dir=" + dir);
                // Calls already in a finished state are skipped, so none of them is hung up or
                // rejected twice.
                boolean isFiner = (callState == CallState.Unknown || callState == CallState.Rejected
                        || callState == CallState.Cancel || callState == CallState.Failed
                        || callState == CallState.Hangup);
                if (!isFiner) {
                   //是否已接通
                    boolean needhangup = (callState == CallState.Answered ||
                            callState == CallState.Updated
                            || callState == CallState.Resuming
                            || callState == CallState.Paused
                            || callState == CallState.Pausing
                            || callState == CallState.Updating
                            || callState == CallState.Resumed);
                    // Connected calls and any outgoing call get Hangup. An incoming call not yet
                    // connected is rejected with SIP 603 Decline; for example an incoming call
                    // still in NewCall is rejected, not hung up.
                    if (needhangup || Direction.Outgoing.IntgerValue() == dir.IntgerValue()) {
                        call.Hangup();
                    } else {
                        call.Reject(603, "decline");
                    }
                }
            }
        }
        //重置当前通话信息对象
        JalneLixPhoneCallInfo.getInstance().reset();
        // The audio manager closes after the call info reset, so later media callbacks find no
        // stored call.
        closeRtcAudioManager();
        //将当前拉流率切换为false
        rxBitrateReady = false;
        //是否循环发送心跳
        if (JalnelixSDKManager.isAutoRunLoop() && !shudownSDK) {
            // Five seconds later the heartbeat stops only if the app is not in the foreground and
            // no new call became active in the meantime; without a lifecycle object it keeps
            // running.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JalneLixServiceActivityLifeCycle lifeCycle = JalnelixSDKManager.getLifeCycle();
                    if (lifeCycle != null) {
                        boolean foregroundRunning = lifeCycle.isForegroundRunning();
                        if (!foregroundRunning && !inCalling()) {
                            mSipSDK.stopTimer();
                        }
                    }
                }
            }, 5000);
        }
    }

    /**
     * Safe to call repeatedly: the null check makes a second close a no-op.
     */
    private void closeRtcAudioManager() {
        if (rtcAudioManager != null) {
            rtcAudioManager.close();
            rtcAudioManager = null;
        }
    }
    /**
     * 取消call
     */
    @Override
    public void rejectAnswer() {
        JalneLixPhoneCallInfo callInfo = JalneLixPhoneCallInfo.getInstance();
        Call call = callInfo.getCall();
        // With no stored call nothing happens; otherwise it rejects with SIP 486 Busy Here
        // whatever the call's current state.
        if (call == null) return;
        call.Reject(486, "Busy Here");
        //重置当前callInfo
        callInfo.reset();
        closeRtcAudioManager();
    }

    /**
     * 设置听筒/免提状态
     *
     * @param speakerEnable true：免提。false：听筒
     */
    @Override
    public boolean setLoudspeakerStatus(boolean speakerEnable) {
        RTCAudioManager.AudioDevice audioDevice;
        // The chosen device goes to the current manager if one exists and is also stored in the
        // static RTCAudioManager.defaultAudioDevice; the result is always true.
        if (speakerEnable) {
            //免提模式
            audioDevice = RTCAudioManager.AudioDevice.SPEAKER_PHONE;
        } else {
            //听筒模式
            audioDevice = RTCAudioManager.AudioDevice.EARPIECE;
        }
        if (rtcAudioManager != null) {
            rtcAudioManager.setAudioDevice(audioDevice);
        }
        RTCAudioManager.defaultAudioDevice = audioDevice;
        return true;
    }

    /**
     * 设置免提/非免提拨打
     * @param isFree true：免提。false：非免提
     */
    @Override
    public void setSpeakerStatus(boolean isFree) {
        // Separate from setLoudspeakerStatus: this sets the voice engine's loudspeaker flag
        // instead of the audio manager's device routing.
        SipEngine service = mSipSDK.getSipEngine();
        if (service != null) {
            //声音引擎设置当前状态
            service.GetMediaEngine().GetVoiceEngine().SetLoudspeakerStatus(isFree);
        }
    }

    /**
     * 没有电话挂断
     */
    @Override
    public void noCallHangUp() {
        // Unlike pushHangupRunnable, it does not check inCalling(); it notifies and clears the
        // call info unconditionally.
        CallState state = CallState.fromInt(15);
        if (mCallStateMainListener != null) {
            mCallStateMainListener.OnPushCallStateChange(mContext, state);
        }
        //重置完成
        JalneLixPhoneCallInfo.getInstance().reset();
    }

    //返回信息
    @Override
    public VideoFrameInfo getVideoFrameInfo() {
        // Returns the live shared object, so a caller sees later updates from the engine
        // callbacks.
        return frame_info;
    }

    //音频统计
    @Override
    public CallStatistics getAudioCallStatistics() {
        // Without an active call an empty CallStatistics is returned instead of null.
        if (inCalling()) {
            Call call = JalneLixPhoneCallInfo.getInstance().getCall();
            return call.GetMediaStream().GetAudioStream().GetCallStatistics();
        }
        return new CallStatistics();
    }

    //视频统计
    @Override
    public CallStatistics getVideoCallStatistics() {
        // Video statistics also need the call to support video; otherwise an empty CallStatistics
        // comes back.
        Call call = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling() && call.GetSupportVideo()) {
            return call.GetMediaStream().GetVideoStream().GetCallStatistics();
        }
        return new CallStatistics();
    }

    /**
     * 停止视频推流/流传输
     *
     */
    @Override
    public boolean stopVideoChannel() {
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            mCurrentCall.GetMediaStream().GetVideoStream()
                    .SetMediaDirection(MediaDirection.Inactive);
            return true;
        }
        return false;
    }

    /**
     * 是否正在通话中
     */
    @Override
    public boolean inCalling() {
        Call call = JalneLixPhoneCallInfo.getInstance().getCall();
        // EarlyMedia counts as in a call here, but it is not in hangUpCall's connected set. A call
        // in NewCall is neither in a call here nor finished in isCallFinish.
        return (call != null && (
                call.GetCallState() == CallState.Answered
                        || call.GetCallState() == CallState.Updated
                        || call.GetCallState() == CallState.Resuming
                        || call.GetCallState() == CallState.Paused
                        || call.GetCallState() == CallState.Pausing
                        || call.GetCallState() == CallState.Updating
                        || call.GetCallState() == CallState.Resumed
                        || call.GetCallState() == CallState.EarlyMedia));
    }

    @Override
    public boolean isCallFinish() {
        Call call = JalneLixPhoneCallInfo.getInstance().getCall();
        // No stored call counts as finished, so the result is true both after a reset and before
        // any call.
        return call == null ||
                (call.GetCallState() == CallState.Failed ||
                call.GetCallState() == CallState.Unknown ||
                call.GetCallState() == CallState.Hangup ||
                call.GetCallState() == CallState.Cancel ||
                call.GetCallState() == CallState.Rejected);
    }

    /**
     * mute mic
     * 静音Mic
     *
     * @param muted 是否静音
     */
    @Override
    public boolean muteMic(boolean muted) {
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        if (inCalling()) {
            // Returns false without muting when no call is active.
            mCurrentCall.GetMediaStream().GetAudioStream().MuteMic(muted);
            return true;
        }
        return false;
    }

    //通话监听
    @Override
    public void OnCallStateChange(long context, int callstate) {
        //包装回调中的通话对象
        Call call = new CallImpl(context);
        //获取当前通话状态
        CallState state = CallState.fromInt(callstate);
        // Any engine state event cancels a pending push hang-up.
        mHandler.removeCallbacks(pushHangupRunnable);
        //处理返回数据，开启调试模式显示log
        if(DLog.isDebug) DLog.e(TAG,
                        "OnCallStateChange (callid="
                        + call.GetCallerId()
                        + ", call = "
                        + call.GetUniqueId()
                        + ", code = "
                        + call.GetErrorCode()
                        + ", state = "
                        + state.toString()
                        + ", device_type= " + call.GetDeviceType()
                        + ", Direction= " + call.GetDirection()
                        +")");
        if(DLog.isDebug) DLog.e(TAG, "sipProfile" + call.GetProfile().toString());
        //当前保存的通话
        Call mCurrentCall = JalneLixPhoneCallInfo.getInstance().getCall();
        DLog.d(TAG, "call----" + mCurrentCall);
        // A second new call while one is stored is refused with SIP 486 Busy Here and goes no
        // further.
        if (state == CallState.NewCall) {
            if (mCurrentCall != null) {
                //已有通话，拒绝新通话
                DLog.e(TAG, "-----Reject mCurrentCall");
                call.Reject(486, "Busy Here");
                return;
            }
            //记录新通话到callInfo
            JalneLixPhoneCallInfo.getInstance().setCall(call).setCallState(state)
                    .setStartTime(System.currentTimeMillis());
            // Only video calls register this object as observer; the rate and frame-size callbacks
            // it receives fill frame_info.
            if (call.GetSupportVideo()) {
                call.GetMediaStream().GetVideoStream().RegisterVideoStreamObserver(this);
            }
        }
        //拿到现在拨打的id，对比
        Call storedCall = JalneLixPhoneCallInfo.getInstance().getCall();
        String uniqueId = call.GetUniqueId();
        // Only events for the call held in JalneLixPhoneCallInfo update state and reach the
        // listener. Events for any other call, such as one just refused as busy, stop here, as do the
        // end events of a call hung up here (hangUp has already cleared the stored call).
        if (storedCall != null && uniqueId.equals(storedCall.GetUniqueId())) {
            //保存通话状态
            JalneLixPhoneCallInfo.getInstance().setCallState(state);
            if (state == CallState.EarlyMedia) {
                JalneLixPhoneCallInfo.getInstance().setEarlyMediaReady(true);
            }
            // The connection time is recorded on the first Answered, or again if it was left at 0,
            // so later Answered events keep the original time.
            if (state == CallState.Answered && (!JalneLixPhoneCallInfo.getInstance().isAnswered() ||
                    JalneLixPhoneCallInfo.getInstance().getConnectionTime() == 0)) {
                JalneLixPhoneCallInfo.getInstance().setAnswered(true)
                        .setConnectionTime(System.currentTimeMillis());
            }
            //判断通话的是 呼进 是 呼出
            Direction dir = call.GetDirection();
            // An incoming NewCall stops after being stored, so the listener hears an incoming call
            // only from its next state; an outgoing NewCall reaches the listener.
            if (Direction.Incoming.equals(dir)) {
                //来电
                if (state == CallState.NewCall) {
                    DLog.e(TAG, "OnCallStateChange: 来电 ");
                    return;
                }
            }
            //mCallStateMainListener不为空，通知监听
            if (mCallStateMainListener != null) {
                mCallStateMainListener.OnCallStateChange(mContext, context, call, state);
            }
            //通话结束状态
            if (state == CallState.Failed || state == CallState.Unknown || state == CallState.Hangup
                    || state == CallState.Cancel || state == CallState.Rejected) {
                //重置
                JalneLixPhoneCallInfo.getInstance().reset();
                // End states clear the stored call, reset the bitrate flag and close audio, so the
                // next call starts fresh and can pass the busy check.
                rxBitrateReady = false;
                closeRtcAudioManager();
                DLog.e(TAG, "通话结束！");
            }
        }
    }

    //初始化音频设备
    private void initRtcAudioManager(){
        // Idempotent: only the first audio-ready event per call creates and initialises the
        // manager.
        if(rtcAudioManager != null){
            return;
        }
        rtcAudioManager = RTCAudioManager.create(mContext, null);
        DLog.d(TAG, "Initializing the audio manager...");
        rtcAudioManager.init();
    }
    //按键音效
    @Override
    public void OnDtmf(long context, String dtmf) {
        DLog.i(TAG, "OnDtmf tone=" + dtmf);
        Call call = JalneLixPhoneCallInfo.getInstance().getCall();
        // DTMF tones are forwarded only while a call is stored, paired with that call.
        if (mCallStateMainListener != null && call != null) {
            mCallStateMainListener.OnDtmf(call, dtmf);
        }
    }

    //媒体通过是否准备好
    @Override
    public void OnMediaStreamReady(long context, int stream_type) {
        StreamType type = StreamType.fromInt(stream_type);
        Call call = JalneLixPhoneCallInfo.getInstance().getCall();
        // Video readiness counts only after the call was answered; an earlier video-ready event is
        // dropped and not replayed.
        if (type == StreamType.VideoStream && call != null && call.GetSupportVideo()) {
            if(JalneLixPhoneCallInfo.getInstance().isAnswered()){
                DLog.d(TAG, "OnMediaStreamReady VideoStream");
                JalneLixPhoneCallInfo.getInstance().setVideoStreamReady(true);
                if (mCallStateMainListener != null && call != null) {
                    mCallStateMainListener.OnMediaStreamReady(call, type);
                }
            }
        }
        // Audio readiness is handled whether or not the call was answered, and it starts the audio
        // manager.
        if (type == StreamType.AudioStream) {
            DLog.d(TAG, "OnMediaStreamReady AudioStream");
            initRtcAudioManager();
            JalneLixPhoneCallInfo.getInstance().setVoiceStreamReady(true);
            if (mCallStateMainListener != null && call != null) {
                mCallStateMainListener.OnMediaStreamReady(call, type);
            }
        }
    }

    /**
     * 接收方码率回调
     * @param video_channel     视频信道
     * @param framerate         帧率
     * @param bitrate           拉取码率
     */
    @Override
    public void OnIncomingRate(int video_channel, int framerate, int bitrate) {
        // Divides by 1024 only for the log text; the raw bitrate is stored.
        if(DLog.isDebug) DLog.i(TAG, "PhoneService::OnIncomingRate(framerate="
                + framerate + ",bitrate=" + ((bitrate / 1024)) + ")");
        // A nonzero rx_bitrate is what refreshVideo treats as incoming video having arrived.
        frame_info.rx_bitrate = bitrate;
        frame_info.rx_framerate = framerate;
    }

    /**
     * 发送方码率回调
     *
     * @param video_channel     视频信道
     * @param framerate         发送帧率
     * @param bitrate           发送码率
     */
    @Override
    public void OnOutgoingRate(int video_channel, int framerate, int bitrate) {
        if(DLog.isDebug) DLog.i(TAG, "PhoneService::OnOutgoingRate(framerate="
                + framerate + ",bitrate=" + ((bitrate / 1024)) + ")");
        frame_info.tx_bitrate = bitrate;
        frame_info.tx_framerate = framerate;
    }


    /**
     * 视频接收回调，接收到的视频分辨率改变时回调
     * @param video_channel 视频信道
     * @param video_width 视频宽
     * @param video_height 视频高
     */
    @Override
    public void OnVideoFrameSizeChanged(int video_channel, int video_width, int video_height) {
        if(DLog.isDebug) DLog.i(TAG, "PhoneService::OnVideoFrameSizeChanged(video_channel="
                + video_channel + ",width=" + video_width + ",height=" + video_height + ")");
        // The received frame size is logged by refreshVideo.
        frame_info.rx_video_width = video_width;
        frame_info.rx_video_height = video_height;
    }

    //唤醒后，当前推送状态
    @Override
    public void notifyPushState(CallState state, int incomingType) {
        //设置当前生命周期内 当前状态
        if (state == CallState.PushHangUp) {
            if (mCallStateMainListener != null) {
                mCallStateMainListener.OnPushCallStateChange(mContext, state);
            }
            JalneLixPhoneCallInfo.getInstance().reset();
        } else {
            JalneLixPhoneCallInfo.getInstance().setCallState(state)
                    .setIncommingType(incomingType);
            if (mCallStateMainListener != null) {
                mCallStateMainListener.OnPushCallStateChange(mContext, state);
            }
            //push startPendingHangup，超时未接通则挂断
            startPendingPushHangup();
        }
    }

    //注销
    @Override
    public void destroy() {
        // hangUpCall(true) ends calls without scheduling the heartbeat check; then the renderer is
        // released and the push timer cancelled.
        Log.d(TAG, "destroy");
        hangUpCall(true);
        destroySurface();
        closeRtcAudioManager();
        cancelPendingPushHangup();
    }
}
