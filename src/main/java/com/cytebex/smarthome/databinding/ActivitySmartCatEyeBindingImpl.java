/*
 * Concrete binding for the activity_smart_cat_eye layout. A static id-to-slot table drives a
 * single pass over the view tree, and the constructor casts each slot to its declared type and
 * passes it up. A dirty flag records whether a binding pass is pending. No variables are stored
 * and no fields are observed, so a pass only clears the flag and, once the view stub has been
 * inflated, runs the stub's own binding.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class ActivitySmartCatEyeBindingImpl extends ActivitySmartCatEyeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 35 in the order below; slot 0 is reserved for the root
        // ConstraintLayout, which has no entry here and is read from bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.fl_content_root2, 19);
        sViewsWithIds.put(R.id.img_video, 20);
        sViewsWithIds.put(R.id.view_top, 21);
        sViewsWithIds.put(R.id.view_bottom, 22);
        sViewsWithIds.put(R.id.titlebar_screen, 23);
        sViewsWithIds.put(R.id.iv_start_look, 24);
        sViewsWithIds.put(R.id.guideline, 25);
        sViewsWithIds.put(R.id.cl_bottom_view, 26);
        sViewsWithIds.put(R.id.fl_sound_switch, 27);
        sViewsWithIds.put(R.id.iv_sound_icon, 28);
        sViewsWithIds.put(R.id.fl_microphone_switch, 29);
        sViewsWithIds.put(R.id.iv_microphone_icon, 30);
        sViewsWithIds.put(R.id.unLock_view, 31);
        sViewsWithIds.put(R.id.cd_hangup, 32);
        sViewsWithIds.put(R.id.iv_hangup, 33);
        sViewsWithIds.put(R.id.tv_lock_title, 34);
        sViewsWithIds.put(R.id.viewStub, 35);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySmartCatEyeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the array size, 35 id-mapped slots plus the root. An id given slot 36 would need
        // this count raised, or the lookup would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivitySmartCatEyeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's order, each picking the slot of its id.
        // For example, cdHangup comes first and takes bindings[32] because cd_hangup maps to 32,
        // and flContentRoot1 takes bindings[3] from fl_content_root1.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.cytebex.smarthome.widget.MicrophoneView) bindings[11]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[17]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[23]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[31]
            , (android.view.View) bindings[22]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[35])
            , (android.view.View) bindings[21]
            );
        // The root is kept privately, and its tag is cleared so that setRootTag can store this
        // binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding so that a layout inflated from the stub later can be
        // tied back to this instance.
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        // Marks bindings as pending and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value is replaced by 1 in the constructor, so the binding
            // reports pending until executeBindings clears it.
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
        // With no observed fields, a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before any work runs, so an invalidation that
            // arrives during execution sets them again rather than being lost.
            mDirtyFlags = 0;
        }
        // the stub's binding exists only once the stub has been inflated
        if (viewStub.getBinding() != null) {
            // executeBindingsOn runs the stub's binding now instead of waiting for that binding's
            // own scheduled pass.
            executeBindingsOn(viewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
