/*
 * Binds the full screen video layout's thirty identified views to the fields of its parent class
 * and keeps the rebind bookkeeping for it. The public constructor has mapBindings fill a 31-slot
 * array, with each id in sViewsWithIds placed at its slot and the root at 0. The private
 * constructor casts slots 1 to 30 in order into the parent constructor, then clears the root tag,
 * records the binding on the root and calls invalidateAll. mDirtyFlags is the only state, written
 * by invalidateAll and executeBindings and read by hasPendingBindings, each under the object's
 * lock.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class ActivityFullScreenVideoBindingImpl extends ActivityFullScreenVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so null goes to mapBindings for includes.
        sIncludes = null;
        // Slot numbers are the array positions the private constructor reads; for example
        // R.id.long_open_door goes to 22, and slot 22 is cast to LongTouchOpenLockView, so
        // changing one number means changing the matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.af_tips, 1);
        sViewsWithIds.put(R.id.fl_action_capture, 2);
        sViewsWithIds.put(R.id.fl_action_record, 3);
        sViewsWithIds.put(R.id.fl_action_voice_change, 4);
        sViewsWithIds.put(R.id.fl_call_full, 5);
        sViewsWithIds.put(R.id.fl_connect_status, 6);
        sViewsWithIds.put(R.id.fl_push_to_talk, 7);
        sViewsWithIds.put(R.id.fl_video_calling, 8);
        sViewsWithIds.put(R.id.fl_voice_waveform, 9);
        sViewsWithIds.put(R.id.img_video, 10);
        sViewsWithIds.put(R.id.iv_call_up, 11);
        sViewsWithIds.put(R.id.iv_connect_back, 12);
        sViewsWithIds.put(R.id.iv_connect_logo, 13);
        sViewsWithIds.put(R.id.iv_hangup, 14);
        sViewsWithIds.put(R.id.iv_large_camera, 15);
        sViewsWithIds.put(R.id.iv_large_mic, 16);
        sViewsWithIds.put(R.id.iv_large_record, 17);
        sViewsWithIds.put(R.id.iv_large_voice, 18);
        sViewsWithIds.put(R.id.iv_large_voice_change, 19);
        sViewsWithIds.put(R.id.iv_push_to_talk, 20);
        sViewsWithIds.put(R.id.iv_screenshot_preview, 21);
        sViewsWithIds.put(R.id.long_open_door, 22);
        sViewsWithIds.put(R.id.long_take_off, 23);
        sViewsWithIds.put(R.id.tv_alarmtype, 24);
        sViewsWithIds.put(R.id.tv_connect_info, 25);
        sViewsWithIds.put(R.id.tv_connection_status, 26);
        sViewsWithIds.put(R.id.tv_push_to_talk, 27);
        sViewsWithIds.put(R.id.tv_reconnect, 28);
        sViewsWithIds.put(R.id.video_call_snapshot, 29);
        sViewsWithIds.put(R.id.voice_waveform_view, 30);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFullScreenVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one root slot plus the 30 registered ids, which fill slots 1 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityFullScreenVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order and must match the view classes in the layout; a mismatch
        // fails with ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (com.cytebex.smarthome.widget.VoiceWaveformView) bindings[30]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set every flag bit; this resets the value to 1 and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing under the lock keeps this in step with executeBindings, which clears the
                // same field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial all-bits value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
