/*
 * Door video call screen. Initialization runs from either setData or initData, but only once and
 * only after the views are bound. It registers the call-state listener and picks video or
 * audio-only mode. It then applies mic and speaker state from the shared CallViewModel and starts
 * a 90 s countdown. Each one-second tick refreshes the remaining-time label and, in video mode,
 * may ask the media API to refresh a stalled stream; when the countdown ends it hangs up.
 * Switching to audio-only stops the video channel and shows the visitor's avatar, downloading it
 * with limited retries. onResume restarts the video channel, and onDestroyView unregisters the
 * listener, stops the channel and cancels the countdown.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.mediaengine.VideoFrameInfo;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.events.CallRequestEvent;
import com.lanbetix.mobile.events.ShowNotificationEvent;
import com.lanbetix.mobile.modules.doorvideo.video.CallViewModel;
import com.lanbetix.mobile.modules.doorvideo.video.KeyConstant;
import com.lanbetix.mobile.modules.doorvideo.video.widget.AnimateButton;
import com.lanbetix.mobile.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 门禁视频通话界面，处理通话计时、麦克风和扬声器等。
 */

public class DoorVideoFragment extends BaseJalnelixVideoFragment implements JalneLixPhoneContract.InCallStateListener {

    @BindView(R.id.linear_layout_open_door)
    View openDoorButton;

    @BindView(R.id.tv_switch_audio_mode)
    View mAudioReceiverView;

    // 门锁名字
    @BindView(R.id.tv_door_name)
    TextView tvDoorName;

    // 小区名字
    @BindView(R.id.tv_dep_name)
    TextView tvDepName;

    // 通话时间
    @BindView(R.id.tv_call_time)
    TextView tvCallTime;

    // 通话状态
    @BindView(R.id.tv_video_state)
    TextView tvCallState;

    // 远端数据GLSurfaceView
    @BindView(R.id.remote_video_sv)
    GLSurfaceView glSurfaceView;

    // 本地数据SurfaceView
    @BindView(R.id.local_video_sv)
    SurfaceView surfaceView;

    // 麦克风view
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    
    @BindView(R.id.iv_visitor_photo)
    ImageView mIvAvatar;

    // 扬声器view
    @BindView(R.id.iv_loudspeaker)
    ImageView ivLoudSpeaker;
    CountDownTimer mCountDownTimer;
    boolean lastNoGood = true;

    /**
     * Set once initialization runs, so the second call from setData or initData does nothing.
     */
    boolean isInitCamera;

