/*
 * Connects a DoorVideoFragment to its inflated layout. The constructor looks up each required view
 * in the source view, stores it in the fragment's fields, and attaches debounced click listeners
 * that forward to the fragment's handler methods. Five clickable views are also kept here so that
 * unbind can later clear both the fragment's view fields and those listeners. The constructor has
 * to run before the fragment touches any bound field, and unbind may run only once after it.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class DoorVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects a second
     * call.
     */
    private DoorVideoFragment target;

    /**
     * Each click view is held only so unbind can detach its listener; the hangup view is held here
     * even though the fragment has no field for it.
     */
    private View openDoorClickView;
    private View micClickView;
    private View speakerClickView;
    private View audioReceiverClickView;
    private View hangupClickView;

    public DoorVideoFragment_ViewBinding(DoorVideoFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing from source or the view has
        // another type; the quoted text names the field in that error.
        target.glSurfaceView = Utils.findRequiredViewAsType(source, R.id.remote_video_sv, "field 'glSurfaceView'", GLSurfaceView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.local_video_sv, "field 'surfaceView'", SurfaceView.class);
        target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
        target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
        target.tvDoorName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'tvDoorName'", TextView.class);
        target.tvCallState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tvCallState'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.linear_layout_open_door, "field 'openDoorButton' and method 'onClickOpenDoor'");
        target.openDoorButton = view;
        openDoorClickView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so one tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOpenDoor(clickedView);
            }
        });
        // The mic and speaker views are looked up once and then cast, so the same object serves as
        // the ImageView field and as the click target.
        view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onClickMic'");
        target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
        micClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_loudspeaker, "field 'ivLoudSpeaker' and method 'onClickSpeaker'");
        target.ivLoudSpeaker = Utils.castView(view, R.id.iv_loudspeaker, "field 'ivLoudSpeaker'", ImageView.class);
        speakerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSpeaker();
            }
        });
        // Clicking this view calls onAcceptAudioCall on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_switch_audio_mode, "field 'mAudioReceiverView' and method 'onAcceptAudioCall'");
        target.mAudioReceiverView = view;
        audioReceiverClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptAudioCall(clickedView);
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_visitor_photo, "field 'mIvAvatar'", ImageView.class);
        // Only a listener is bound here; the fragment gets no field for the hangup view.
        view = Utils.findRequiredView(source, R.id.linear_layout_hangup, "method 'onClickVideoHangup'");
        hangupClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickVideoHangup();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind fail fast with
        // the exception below.
        DoorVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.glSurfaceView = null;
        target.surfaceView = null;
        target.tvCallTime = null;
        target.tvDepName = null;
        target.tvDoorName = null;
        target.tvCallState = null;
        target.openDoorButton = null;
        target.ivMic = null;
        target.ivLoudSpeaker = null;
        target.mAudioReceiverView = null;
        target.mIvAvatar = null;

        // Listeners are removed so the views no longer hold the anonymous listener classes, which
        // reference target.
        openDoorClickView.setOnClickListener(null);
        openDoorClickView = null;
        micClickView.setOnClickListener(null);
        micClickView = null;
        speakerClickView.setOnClickListener(null);
        speakerClickView = null;
        audioReceiverClickView.setOnClickListener(null);
        audioReceiverClickView = null;
        hangupClickView.setOnClickListener(null);
        hangupClickView = null;
    }
}
