/*
 * Builds the concrete binding for fragment_video_incoming. The constructor walks the inflated tree
 * once and collects the root ConstraintLayout and the ten views with ids into an eleven-slot
 * array. It then casts each slot to the type of the matching parent field. The binding has no
 * variables or observed fields, so the dirty flag is its only changing state and a rebind only
 * clears it.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class FragmentVideoIncomingBindingImpl extends FragmentVideoIncomingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids map to slots 1 to 10 in the order the
        // constructor passes them on. For example, local_video_sv is slot 6 and is cast to
        // SurfaceView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cd_hangup, 1);
        sViewsWithIds.put(R.id.fl_microphone_switch, 2);
        sViewsWithIds.put(R.id.fl_sound_switch, 3);
        sViewsWithIds.put(R.id.iv_microphone_icon, 4);
        sViewsWithIds.put(R.id.iv_sound_icon, 5);
        sViewsWithIds.put(R.id.local_video_sv, 6);
        sViewsWithIds.put(R.id.remote_video_sv, 7);
        sViewsWithIds.put(R.id.titlebar, 8);
        sViewsWithIds.put(R.id.tv_video_status, 9);
        sViewsWithIds.put(R.id.un_lock_view, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVideoIncomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root plus the ten ids. Every slot number above must be below
        // this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentVideoIncomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.SurfaceView) bindings[6]
            , (android.opengl.GLSurfaceView) bindings[7]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[10]
            );
        // The root ConstraintLayout is kept here because the parent has no field for it. Clearing
        // its tag and then calling setRootTag leaves this binding recorded on the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, after every field is set, so the first rebind it requests sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // The binding has no expressions, so the rebind only clears the flag and
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