    //视频计时
    long videoTime = 0;
    /**
     * Becomes true at the first periodic check that finds a non-zero received bitrate; after that,
     * update stops requesting video refreshes.
     */
    boolean rxBitrate;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.doorvideo_fragment_video, container, false);
    }

    @Override
    public void setData(Object args) {
        super.setData(args);
        // setData can arrive before the views are bound. In that case executeInitCamera waits for
        // a bound glSurfaceView, and initData repeats the attempt.
        executeInitCamera();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Timber.e(TAG, "正在初始化视频");
        executeInitCamera();
        // 初始化显示小区名字
        showMachineName(tvDepName);
        //设置通话请求已发出
        EventBus.getDefault().post(new CallRequestEvent());
        EventBus.getDefault().post(new ShowNotificationEvent());

    }

    /**
     * Does nothing until the media API exists and the views are bound. After that the isInitCamera
     * flag makes it run only once.
     */
    void executeInitCamera() {
        if (isInitCamera) return;
        if (mMediaApi != null && glSurfaceView != null) {
            isInitCamera = true;
            mMediaApi.addCallStateListener(this);
            CallViewModel viewModel = getViewModel();
            // In audio-only mode the camera is never initialized. updateAudioModel stops the video
            // channel and shows the avatar instead.
            if (!viewModel.isOnlyAudioModel) {
                mMediaApi.initCamera(getActivity(), glSurfaceView, surfaceView);
            } else {
                updateAudioModel();
            }
            mMediaApi.muteMic(viewModel.isMuteMode);
            Timber.tag(TAG).d("headset[%b] spk[%b]", viewModel.isHaveHeadset, viewModel.isSpkMode);
            //优先逻辑：连接 蓝牙耳机 > 检测有线耳机 > 免提
            viewModel.autoChooseAudioOut(!viewModel.isHaveBleHeadset && !viewModel.isHaveHeadset && viewModel.isSpkMode);
            // The switch-to-audio button is only offered for an incoming video call.
            if (viewModel.isOnlyAudioModel || !viewModel.isIncoming) {
                mAudioReceiverView.setVisibility(View.GONE);
            }
            updateMicState();
            updateLoudSpeakerState(viewModel.isSpkMode);
            //更新狀態（是否免提）
            viewModel.mSpeakerChangeListener = this::updateLoudSpeakerState;

            // 90 s total with one tick per second, the same limit getCallTimeStr counts down from.
            // On finish the final time is shown and the call is hung up.
            mCountDownTimer = new CountDownTimer(90 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks after the activity is gone or finishing are ignored, so views are not
                    // touched.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        update();
                    }
                }

                @Override
                public void onFinish() {
                    showTalkTime();
                    mMediaApi.hangup();
                }
            };
            mCountDownTimer.start();
        }
    }

    @OnClick(R.id.tv_switch_audio_mode)
    void onAcceptAudioCall(View v) {
        // The button hides itself, so audio-only mode cannot be chosen twice.
        v.setVisibility(View.GONE);
        getViewModel().isOnlyAudioModel = true;
        updateAudioModel();
    }

    /**
     * 执行音频模式
     */
    private void updateAudioModel() {
        if (getViewModel().isOnlyAudioModel) {
            mMediaApi.stopVideoChannel();
            glSurfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.GONE);
            mIvAvatar.setVisibility(View.VISIBLE);
            // A drawable already held by the ViewModel is shown directly, avoiding another
            // download.
            if (getViewModel().mAvatarCallBitmap != null) {
                mIvAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIvAvatar.setImageDrawable(getViewModel().mAvatarCallBitmap);
            } else {
                downloadPhoto();
            }
        }
    }

    /**
     * 从参数中取头像地址并下载
     */
    void downloadPhoto() {
        // No arguments, or an empty or null URL, leaves the avatar view unchanged. A found URL is
        // stored in the ViewModel.
        if (getArguments() == null) return;
        String avatarUrl = getArguments().getString(KeyConstant.KEY_AVATAR_URL);
        if (TextUtils.isEmpty(avatarUrl)) return;
        getViewModel().mAvatarUrl = avatarUrl;
        realDownloadPhoto(avatarUrl);
    }

    void realDownloadPhoto(final String avatarUrl) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Loads the image through OssGlide with a center crop into the avatar view. Returning
        // false from both callbacks lets Glide go on with its normal handling, and a failure also
        // schedules a retry.
        OssGlide.load(getActivity(), avatarUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        postNextDownload(avatarUrl);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(RequestOptions.centerCropTransform())
                .into(new DrawableImageViewTarget(mIvAvatar));
    }

    /**
     * Counts retries for the whole fragment and is never reset.
     */
    int downloadCount;

    void postNextDownload(final String avatarUrl) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Posted on a view's handler, so the retry runs on the main thread 2 s after the failure.
        mAudioReceiverView.postDelayed(() -> {
            //限制重试次数
            if (++downloadCount >= 5) return;
            if (getActivity() == null || getActivity().isFinishing()) return;
            realDownloadPhoto(avatarUrl);
        }, 2000);
    }

    @OnClick(R.id.button_close_video)
    void onClickVideoHangup() {
        selfFinish();
    }

    @OnClick(R.id.linear_layout_open_door)
    void onClickOpenDoor(View v) {
        // The bound view is assumed to be an AnimateButton. openDoor does nothing here.
        openDoor((AnimateButton) v);
    }

    @OnClick(R.id.iv_mic)
    void onClickMic() {
        // Rapid repeat taps are ignored, so the mute state cannot toggle twice.
        if (ButtonUtils.isFastDoubleClick()) return;
        CallViewModel viewModel = getViewModel();
        Log.i(TAG, "onClickMic: " + viewModel.isMuteMode);
        viewModel.isMuteMode = !viewModel.isMuteMode;
        mMediaApi.muteMic(viewModel.isMuteMode);
        updateMicState();
    }

    private void updateMicState() {
        if (this.ivMic == null) return;
        CallViewModel viewModel = getViewModel();
        this.ivMic.setImageResource(viewModel.isMuteMode ? R.mipmap.doorvideo_ic_mic_close : R.mipmap.doorvideo_ic_mic_open);
    }

    @OnClick(R.id.iv_loudspeaker)
    void onClickSpeaker() {
        if (ButtonUtils.isFastDoubleClick()) return;
        CallViewModel viewModel = getViewModel();
        // The current output is read from the ViewModel, not the icon, and then flipped. The icon
        // follows the new value.
        boolean loudSpeakerState = viewModel.isSpeakerOn();
        Log.i(TAG, "onClickSpeaker: " + loudSpeakerState);
        viewModel.autoChooseAudioOut(!loudSpeakerState);
        updateLoudSpeakerState(!loudSpeakerState);
    }

    private void updateLoudSpeakerState(boolean isLoudSpeakerOn) {
        if (this.ivLoudSpeaker == null) return;
        this.ivLoudSpeaker.setImageResource(isLoudSpeakerOn ? R.mipmap.doorvideo_ic_loudspeaker_open : R.mipmap.doorvideo_ic_loudspeaker_close);
    }



    @Override
    public void OnCallStateChange(Context ctx, long callId, Call call, CallState state) {
    }

    @Override
    public void OnMediaStreamReady(Call call, StreamType streamType) {

    }

    @Override
    public void OnDtmfMessageLListner(Call call, String dmtfMsg) {
    }

    @Override
    public void OnPushCallStateChange(Context ctx, CallState state) {
    }

    /**
     * Hook for subclasses; this class leaves it empty.
     */
    protected void openDoor(final AnimateButton btn) {

    }

    /**
     * Hook for subclasses to fill in the machine name; empty here.
     */
    protected void showMachineName(TextView tvMachine) {

    }

    /**
     * Runs on each countdown tick. In video mode a stream check happens when the pre-increment
     * count is above 5 and leaves remainder 1 when divided by 5, that is at 6, 11, 16 and so on.
     * Until some bitrate is seen, each check with zero received bitrate calls refreshVideo.
     */
    public void update() {
        if (getViewModel().isOnlyAudioModel) {
            tvCallState.setVisibility(View.GONE);
        } else {
            VideoFrameInfo videoInfo = mMediaApi.getVideoFrameInfo();
            if (videoTime > 5 && videoTime % 5 == 1) {
                if (!rxBitrate && videoInfo.rx_bitrate == 0) {
                    mMediaApi.refreshVideo(getActivity());
                } else {
                    rxBitrate = true;
                }
            }
        }
        videoTime++;
        showTalkTime();
    }

    //显示通话时间
    private void showTalkTime() {
        if (tvCallTime != null) {
            // The start time is fixed at the first display, so the label counts from then, not
            // from the timer's creation.
            if (mStartTime == 0) {
                mStartTime = System.currentTimeMillis();
            }
            String timeStr = getCallTimeStr(mStartTime);
            if (getViewModel().isOnlyAudioModel) {
                // In audio-only mode the time is wrapped in the audio-mode format string.
                timeStr = getString(R.string.doorvideo_audio_mode, timeStr);
            }
            tvCallTime.setText(timeStr);
        }
    }

    long mStartTime;

    /**
     * Shows the time left of 90 s as mm:ss, clamped at zero. A part second over 500 ms rounds up
     * before minutes and seconds are split: 25 400 ms elapsed leaves 64 600 ms, shown as "01:05",
     * and 59 600 ms left shows "01:00".
     */
    public static String getCallTimeStr(final long startTime) {
        long time = System.currentTimeMillis() - startTime;
        StringBuilder stringBuilder = new StringBuilder();
        long count = (90 * 1000) - time;
        if (count < 0) {
            count = 0;
        }
        // A remainder of exactly 500 ms is not rounded up: 64 500 ms left shows "01:04".
        if (count % 1000 > 500) {
            count += 1000 - count % 1000;
        }
        long min = count / (60 * 1000);
        if (min < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(min).append(":");
        long ms = count % (60 * 1000);
        long second = ms / 1000;
        if (second < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video channel is restarted on every resume unless the call has switched to
        // audio-only.
        if (!getViewModel().isOnlyAudioModel) {
            mMediaApi.startVideoChannel(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Reverses executeInitCamera's setup, so no state callback or tick reaches this fragment
        // after its views are gone.
        mMediaApi.removeCallStateListener(this);
        mMediaApi.stopVideoChannel();
        mCountDownTimer.cancel();
        super.onDestroyView();
    }

}
