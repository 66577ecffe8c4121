/*
 * Finds every identified view of the lock settings layout in a single walk of the tree and hands
 * them to the abstract parent. A static table maps each view id to a slot in a 34-entry array, and
 * mapBindings fills that array with slot 0 holding the root ConstraintLayout. The private
 * constructor then casts each slot to the parent's matching parameter type. This binding has no
 * variables or observable fields, so its dirty-flag cycle only records that a rebind was asked
 * for, and executeBindings clears the flag without touching any view.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class ActivityDeviceSettingLockBindingImpl extends ActivityDeviceSettingLockBinding  {

    /**
     * Left null because the layout includes no other layouts, so mapBindings has nothing to
     * resolve through it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is the root. The highest slot is 33, so with the root
        // that gives the 34 passed to mapBindings. A new view needs an unused slot and a larger
        // count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.v_battery, 2);
        sViewsWithIds.put(R.id.tv_battery_mode, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.tv_choose_name, 5);
        sViewsWithIds.put(R.id.v_lock_normal, 6);
        sViewsWithIds.put(R.id.cl_fw_version, 7);
        sViewsWithIds.put(R.id.tv_version_title, 8);
        sViewsWithIds.put(R.id.tv_fw_version, 9);
        sViewsWithIds.put(R.id.iv_fw_dot, 10);
        sViewsWithIds.put(R.id.iv_fw_right, 11);
        sViewsWithIds.put(R.id.cl_soft_version, 12);
        sViewsWithIds.put(R.id.tv_software_title, 13);
        sViewsWithIds.put(R.id.tv_software_version, 14);
        sViewsWithIds.put(R.id.iv_soft_dot, 15);
        sViewsWithIds.put(R.id.iv_soft_right, 16);
        sViewsWithIds.put(R.id.cl_ble_version, 17);
        sViewsWithIds.put(R.id.tv_ble_title, 18);
        sViewsWithIds.put(R.id.tv_ble_version, 19);
        sViewsWithIds.put(R.id.iv_ble_dot, 20);
        sViewsWithIds.put(R.id.iv_ble_right, 21);
        sViewsWithIds.put(R.id.tv_disturb, 22);
        sViewsWithIds.put(R.id.tv_disturb_subtitle, 23);
        sViewsWithIds.put(R.id.switch_disturb, 24);
        sViewsWithIds.put(R.id.v_prewarning, 25);
        sViewsWithIds.put(R.id.tv_prewarning, 26);
        sViewsWithIds.put(R.id.tv_prewarning_subtitle, 27);
        sViewsWithIds.put(R.id.switch_prewarning, 28);
        sViewsWithIds.put(R.id.v_opendoorrecord_cl, 29);
        sViewsWithIds.put(R.id.tv_opendoorrecord, 30);
        sViewsWithIds.put(R.id.tv_opendoor_subtitle, 31);
        sViewsWithIds.put(R.id.switch_opendoor, 32);
        sViewsWithIds.put(R.id.bt_delete, 33);
    }
    /**
     * The root layout from slot 0, kept only here; the parent has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDeviceSettingLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array in which bindings[i] is the view
        // registered under slot i.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSettingLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, btDelete is
        // the first parameter and comes from slot 33 because R.id.bt_delete maps to 33. The 0
        // declares no observable fields, which matches onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Switch) bindings[24]
            , (android.widget.Switch) bindings[32]
            , (android.widget.Switch) bindings[28]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapping has read the tree.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Replaces the all-bits-set initial flag with 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, because there are no variables to give bits of their
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use to write the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, ignores the value and reports true; this binding stores no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the local field count is 0, so no change can
        // ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only resets the flags, and hasPendingBindings
            // stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it is created;
     * the constructor narrows it to 1. Each method that reads or writes it does so under this
     * instance's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
