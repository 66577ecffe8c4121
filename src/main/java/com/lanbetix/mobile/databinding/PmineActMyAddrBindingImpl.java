/*
 * Concrete binding for the my address layout. It maps five views once, gives four of them to the
 * parent's public fields and keeps a FrameLayout without an id privately. mapBindings fills the
 * slot array in the public constructor, and the private constructor casts each slot and then
 * schedules a first pass. A single dirty-flag word, set by invalidateAll and cleared by
 * executeBindings, is the binding's only state.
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

public class PmineActMyAddrBindingImpl extends PmineActMyAddrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids start at slot 2 because slot 0 is the root and slot 1 is the FrameLayout with no id
        // entry. For example, R.id.smart_refresh maps to 3, and slot 3 becomes smartRefresh.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.smart_refresh, 3);
        sViewsWithIds.put(R.id.my_address_rc, 4);
    }
    @NonNull
    private final FrameLayout contentFrame;

    public PmineActMyAddrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root, the frame and the three table entries; any new id needs both a
        // table entry and a larger size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PmineActMyAddrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, with slot 0 becoming myAddressRoot; a
        // cast that does not match the layout's view class throws a ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (SmartRefreshLayout) bindings[3]
            , (CollapsingTopBar) bindings[2]
            );
        // The frame in slot 1 is kept only here, since the parent has no field for it.
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // myAddressRoot was already set by the parent constructor, so its plain tag can be cleared
        // here.
        this.myAddressRoot.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        // Leaves bit 0 set and requests the first binding pass.
        invalidateAll();
    }

    /**
     * Writes bit 0 under the monitor shared with hasPendingBindings and executeBindings, then asks
     * ViewDataBinding to schedule a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set, that is, from the last invalidateAll until
     * executeBindings runs.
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
     * Any id is reported as set and nothing is kept, because this class declares no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No fields are observed, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The pass only resets the flags; it writes nothing to the views.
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
