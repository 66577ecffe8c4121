/*
 * Concrete binding for activity_fingerprint. It locates the root CoordinatorLayout and three views
 * with ids in one pass over the tree and passes them to the parent's fields. It binds no data and
 * observes no fields. The only state is mDirtyFlags: invalidateAll sets it to 0x1 and requests a
 * rebind, and executeBindings resets it to zero. Each access to the flag is synchronized on this
 * instance.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.cytebex.smarthome.R;

public class ActivityFingerprintBindingImpl extends ActivityFingerprintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are taken by the ids below, and slot 0 is the root, which is why
        // mapBindings is called with size 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rv_fingerprint_list, 2);
        sViewsWithIds.put(R.id.bt_add_fingerprint, 3);
    }
    /**
     * An initial value of -1 makes hasPendingBindings true from construction onward.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityFingerprintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.rv_fingerprint_list maps to slot 2, so bindings[2] becomes the
        // RecyclerView passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFingerprintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (RecyclerView) bindings[2]
            , (SubCollapsingTopBar) bindings[1]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Drops the root's mapping tag, then setRootTag stores this binding on the root so the
        // binding can be recovered from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. That pass only clears the dirty flag.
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
            // True for any nonzero flag value, including -1 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is kept. Every variableId and value is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count given to the parent is
        // 0, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Setting the flag to zero is the whole pass. No view properties are written.
            mDirtyFlags = 0;
        }
    }
}
