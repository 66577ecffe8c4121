/*
 * Connects the fragment_function_lock view tree to its parent binding. Ids map to slots of a
 * bindings array, and each slot is cast and handed up, with one slot wrapped in a ViewStubProxy.
 * No variables are bound, so a binding pass only clears mDirtyFlags and forwards to the stub's
 * binding when one exists. mDirtyFlags is read and written under the instance lock, set by
 * invalidateAll and cleared by executeBindings.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class FragmentFunctionLockBindingImpl extends FragmentFunctionLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is the root, so the ids take
     * 1 through 33.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cd_video, 2);
        sViewsWithIds.put(R.id.fl_content_root1, 3);
        sViewsWithIds.put(R.id.ll_video_control, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.iv_cut_img, 6);
        sViewsWithIds.put(R.id.iv_take_screen, 7);
        sViewsWithIds.put(R.id.iv_full_screen, 8);
        sViewsWithIds.put(R.id.ll_control, 9);
        sViewsWithIds.put(R.id.iv_voice, 10);
        sViewsWithIds.put(R.id.mic_view, 11);
        sViewsWithIds.put(R.id.iv_change_voice, 12);
        sViewsWithIds.put(R.id.tv_use_title, 13);
        sViewsWithIds.put(R.id.cd_pwd, 14);
        sViewsWithIds.put(R.id.iv_electric, 15);
        sViewsWithIds.put(R.id.tv_electric_name, 16);
        sViewsWithIds.put(R.id.open_lock_view, 17);
        sViewsWithIds.put(R.id.fl_content_root, 18);
        sViewsWithIds.put(R.id.view_top, 19);
        sViewsWithIds.put(R.id.view_bottom, 20);
        sViewsWithIds.put(R.id.titlebar_screen, 21);
        sViewsWithIds.put(R.id.iv_start_look, 22);
        sViewsWithIds.put(R.id.guideline, 23);
        sViewsWithIds.put(R.id.cl_bottom_view, 24);
        sViewsWithIds.put(R.id.fl_sound_switch, 25);
        sViewsWithIds.put(R.id.iv_sound_icon, 26);
        sViewsWithIds.put(R.id.fl_microphone_switch, 27);
        sViewsWithIds.put(R.id.iv_microphone_icon, 28);
        sViewsWithIds.put(R.id.unLock_view, 29);
        sViewsWithIds.put(R.id.cd_hangup, 30);
        sViewsWithIds.put(R.id.iv_hangup, 31);
        sViewsWithIds.put(R.id.tv_lock_title, 32);
        sViewsWithIds.put(R.id.viewStub, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFunctionLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array length: the root at slot 0 plus 33 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, matching onFieldChange returning false. Slot 33
        // holds the raw ViewStub, which is wrapped in a new ViewStubProxy before being passed up.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.cytebex.smarthome.widget.MicrophoneView) bindings[11]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[17]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[21]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[13]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[29]
            , (android.view.View) bindings[20]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[33])
            , (android.view.View) bindings[19]
            );
        // Slot 0 is the root ConstraintLayout, kept only here, with its tag cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding; until then the proxy has no containing binding, and the
        // executeBindings check below depends on getBinding.
        this.viewStub.setContainingBinding(this);

        // Tags the root with this binding so a later bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit suffices without variables; nonzero keeps hasPendingBindings true
                // until the next pass.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass ending in executeBindings instead of running it immediately.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, stores nothing, and always reports success.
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
        // getBinding() is null until the stub is inflated, or if its layout has no binding.
        // Otherwise that binding's pending work runs in the same pass as this one.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
