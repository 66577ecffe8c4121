/*
 * Connects the views of one screen layout to typed fields, with no bound variables. The static id
 * map assigns ten view ids to slots 1 to 10. mapBindings fills an eleven-slot array from the
 * inflated root, and the private constructor casts each slot and hands it to the base class. The
 * dirty flag only records that a rebind was requested; executeBindings clears it without touching
 * any view.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public class FragmentEnterFingerFourBindingImpl extends FragmentEnterFingerFourBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below the count given to mapBindings, which is 11
        // here: ten ids plus slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.cl_finger_img, 3);
        sViewsWithIds.put(R.id.iv_finger_img, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.tv_sel_title, 6);
        sViewsWithIds.put(R.id.bt_left_finger, 7);
        sViewsWithIds.put(R.id.bt_right_finger, 8);
        sViewsWithIds.put(R.id.tv_position, 9);
        sViewsWithIds.put(R.id.bt_next, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts as -1, so a binding counts as pending until the constructor's invalidateAll narrows
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentEnterFingerFourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEnterFingerFourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which observes nothing. The views are
        // passed in the base constructor's order, not slot order, so slot 7 goes first and slot 10
        // second.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (Button) bindings[10]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (Guideline) bindings[5]
            , (ImageView) bindings[4]
            , (BTopBar) bindings[1]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            );
        // Slot 0 is not in the id map and holds the root; its tag is cleared before setRootTag
        // tags the root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
}
