/*
 * Binds the device setting layout. The public constructor gathers the root and fourteen id-mapped
 * views into a 15-slot array with mapBindings. The private constructor passes slots 1 to 14 to
 * ActivityDeviceSettingBinding in field order and keeps slot 0 as the root. Because the layout has
 * no variables or observable fields, the dirty-flag methods only track whether a rebind is queued,
 * and executeBindings changes no view.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class ActivityDeviceSettingBindingImpl extends ActivityDeviceSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor. For example,
        // tv_device_name maps to slot 11, which is cast to TextView and passed as tvDeviceName.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_delete_uer, 1);
        sViewsWithIds.put(R.id.cl_ble_version, 2);
        sViewsWithIds.put(R.id.cl_fw_version, 3);
        sViewsWithIds.put(R.id.cl_soft_version, 4);
        sViewsWithIds.put(R.id.iv_ble_dot, 5);
        sViewsWithIds.put(R.id.iv_device_img, 6);
        sViewsWithIds.put(R.id.iv_fw_dot, 7);
        sViewsWithIds.put(R.id.iv_soft_dot, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tv_ble_version, 10);
        sViewsWithIds.put(R.id.tv_device_name, 11);
        sViewsWithIds.put(R.id.tv_device_type, 12);
        sViewsWithIds.put(R.id.tv_fw_version, 13);
        sViewsWithIds.put(R.id.tv_software_version, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDeviceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is fourteen mapped ids plus the root. It must exceed the largest slot number
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to register, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done, and setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first rebind, which here only resets the dirty flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to the one bit this layout uses, replacing the all-ones start
                // value. requestRebind is called after the lock is released.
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
        // The layout has no variables, so the id and value are ignored and true is returned for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Runs under the same lock as invalidateAll, so a flag set during a rebind is not read
            // half-written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
