/*
 * Connects IncomingWaitFragment to its layout. The constructor looks up each required view by id,
 * stores it on the fragment and attaches debounced click listeners that call the fragment's
 * handlers. unbind undoes this by nulling the fragment's view fields and removing the four
 * listeners. After unbind the fragment must not touch those views.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

/**
 * Binds the views of IncomingWaitFragment's layout and wires its click handlers. The click views are
 * kept here so that unbind can detach their listeners.
 */
public class IncomingWaitFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private IncomingWaitFragment target;

    private View acceptClickView;
    private View audioReceiverClickView;
    private View refuseClickView;
    private View openDoorClickView;

    /**
     * Each findRequired lookup throws IllegalStateException naming the quoted field or method if
     * the id is missing from source. A layout change that drops one of these ids therefore fails
     * here rather than later.
     */
    public IncomingWaitFragment_ViewBinding(IncomingWaitFragment target, View source) {
        this.target = target;

        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.vs_apply_permission, "field 'mViewStub'", ViewStub.class);
        View view;
        view = Utils.findRequiredView(source, R.id.linear_layout_accept_call, "field 'mLayoutAccept' and method 'onAcceptCall'");
        target.mLayoutAccept = Utils.castView(view, R.id.linear_layout_accept_call, "field 'mLayoutAccept'", LinearLayout.class);
        acceptClickView = view;
        // The debouncing listener ignores taps that arrive before the main thread has run the
        // re-enable posted by the previous debounced click. A quick double tap therefore calls
        // onAcceptCall only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptCall(clickedView);
            }
        });
        target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
        target.tvDoorName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'tvDoorName'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_visitor_photo, "field 'mIvAvatar'", ImageView.class);
        target.tvPhotoDesc = Utils.findRequiredViewAsType(source, R.id.tv_photo_desc, "field 'tvPhotoDesc'", TextView.class);
        // Kept as a plain View with no cast, so the layout may use any view type for this id.
        view = Utils.findRequiredView(source, R.id.tv_switch_audio_mode, "field 'mAudioReceiverView' and method 'onAcceptAudioCall'");
        target.mAudioReceiverView = view;
        audioReceiverClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAcceptAudioCall(clickedView);
            }
        });
        // Refuse and open-door have no field on the fragment; the view is kept only here so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.linear_layout_refuse_call, "method 'onRefuseCall'");
        refuseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRefuseCall(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_open_door, "method 'onClickOpenDoor'");
        openDoorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOpenDoor(clickedView);
            }
        });
    }

    /**
     * May be called once. A second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void unbind() {
        IncomingWaitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a nested or later call fails the check above.
        this.target = null;

        // Nulls every field the constructor set, so the fragment keeps no references to these
        // views.
        target.mViewStub = null;
        target.mLayoutAccept = null;
        target.tvDepName = null;
        target.tvDoorName = null;
        target.mIvAvatar = null;
        target.tvPhotoDesc = null;
        target.mAudioReceiverView = null;

        // Each click view loses its listener and is then nulled, so the binding holds no views
        // afterwards.
        acceptClickView.setOnClickListener(null);
        acceptClickView = null;
        audioReceiverClickView.setOnClickListener(null);
        audioReceiverClickView = null;
        refuseClickView.setOnClickListener(null);
        refuseClickView = null;
        openDoorClickView.setOnClickListener(null);
        openDoorClickView = null;
    }
}
