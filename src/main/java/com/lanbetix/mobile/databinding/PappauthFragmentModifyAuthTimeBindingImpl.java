/*
 * Locates the views of the modify-auth-time layout for the abstract holder and binds no data to
 * them. mapBindings fills a 20-slot array, with the root at slot 0 and every other view at the
 * slot given in sViewsWithIds; the constructor casts those slots into the superclass fields. The
 * only state is a one-bit dirty mask: invalidateAll sets it, and executeBindings clears it without
 * writing any view.
 */
package com.lanbetix.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbetix.mobile.R;

public class PappauthFragmentModifyAuthTimeBindingImpl extends PappauthFragmentModifyAuthTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Every view except the root is found by id, so slots 1 through 19 all come from this
        // table.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.view_background_1, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvPhoneNumber, 4);
        sViewsWithIds.put(R.id.tvAuthType, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.groupUserInfo, 7);
        sViewsWithIds.put(R.id.tvTimeMonth3, 8);
        sViewsWithIds.put(R.id.tvTimeMonth6, 9);
        sViewsWithIds.put(R.id.tvTimeMonth12, 10);
        sViewsWithIds.put(R.id.tvTimeMonthCustom, 11);
        sViewsWithIds.put(R.id.line1, 12);
        sViewsWithIds.put(R.id.tvSelectBeginTime, 13);
        sViewsWithIds.put(R.id.tvBeginTime, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.tvSelectEndTime, 16);
        sViewsWithIds.put(R.id.tvEndTime, 17);
        sViewsWithIds.put(R.id.groupCustomTime, 18);
        sViewsWithIds.put(R.id.btnConfirm, 19);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PappauthFragmentModifyAuthTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size, covering slots 0 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PappauthFragmentModifyAuthTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots because nothing is observed. Arguments follow the superclass
        // parameter order, not slot order; for example, tvTimeMonth12 is bindings[10] while
        // tvTimeMonth3 is bindings[8].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (com.lanbetix.mobile.widget.view.CollapsingTopBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckedTextView) bindings[10]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[9]
            , (android.widget.CheckedTextView) bindings[11]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root carries a binding tag here, so it is the only tag cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it maps to no field. It exists so that a pass is
                // scheduled, and that pass only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means the scheduled pass has not yet run.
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
        // With no observed fields, a change notification never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass: no view is written, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
