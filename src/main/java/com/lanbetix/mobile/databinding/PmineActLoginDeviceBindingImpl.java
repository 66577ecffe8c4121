/*
 * Concrete binding for the login device layout. It finds five views once, passes four of them to
 * the parent's fields and keeps an id-less FrameLayout for itself. The public constructor fills a
 * five-slot array with mapBindings, and the private constructor casts the slots and marks the
 * binding dirty. invalidateAll and executeBindings share one flag word under a lock, and the
 * binding pass only clears it.
 */
package com.lanbetix.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PmineActLoginDeviceBindingImpl extends PmineActLoginDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Numbering starts at 2 because slot 0 is the root and slot 1 is the FrameLayout, which
        // has no id entry. For example, R.id.my_device_rc maps to 4, and slot 4 becomes
        // myDeviceRc.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.smart_refresh, 3);
        sViewsWithIds.put(R.id.my_device_rc, 4);
    }
    @NonNull
    private final FrameLayout contentFrame;

    public PmineActLoginDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root, the frame and the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PmineActLoginDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order; each cast must match the view class
        // in the layout, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[3]
            , (CollapsingTopBar) bindings[2]
            );
        // The parent has already assigned deviceLoginRoot from slot 0, so it can be used here; its
        // plain tag is cleared.
        this.deviceLoginRoot.setTag(null);
        // Slot 1 is held only in this class, since the parent exposes no field for it.
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // Links the root view to this binding so the library can recover the binding from the
        // view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Only bit 0 is used. It is written under the lock that executeBindings also takes, and then a
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true after construction or invalidateAll, and false once executeBindings has cleared
     * the flags.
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
     * Accepts any variable id without keeping the value; this class has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero observed fields, no change reaches this method that could mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flags is all the pass does; no view property is written.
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
