/*
 * Supplies the concrete binding for the main remote-control layout. A static table maps each view
 * id to a slot in an array. The public constructor has mapBindings walk the view tree into that
 * array, and the private constructor casts the slots to the parent's field types. A dirty-flag
 * word, read and written while synchronized on the binding, records whether a rebind is pending:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it without updating any
 * view.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class FragmentMainRemoteControlBindingImpl extends FragmentMainRemoteControlBinding  {

    /**
     * No layouts are included here, so this stays null and mapBindings looks for none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; slot 0 is kept for the layout root, so
     * these indices start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the titlebar view lands in slot 1, and the private constructor then passes
        // bindings[1] as the titlebar argument.
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.cl_setting1, 3);
        sViewsWithIds.put(R.id.iv_center_control, 4);
        sViewsWithIds.put(R.id.tv_device_name, 5);
        sViewsWithIds.put(R.id.tv_device_msg, 6);
        sViewsWithIds.put(R.id.iv_more1, 7);
        sViewsWithIds.put(R.id.cl_setting2, 8);
        sViewsWithIds.put(R.id.iv_since_control, 9);
        sViewsWithIds.put(R.id.tv_since_name, 10);
        sViewsWithIds.put(R.id.tv_since_msg, 11);
        sViewsWithIds.put(R.id.iv_more2, 12);
        sViewsWithIds.put(R.id.cl_setting3, 13);
        sViewsWithIds.put(R.id.iv_control, 14);
        sViewsWithIds.put(R.id.tv_control_name, 15);
        sViewsWithIds.put(R.id.tv_control_msg, 16);
        sViewsWithIds.put(R.id.iv_more3, 17);
        sViewsWithIds.put(R.id.linearLayout, 18);
        sViewsWithIds.put(R.id.cd_call_control, 19);
        sViewsWithIds.put(R.id.iv_call, 20);
        sViewsWithIds.put(R.id.tv_call, 21);
        sViewsWithIds.put(R.id.cd_find_control, 22);
        sViewsWithIds.put(R.id.iv_logo, 23);
        sViewsWithIds.put(R.id.tv_lock_notice, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMainRemoteControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: the root in slot 0 plus id slots 1 to 24. It must exceed the
        // largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMainRemoteControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked. Arguments follow the
        // parent constructor's parameter order, not slot order, so cdCallControl receives
        // bindings[19] because cd_call_control maps to 19.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root LinearLayout, which mapBindings finds through its layout tag rather
        // than an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, which is how DataBindingUtil.getBinding finds it
        // from the view later.
        setRootTag(root);
        // Starts with a pending rebind, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole layout; writing it under the lock keeps
                // hasPendingBindings and executeBindings consistent across threads.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings for a later frame instead of running it now, so several
        // calls before that frame share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because the field
            // starts at all ones and invalidateAll leaves bit 0 set.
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
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
