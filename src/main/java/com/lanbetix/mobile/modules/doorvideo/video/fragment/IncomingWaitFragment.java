/*
 * Shows the ringing screen for an incoming door call until the user answers, refuses or opens the
 * door, or until 25 seconds pass. On start it plays the ring, checks camera and microphone
 * permission, loads the visitor photo with retries, fills the door labels and registers for call
 * state changes. If the media API is not ready yet, the labels are filled later from setData.
 * Answering runs a pre-call check under a loading dialog, then stops the ring and answers. Once
 * the call reaches an answered or later state, the state listener posts a switch to the video
 * route.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.IJalnelixMediaApi;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.business.doordusdk.glideoss.OssGlide;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.CallRequestEvent;
import com.lanbetix.mobile.events.ShowNotificationEvent;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.doorvideo.video.FragmentSwitchEvent;
import com.lanbetix.mobile.modules.doorvideo.video.KeyConstant;
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent;
import com.lanbetix.mobile.modules.doorvideo.video.holder.RingUtils;
import com.lanbetix.mobile.modules.doorvideo.video.widget.AnimateButton;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/doorvideo/callincome/wait")
public class IncomingWaitFragment extends BaseJalnelixVideoFragment implements JalneLixPhoneContract.InCallStateListener {

    @BindView(R.id.vs_apply_permission)
    ViewStub mViewStub;

    @BindView(R.id.linear_layout_accept_call)
    LinearLayout mLayoutAccept;

    @BindView(R.id.tv_dep_name)
    TextView tvDepName;
    @BindView(R.id.tv_door_name)
    TextView tvDoorName;

    @BindView(R.id.iv_visitor_photo)
    ImageView mIvAvatar;

    @BindView(R.id.tv_photo_desc)
    TextView tvPhotoDesc;

    @BindView(R.id.tv_switch_audio_mode)
    View mAudioReceiverView;

    /**
     * Inflated only when a permission is missing. onResume dereferences it only while
     * hasPermission is false, and that flag is cleared in the same branch that inflates it.
     */
    View mPermissionView;
    /**
     * Starts true and becomes false only in judePermission. Only onResume sets it back to true,
     * once both permissions are granted.
     */
    boolean hasPermission = true;
    /**
     * Bound to the main looper, so the timeout, the photo retries and the label setup all run on
     * the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Closes the host activity if the call has not been handled. It is posted 25 s after initData
     * and removed in onDestroy.
     */
    final Runnable mAutoHangupRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            getActivity().finish();
        }
    };

    /**
     * Counts photo retries across all attempts. It is raised before the limit check, so the first
     * load is followed by at most four retries.
     */
    int count;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.doorvideo_fragment_incomming_wait, container, false);
    }

    @Override
    public void initData(Bundle bundle) {
        RingUtils.instance().playIncomingRing(getActivity().getApplicationContext());

        // The permission check has to run before any answer, because it hides the accept controls
        // when camera or microphone access is missing.
        judePermission();
        downloadPhoto();

        // When the media API already exists, the labels are set on the next main-loop pass.
        // Otherwise the flag tells setData to do this once data arrives.
        if (mMediaApi != null) {
            mHandler.post(() -> setDoorInfo());
        } else {
            apiIsNull = true;
        }
        // Finish the screen if the call is not handled in time
        mHandler.postDelayed(mAutoHangupRunnable, 25000L);
        // Posts a call request event and a show-notification event to the default event bus.
        EventBus.getDefault().post(new CallRequestEvent());
        EventBus.getDefault().post(new ShowNotificationEvent());
    }

    /**
     * Returns true when there is no call info and the screen was finished. It returns false after
     * setting the labels and registering the listener. The posted lambdas discard the result.
     */
    boolean setDoorInfo() {
        Log.i(TAG, "setDoorInfo: " + (getActivity() != null && !getActivity().isFinishing()));
        DoorCallInfo info = mMediaApi.getDoorCallInfo();
        if (info == null) {
            selfFinish();
            return true;
        }
        // The department name is applied only when the room is known locally. Otherwise the room
        // label keeps whatever text it already had.
        JalneLixRoom localRoom = ARouter.getInstance().navigation(RoomService.class).findRoomById(info.getAppRoomId());
        if (localRoom != null) {
            tvDepName.setText(buildTitleName(localRoom.depName, info.getJalnelixName()));
        }
        tvDoorName.setText(info.getJalnelixName());
        // Registering here means call state changes reach this fragment only after call info was
        // found.
        mMediaApi.addCallStateListener(this);
        return false;
    }

    /**
     * Set when initData ran before the media API existed. It is never cleared, so every later
     * setData call posts setDoorInfo again.
     */
    boolean apiIsNull = false;

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (apiIsNull) {
            mHandler.post(() -> setDoorInfo());
        }
    }

    void judePermission() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PermissionUtil.RxPermissions rp = new PermissionUtil.RxPermissions(getActivity());
        // Both camera and microphone are required. With either one missing, the accept controls
        // are hidden and the permission panel is shown in their place.
        boolean hasCameraPermission = rp.isGranted("android.permission.CAMERA");
        boolean hasMicPermission = rp.isGranted("android.permission.RECORD_AUDIO");
        if (hasMicPermission && hasCameraPermission) {
            return;
        }
        hasPermission = false;
        mLayoutAccept.setVisibility(View.GONE);
        mAudioReceiverView.setVisibility(View.GONE);

        //设置权限
        mPermissionView = mViewStub.inflate();
        mPermissionView.setVisibility(View.VISIBLE);
        // Shifts the panel down by the status bar height so it sits below the status bar.
        ImmersionBar.setTitleBarMarginTop(this, new View[]{mPermissionView});

        TextView tvPermissionDesc = mPermissionView.findViewById(R.id.tv_permission_desc);
        // The tip string is parsed as HTML, so its markup styles the label.
        tvPermissionDesc.setText(Html.fromHtml(getString(R.string.doorvideo_incoming_permission_apply_tips)));

        View tvApplyPermission = mPermissionView.findViewById(R.id.tv_apply_permission);
        tvApplyPermission.setOnClickListener(v -> {
            // Requests mic and camera together. zipWith yields true only when both are granted,
            // and errors are swallowed by the empty consumer. A false with no rationale due for
            // either means a permission that can no longer be requested, which has to be granted in
            // the settings; otherwise the user can tap again.
            PermissionUtil.launchMic(getActivity()).zipWith(PermissionUtil.launchCameraOnly(getActivity()), (micGranted, cameraGranted) -> micGranted && cameraGranted).subscribe(bothGranted -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (bothGranted) {
                    mPermissionView.setVisibility(View.GONE);
                    mLayoutAccept.setVisibility(View.VISIBLE);
                    mAudioReceiverView.setVisibility(View.VISIBLE);
                    restartSipService();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    PermissionIntent.gotoPermissionSetting(getActivity());
                }
            }, RxUtils.emptyConsumer());
        });

    }

    void downloadPhoto() {
        if (getArguments() == null) {
            return;
        }
        // The URL is stored in the view model before loading, so it is kept even if every attempt
        // fails.
        String avatar_url = getArguments().getString(KeyConstant.KEY_AVATAR_URL);
        if (!TextUtils.isEmpty(avatar_url)) {
            getViewModel().mAvatarUrl = avatar_url;
            realDownloadPhoto(avatar_url);
        }
    }

    void realDownloadPhoto(String imgUrl) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Each failed load schedules another attempt through postNextDownload. Returning false
        // from both callbacks still lets Glide put the result or error image on the target.
        OssGlide.load(getActivity(), imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                postNextDownload(imgUrl);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                notifyPhotoSuccess();
                // The drawable is also kept in the view model, after the success text has been
                // queued.
                getViewModel().mAvatarCallBitmap = resource;
                return false;
            }
        })
                .apply(RequestOptions.centerCropTransform())
                .into(new DrawableImageViewTarget(mIvAvatar));

    }

    /**
     * Retries after 2 s. For example, count goes 1, 2, 3 and 4 with a retry each time, and on the
     * fifth failure it reaches 5 and the chain stops.
     */
    void postNextDownload(String imgUrl) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mHandler.postDelayed(() -> {
            count++;
            if (count >= 5) {
                return;
            }
            // The activity is checked again because it may have finished during the 2 s wait.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            realDownloadPhoto(imgUrl);
        }, 2000);
    }

    /**
     * Posted so the label change runs on the main thread. The activity is checked again because it
     * can finish before the post runs.
     */
    void notifyPhotoSuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mHandler.post(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            tvPhotoDesc.setText(R.string.doorvideo_incoming_photo_desc);

        });
    }

    void restartSipService() {
        // Shows a short top hint and does nothing else.
        TopHintManager.showShort(getActivity(), R.string.doorvideo_outing_apply_permission_desc_2);
    }

    /**
     * Picks up permissions granted outside the app, such as on the system settings screen. When
     * both are now granted and the panel was shown, the panel is hidden and the accept controls
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PermissionUtil.RxPermissions rp = new PermissionUtil.RxPermissions(getActivity());
        boolean hasCameraPermission = rp.isGranted("android.permission.CAMERA");
        boolean hasMicPermission = rp.isGranted("android.permission.RECORD_AUDIO");

        if (hasCameraPermission && hasMicPermission) {
            if (!hasPermission) {
                hasPermission = true;
                mPermissionView.setVisibility(View.GONE);
                mLayoutAccept.setVisibility(View.VISIBLE);
                mAudioReceiverView.setVisibility(View.VISIBLE);

                restartSipService();
            }
        }
    }

    @OnClick(R.id.linear_layout_refuse_call)
    void onRefuseCall(View view) {
        selfFinish();
    }

    @OnClick(R.id.tv_switch_audio_mode)
    void onAcceptAudioCall(View view) {
        showLoading(null, true);
        if (mLoadingDialog == null) {
            return;
        }
        // Dismissing the loading dialog cancels the pending pre-call. The pre-call itself is
        // limited to 10 s, and a timeout shows the same error as a failure.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMediaApi.cancelPreCall();
            }
        });
        mMediaApi.preCall(getActivity(), new IJalnelixMediaApi.OnPreCallListener() {
            @Override
            public void onProceed() {
                hideLoading();
                getViewModel().isOnlyAudioModel = true;
                realAcceptCall(view);
            }

            @Override
            public void onFailure() {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), R.string.doorvideo_incoming_accept_error);
            }

            @Override
            public void onTimeout() {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), R.string.doorvideo_incoming_accept_error);
            }
        }, 10000L);
    }

    @OnClick(R.id.linear_layout_accept_call)
    void onAcceptCall(View v) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showLoading(null, true);
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mMediaApi.cancelPreCall();
                }
            });
        }
        mMediaApi.preCall(getActivity(), new IJalnelixMediaApi.OnPreCallListener() {
            @Override
            public void onProceed() {
                hideLoading();
                realAcceptCall(v);
            }

            @Override
            public void onFailure() {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), R.string.doorvideo_incoming_accept_error);
            }

            @Override
            public void onTimeout() {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), R.string.doorvideo_incoming_accept_error);
            }
        }, 10000L);
    }

    /**
     * Stops the ring, shows the connecting text, and dims and disables both accept controls so a
     * second tap cannot answer again. The switch to the video screen waits for the call state
     * callback.
     */
    private void realAcceptCall(View v) {
        RingUtils.instance().release();
        tvPhotoDesc.setText(R.string.doorvideo_incoming_connecting);
        mAudioReceiverView.setEnabled(false);
        mAudioReceiverView.setAlpha(0.8f);
        mLayoutAccept.setEnabled(false);
        mLayoutAccept.setAlpha(0.8f);
        mMediaApi.answerCall();
    }

    @OnClick(R.id.linear_layout_open_door)
    void onClickOpenDoor(View view) {
        DoorCallInfo info = mMediaApi.getDoorCallInfo();
        if (info == null) {
            return;
        }
        // The cast relies on the clicked view being an AnimateButton.
        AnimateButton button = (AnimateButton) view;
        button.setEnabled(false);
        button.startLoading();
        JalnelixOpenDoorBusiness.appOpenDoorWithCallNoAccept(info.getAppRoomId(), info.getDoorId(), info.getTransactionID(), new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String s) {
                button.stopLoading(true);
                TopHintManager.showShort(getActivity(), R.string.doorvideo_open_door_success);
                selfHangup();
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                button.stopLoading(false);
                button.setEnabled(true);
                BshCustomException e = ExceptionHandler.handleErrorMessage(throwable);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    TopHintManager.showErrorShort(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Stops the ring, unregisters the state listener, cancels any pending pre-call and removes the
     * 25 s timeout so it cannot run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RingUtils.instance().release();
        mMediaApi.removeCallStateListener(this);
        mMediaApi.cancelPreCall();
        mHandler.removeCallbacks(mAutoHangupRunnable);
    }

    @Override
    public void OnCallStateChange(Context context, long id, Call call, CallState state) {
        if (call == null) {
            return;
        }
        // Ending states are matched here but trigger nothing. Any answered, paused, resuming,
        // resumed, updating or updated state posts a switch to the video route. States in neither
        // list are ignored.
        if (state == CallState.Failed || state == CallState.Hangup
                || state == CallState.Unknown || state == CallState.Cancel
                || state == CallState.Rejected) {
        } else if (state == CallState.Answered
                || state == CallState.Resuming
                || state == CallState.Resumed
                || state == CallState.Paused
                || state == CallState.Pausing
                || state == CallState.Updated
                || state == CallState.Updating) {
            // 视频接听啦
            FragmentSwitchEvent event = new FragmentSwitchEvent("/doorvideo/callincome/video");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Required by the listener interface; push call states are not used on this screen.
     */
    @Override
    public void OnPushCallStateChange(Context context, CallState state) {

    }

    /**
     * Required by the listener interface; media stream readiness is not handled while ringing.
     */
    @Override
    public void OnMediaStreamReady(Call call, StreamType streamType) {

    }

    /**
     * Required by the listener interface; DTMF messages are not handled on this screen.
     */
    @Override
    public void OnDtmfMessageLListner(Call call, String s) {

    }

}
