/*
 * Connects the fragment_function view tree to its parent binding by mapping view ids to slots of a
 * bindings array and passing the cast views up. The layout binds no variables, so setVariable,
 * onFieldChange and executeBindings change no views. The only mutable state is mDirtyFlags,
 * guarded by the instance lock: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.cytebex.smarthome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public class FragmentFunctionBindingImpl extends FragmentFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids and values are indices into the array built by mapBindings. Index
     * 0 is kept for the root, so the ids take 1 through 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.iv_electric_img, 2);
        sViewsWithIds.put(R.id.cl_electric, 3);
        sViewsWithIds.put(R.id.iv_electric, 4);
        sViewsWithIds.put(R.id.tv_electric_name, 5);
        sViewsWithIds.put(R.id.tv_electric_percent, 6);
        sViewsWithIds.put(R.id.cl_wifi, 7);
        sViewsWithIds.put(R.id.iv_wifi, 8);
        sViewsWithIds.put(R.id.tv_network_title, 9);
        sViewsWithIds.put(R.id.tv_network_name, 10);
        sViewsWithIds.put(R.id.last_frame_preview, 11);
        sViewsWithIds.put(R.id.tv_use_title, 12);
        sViewsWithIds.put(R.id.rv_function_list, 13);
        sViewsWithIds.put(R.id.open_lock_view, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the array length, the root at index 0 plus the fourteen slots in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, matching onFieldChange returning
        // false. Casts follow the parent's parameter order, for example clElectric comes from slot
        // 3 while clTitle comes from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.cytebex.smarthome.widget.LastFramePreviewView) bindings[11]
            , (com.cytebex.smarthome.widget.LongTouchOpenLockView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is the root NestedScrollView, held only here; its tag is cleared after mapping.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it instead of
        // mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough with no variables; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings rather than running it right away.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports success for every id without storing anything.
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
            // With no bound expressions, clearing the flags under the lock is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
