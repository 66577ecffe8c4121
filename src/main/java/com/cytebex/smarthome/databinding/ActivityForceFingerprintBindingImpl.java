/*
 * Wires the force fingerprint screen's layout to typed view references and keeps an empty rebind
 * cycle for it. The public constructor has mapBindings fill a 27-slot array, with the root at slot
 * 0 and each id in sViewsWithIds at its listed slot. The private constructor casts those slots
 * into the parent constructor, then prepares the root and calls invalidateAll. mDirtyFlags is the
 * only state: invalidateAll and executeBindings write it and hasPendingBindings reads it, each
 * under the object's lock, and with no variables or observed fields a rebind only clears it.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class ActivityForceFingerprintBindingImpl extends ActivityForceFingerprintBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the array slot mapBindings stores that view in, and it must match the
        // index the private constructor reads; for example R.id.toolbar maps to 14, and slot 14 is
        // cast to BTopBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_enter_fingerprint, 1);
        sViewsWithIds.put(R.id.cl_add_contact, 2);
        sViewsWithIds.put(R.id.cl_capture_video, 3);
        sViewsWithIds.put(R.id.cl_delete_finger, 4);
        sViewsWithIds.put(R.id.cl_force, 5);
        sViewsWithIds.put(R.id.cl_open, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.iv_add_other, 8);
        sViewsWithIds.put(R.id.iv_add_other_contact, 9);
        sViewsWithIds.put(R.id.iv_more1, 10);
        sViewsWithIds.put(R.id.iv_switch_notice, 11);
        sViewsWithIds.put(R.id.iv_time, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.tv_contact_title, 15);
        sViewsWithIds.put(R.id.tv_delete_finger, 16);
        sViewsWithIds.put(R.id.tv_delete_title, 17);
        sViewsWithIds.put(R.id.tv_force_finger_name, 18);
        sViewsWithIds.put(R.id.tv_msg, 19);
        sViewsWithIds.put(R.id.tv_notice_contact, 20);
        sViewsWithIds.put(R.id.tv_notice_contact_msg, 21);
        sViewsWithIds.put(R.id.tv_select_other_contact, 22);
        sViewsWithIds.put(R.id.tv_select_other_user, 23);
        sViewsWithIds.put(R.id.tv_set_contact, 24);
        sViewsWithIds.put(R.id.tv_title, 25);
        sViewsWithIds.put(R.id.tv_title_second, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityForceFingerprintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 covers the root at slot 0 plus the highest registered slot, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityForceFingerprintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, and each cast must match the class of the
        // view at that id in the layout or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is already held in slot 0, so its mapping tag is cleared before setRootTag
        // records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-bits initial flag value with 1 and schedules the first rebind.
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
            // Read under the same lock that invalidateAll and executeBindings write under, so a
            // change made on one thread is seen here.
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
