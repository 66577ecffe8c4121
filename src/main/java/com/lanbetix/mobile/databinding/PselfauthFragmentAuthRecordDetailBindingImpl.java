/*
 * Concrete binding for the record-detail page that locates all twenty-four views in one
 * mapBindings pass, then casts each slot into the parent's constructor in the parent's name order.
 * After setting the root tag it calls invalidateAll, which sets the single dirty bit and requests
 * a rebind. executeBindings later clears the bit without touching any view, since nothing is
 * bound, and hasPendingBindings and both methods share mDirtyFlags under the lock on this.
 */
package com.lanbetix.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.R;

/**
 * Concrete binding for pselfauth_fragment_auth_record_detail. It has no variables and no observed fields.
 * Slot 0 is the root and the 24 ids take slots 1 to 24, in layout order.
 */
public class PselfauthFragmentAuthRecordDetailBindingImpl extends PselfauthFragmentAuthRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order listed here; the constructor below reads them out of order to fit
        // the parent's parameter list.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvPhoneNumber, 4);
        sViewsWithIds.put(R.id.tvAuthType, 5);
        sViewsWithIds.put(R.id.tvValueCity, 6);
        sViewsWithIds.put(R.id.tvValueDepartment, 7);
        sViewsWithIds.put(R.id.tvValueRoom, 8);
        sViewsWithIds.put(R.id.tvLabelTime, 9);
        sViewsWithIds.put(R.id.tvValueTime, 10);
        sViewsWithIds.put(R.id.tvLabelStatus, 11);
        sViewsWithIds.put(R.id.tvValueStatus, 12);
        sViewsWithIds.put(R.id.groupReason, 13);
        sViewsWithIds.put(R.id.tvValueReason, 14);
        sViewsWithIds.put(R.id.groupIdentify, 15);
        sViewsWithIds.put(R.id.tvValueIdNumber, 16);
        sViewsWithIds.put(R.id.tvValueGender, 17);
        sViewsWithIds.put(R.id.tvValueNation, 18);
        sViewsWithIds.put(R.id.tvValueBirthday, 19);
        sViewsWithIds.put(R.id.tvValueValidity, 20);
        sViewsWithIds.put(R.id.llBottom, 21);
        sViewsWithIds.put(R.id.btnReject, 22);
        // Worked case: btnConfirmAuth is stored at slot 23 and is the parent's first parameter, so
        // the constructor opens with bindings[23]; btnContact follows from slot 24 and btnReject
        // from slot 22.
        sViewsWithIds.put(R.id.btnConfirmAuth, 23);
        sViewsWithIds.put(R.id.btnContact, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PselfauthFragmentAuthRecordDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 25 is one more than the highest slot, 24, leaving slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PselfauthFragmentAuthRecordDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes a slot's type: if the view at bindings[15] or bindings[13] were not a
        // Group, construction would fail with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[22]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ScrollView) bindings[2]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            );
        // The page root must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; assigning it drops the all-ones value the field
                // starts with.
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
            // Returns true for any id while storing nothing, since this binding has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock keeps this step from interleaving with invalidateAll setting
            // the bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
