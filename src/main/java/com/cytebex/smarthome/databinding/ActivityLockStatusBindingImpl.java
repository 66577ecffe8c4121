/*
 * Creates the concrete binding for activity_lock_status by mapping 12 view ids to slots 1 through
 * 12, letting mapBindings fill a 13-slot array from the root view, and casting each slot into the
 * superclass constructor. With no variables or observed fields, binding only clears a dirty-flag
 * long that invalidateAll sets to 0x1 and hasPendingBindings tests.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class ActivityLockStatusBindingImpl extends ActivityLockStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is kept for the root ConstraintLayout, so the mapped ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_battery_title, 2);
        sViewsWithIds.put(R.id.ll_battery, 3);
        sViewsWithIds.put(R.id.tv_electric_name, 4);
        sViewsWithIds.put(R.id.tv_electric_percent, 5);
        sViewsWithIds.put(R.id.switch_phone_onekey, 6);
        sViewsWithIds.put(R.id.tv_battery, 7);
        sViewsWithIds.put(R.id.tv_battery_capacity, 8);
        sViewsWithIds.put(R.id.tv_battery_percent, 9);
        sViewsWithIds.put(R.id.tv_net_work, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.rv_wifi_list, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityLockStatusBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 13 covers the root slot plus the 12 mapped ids; adding an id to the map means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLockStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen per parameter by id: llBattery comes first as bindings[3] because
        // R.id.ll_battery maps to 3, and the toolbar, mapped to 1, is the fifth argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.lanbetix.mobile.widget.view.BTopBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout file, and setRootTag then links the root
        // view to this binding.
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

    /**
     * Stores nothing and reports true for any id, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags, which start at all ones; no view is updated.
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
