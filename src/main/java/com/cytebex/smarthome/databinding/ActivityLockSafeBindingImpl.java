/*
 * Builds the concrete binding for activity_lock_safe in three steps. The static block gives each
 * view id a slot number, the public constructor has mapBindings walk the root view and fill a
 * 59-slot array by those numbers, and the private constructor casts each slot to its view type and
 * hands the views to the superclass in field order. The layout has no binding variables or
 * observed fields, so the rebind cycle only moves a dirty-flag long between states. invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is nonzero, each under the instance lock.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class ActivityLockSafeBindingImpl extends ActivityLockSafeBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes into the array mapBindings fills; slot 0
        // is left out because it holds the root layout, so the numbers run from 1 to 58.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cl_setting1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_notice, 4);
        sViewsWithIds.put(R.id.tv_room_hiht, 5);
        sViewsWithIds.put(R.id.sc_explosion_warning_notice, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.tv_room_top, 8);
        sViewsWithIds.put(R.id.tv_room_top_msg, 9);
        sViewsWithIds.put(R.id.sc_stress_alarm_notice, 10);
        sViewsWithIds.put(R.id.cl_setting2, 11);
        sViewsWithIds.put(R.id.tv_title_second, 12);
        sViewsWithIds.put(R.id.tv_close_door, 13);
        sViewsWithIds.put(R.id.tv_close_hiht, 14);
        sViewsWithIds.put(R.id.sc_close_door_error_touch, 15);
        sViewsWithIds.put(R.id.line2, 16);
        sViewsWithIds.put(R.id.tv_no_close_door_warm, 17);
        sViewsWithIds.put(R.id.tv_no_close_door_msg, 18);
        sViewsWithIds.put(R.id.sc_not_close_door, 19);
        sViewsWithIds.put(R.id.line3, 20);
        sViewsWithIds.put(R.id.tv_open_lock_sure, 21);
        sViewsWithIds.put(R.id.tv_open_lock_sure_msg, 22);
        sViewsWithIds.put(R.id.sc_open_lock_second_confirm, 23);
        sViewsWithIds.put(R.id.cl_setting4, 24);
        sViewsWithIds.put(R.id.tv_move_title, 25);
        sViewsWithIds.put(R.id.tv_move_hiht, 26);
        sViewsWithIds.put(R.id.iv_switch_body_move, 27);
        sViewsWithIds.put(R.id.line4, 28);
        sViewsWithIds.put(R.id.tv_push_title, 29);
        sViewsWithIds.put(R.id.tv_room_top_msg3, 30);
        sViewsWithIds.put(R.id.iv_body_stop_switch, 31);
        sViewsWithIds.put(R.id.cl_setting5, 32);
        sViewsWithIds.put(R.id.cl_sensitivity, 33);
        sViewsWithIds.put(R.id.tv_sensitivity, 34);
        sViewsWithIds.put(R.id.tv_sensitivity_msg, 35);
        sViewsWithIds.put(R.id.iv_right1, 36);
        sViewsWithIds.put(R.id.tv_move_name, 37);
        sViewsWithIds.put(R.id.line5, 38);
        sViewsWithIds.put(R.id.cl_feel_distance, 39);
        sViewsWithIds.put(R.id.tv_induction_distance, 40);
        sViewsWithIds.put(R.id.tv_induction_distance_msg, 41);
        sViewsWithIds.put(R.id.iv_right2, 42);
        sViewsWithIds.put(R.id.tv_distance, 43);
        sViewsWithIds.put(R.id.line6, 44);
        sViewsWithIds.put(R.id.tv_induction_time, 45);
        sViewsWithIds.put(R.id.tv_induction_time_msg, 46);
        sViewsWithIds.put(R.id.iv_right3, 47);
        sViewsWithIds.put(R.id.tv_time, 48);
        sViewsWithIds.put(R.id.cl_stop_time, 49);
        sViewsWithIds.put(R.id.tv_stay_trigger_time, 50);
        sViewsWithIds.put(R.id.tv_stay_trigger_msg, 51);
        sViewsWithIds.put(R.id.iv_right4, 52);
        sViewsWithIds.put(R.id.tv_secend, 53);
        sViewsWithIds.put(R.id.cl_video_time, 54);
        sViewsWithIds.put(R.id.tv_video_title, 55);
        sViewsWithIds.put(R.id.tv_video_title_msg, 56);
        sViewsWithIds.put(R.id.iv_right5, 57);
        sViewsWithIds.put(R.id.tv_video_secend, 58);
    }
    /**
     * The layout's top-level ConstraintLayout, kept here so its tag can be cleared; it has no
     * public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityLockSafeBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // 59 is the array size: one slot for the root plus the 58 ids in sViewsWithIds, so adding
        // a view id to the map means raising this count to keep the highest index in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Kept apart from the public constructor so the mapped array is computed once and then read
     * many times while the superclass arguments are built.
     */
    private ActivityLockSafeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the slot for the matching parameter, picked by id rather than by
        // position in the layout. For example, R.id.cl_feel_distance maps to 39 above, so
        // bindings[39] becomes clFeelDistance, the first view parameter, while the next one,
        // clSensitivity, comes from slot 33. The 0 is the number of observed local fields, which
        // is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[57]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[44]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            );
        // Slot 0 is the root view itself, which mapBindings stores there even though it is not
        // listed in sViewsWithIds.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout file before the root is associated with
        // this binding.
        this.rootLayout.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which here only clears the
        // flags.
        invalidateAll();
    }

    /**
     * Sets the flags to the single bit 0x1 and calls requestRebind after leaving the lock, so the
     * rebind request is made without holding this binding's monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, because the field starts at all ones
     * and invalidateAll sets it to 0x1, and both values are nonzero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no id is matched and nothing is stored, yet true is
     * returned for every id and value, including null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero observed local fields, no change could require a rebind, so every notification is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags, which start at 0xffffffffffffffff; there are no binding
     * expressions, so no view is updated and the views keep whatever the layout file and calling
     * code gave them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
