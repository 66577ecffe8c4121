/*
 * Concrete binding for activity_user_detail. Forty ids map to slots 1 to 40, mapBindings fills a
 * 41-slot array with the root in slot 0, and the constructor casts each slot and passes it to
 * ActivityUserDetailBinding in that class's parameter order. The layout has no variables or
 * observable fields. The dirty flag therefore only marks a pending rebind, and executeBindings
 * clears it without writing to any view. invalidateAll at the end of construction schedules that
 * first pass.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class ActivityUserDetailBindingImpl extends ActivityUserDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, and the forty ids take slots 1 to 40 in the order listed. For
        // example, R.id.iv_pwd goes to slot 17 and R.id.bt_delete_uer to slot 40, which the
        // constructor below passes as ivPwd and btDeleteUer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_user_icon, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_identity, 4);
        sViewsWithIds.put(R.id.ll_info, 5);
        sViewsWithIds.put(R.id.cl_contact_way, 6);
        sViewsWithIds.put(R.id.tv_contact_title, 7);
        sViewsWithIds.put(R.id.tv_contact_phone, 8);
        sViewsWithIds.put(R.id.iv_more1, 9);
        sViewsWithIds.put(R.id.cl_manager_pwd, 10);
        sViewsWithIds.put(R.id.tv_manage_pwd_title, 11);
        sViewsWithIds.put(R.id.tv_manage_pwd_title1, 12);
        sViewsWithIds.put(R.id.tv_manage_pwd, 13);
        sViewsWithIds.put(R.id.iv_more2, 14);
        sViewsWithIds.put(R.id.cl_pwd, 15);
        sViewsWithIds.put(R.id.tv_pwd_title, 16);
        sViewsWithIds.put(R.id.iv_pwd, 17);
        sViewsWithIds.put(R.id.iv_more9, 18);
        sViewsWithIds.put(R.id.cl_face, 19);
        sViewsWithIds.put(R.id.tv_face_title, 20);
        sViewsWithIds.put(R.id.tv_face_count, 21);
        sViewsWithIds.put(R.id.iv_more3, 22);
        sViewsWithIds.put(R.id.cl_fingerprint, 23);
        sViewsWithIds.put(R.id.tv_fingerprint_title, 24);
        sViewsWithIds.put(R.id.tv_fingerprint_count, 25);
        sViewsWithIds.put(R.id.iv_more4, 26);
        sViewsWithIds.put(R.id.cl_nfc, 27);
        sViewsWithIds.put(R.id.tv_nfc_title, 28);
        sViewsWithIds.put(R.id.tv_nfc_count, 29);
        sViewsWithIds.put(R.id.iv_more5, 30);
        sViewsWithIds.put(R.id.cl_force_fingerprint, 31);
        sViewsWithIds.put(R.id.tv_force_title, 32);
        sViewsWithIds.put(R.id.tv_force_count, 33);
        sViewsWithIds.put(R.id.iv_more6, 34);
        sViewsWithIds.put(R.id.line_visitor, 35);
        sViewsWithIds.put(R.id.cl_set_time, 36);
        sViewsWithIds.put(R.id.tv_set_time, 37);
        sViewsWithIds.put(R.id.tv_set_time_msg, 38);
        sViewsWithIds.put(R.id.iv_more7, 39);
        sViewsWithIds.put(R.id.bt_delete_uer, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityUserDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 41, one root slot plus forty id slots, so the highest index used, 40,
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityUserDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, not slot order. The Button in slot 40 goes first and
        // the TextView in slot 3 goes last. Each cast must match the view's class in the layout,
        // or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[35]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[3]
            );
        // This layout's root is a ConstraintLayout, unlike the LinearLayout roots in the timer and
        // user-manage bindings. The cast depends on the layout's top element staying that type.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag mapBindings used to find the root. setRootTag then tags the root
        // with this binding instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first binding pass. Until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, because the layout has no variables.
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored for any id, and the result is
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With _localFieldCount 0 no observable is registered, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags. The layout has no binding expressions, so no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
