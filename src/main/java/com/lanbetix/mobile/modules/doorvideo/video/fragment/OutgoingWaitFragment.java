/*
 * Waiting page of a call to a door. initData shows the names and starts the three-dot animation.
 * Once camera and microphone are both granted, startCall plays the wait ring and dials doorSipNo
 * through mMediaApi. The grant can be found in three places: in initData, in
 * PermissionApplyHolder's callback, or in onResume after returning. isCalling makes only the first
 * of these dial. When the call is answered, resumed or updated, a FragmentSwitchEvent asks for the
 * video page.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.modules.doorvideo.video.FragmentSwitchEvent;
import com.lanbetix.mobile.modules.doorvideo.video.holder.LoadingHolder;
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionApplyHolder;
import com.lanbetix.mobile.modules.doorvideo.video.holder.RingUtils;
import com.lanbetix.mobile.utils.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 呼叫门口机等待页: calls the door's SIP number given by DoorListActivity (doorSipNo, depName,
 * doorName), with the waiting ring and dots, after camera and microphone are granted. Once the
 * door answers, the page switches to /doorvideo/callout/video; the activity closes on an ended
 * call.
 */
@Route(path = "/doorvideo/callout/wait")
public class OutgoingWaitFragment extends BaseJalnelixVideoFragment implements JalneLixPhoneContract.InCallStateListener {

    /**
     * Created in initData, which is why the lifecycle methods check it for null.
     */
    LoadingHolder mLoadingHolder;
    /**
     * Set only when a permission was missing at start; onResume treats it as a sign that a grant
     * is still awaited.
     */
    PermissionApplyHolder mPermissionApplyHolder;
    /**
     * Set by the first startCall and never cleared, so each fragment dials at most once.
     */
    boolean isCalling;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.doorvideo_fragment_outgoing_wait, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses getView, so initData must run after the view has been created.
        View root = getView();
        // Falls back to an empty bundle when there are no arguments, so both labels get null text
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) root.findViewById(R.id.tv_dep_name)).setText(args.getString("depName"));
        ((TextView) root.findViewById(R.id.tv_door_name)).setText(args.getString("doorName"));
        root.findViewById(R.id.button_close_video).setOnClickListener(v -> {
            // Hangs up before finishing, so the call does not outlive the page.
            mMediaApi.hangup();
            selfFinish();
        });
        mLoadingHolder = new LoadingHolder(new View[]{root.findViewById(R.id.view_loading_1),
                root.findViewById(R.id.view_loading_2), root.findViewById(R.id.view_loading_3)});
        mLoadingHolder.startLoading();

        PermissionUtil.RxPermissions rp = new PermissionUtil.RxPermissions(getActivity());
        View permissionLayout = root.findViewById(R.id.fl_apply_permission);
        if (rp.isGranted(Manifest.permission.CAMERA) && rp.isGranted(Manifest.permission.RECORD_AUDIO)) {
            permissionLayout.setVisibility(View.GONE);
            startCall();
        } else {
            mPermissionApplyHolder = new PermissionApplyHolder(getActivity(), permissionLayout, rp);
            mPermissionApplyHolder.setCallback(() -> {
                mPermissionApplyHolder.hide();
                startCall();
            });
            // Each switch is enabled only for a permission that is still missing. For example,
            // with camera granted and microphone denied, only the audio switch is enabled.
            mPermissionApplyHolder.setCameraEnable(!rp.isGranted(Manifest.permission.CAMERA));
            mPermissionApplyHolder.setAudioRecordEnable(!rp.isGranted(Manifest.permission.RECORD_AUDIO));
            mPermissionApplyHolder.show();
        }
    }

    void startCall() {
        if (isCalling || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        isCalling = true;
        // Null without arguments, and makeCall then receives null.
        String doorSipNo = getArguments() == null ? null : getArguments().getString("doorSipNo");
        // The ring starts before dialing. The listener is added before makeCall so that no early
        // state change is missed.
        RingUtils.instance().playWaitRing(getActivity().getApplicationContext());
        mMediaApi.addCallStateListener(this);
        // When makeCall returns false, an error hint is shown and the page closes; isCalling stays
        // true.
        if (!mMediaApi.makeCall(getActivity(), doorSipNo)) {
            TopHintManager.showErrorShort(getActivity(), R.string.call_door_video_disconnect_again);
            selfFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot animation follows the page: it is resumed here and paused in onPause.
        if (mLoadingHolder != null) {
            mLoadingHolder.onResume();
        }
        // Back from the settings page with both permissions granted.
        if (mPermissionApplyHolder != null && !isCalling) {
            PermissionUtil.RxPermissions rp = new PermissionUtil.RxPermissions(getActivity());
            if (rp.isGranted(Manifest.permission.CAMERA) && rp.isGranted(Manifest.permission.RECORD_AUDIO)) {
                mPermissionApplyHolder.hide();
                startCall();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLoadingHolder != null) {
            mLoadingHolder.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps later call states from reaching this destroyed fragment.
        mMediaApi.removeCallStateListener(this);
        if (mLoadingHolder != null) {
            mLoadingHolder.onDestroy();
        }
        // Pairs with playWaitRing in startCall, and runs even when no call was started.
        RingUtils.instance().release();
    }

    @Override
    public void OnCallStateChange(Context context, long id, Call call, CallState state) {
        // State changes that carry no call are ignored.
        if (call == null) {
            return;
        }
        // Each of these three states posts its own switch event; other states are not handled
        // here.
        if (state == CallState.Answered || state == CallState.Resumed || state == CallState.Updated) {
            EventBus.getDefault().post(new FragmentSwitchEvent("/doorvideo/callout/video"));
        }
    }

    @Override
    public void OnPushCallStateChange(Context context, CallState state) {
    }

    @Override
    public void OnMediaStreamReady(Call call, StreamType streamType) {
    }

    @Override
    public void OnDtmfMessageLListner(Call call, String s) {
    }
}
