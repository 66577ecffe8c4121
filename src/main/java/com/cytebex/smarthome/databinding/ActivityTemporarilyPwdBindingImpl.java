/*
 * Concrete binding for the activity_temporarily_pwd layout. One tree walk fills a six-slot array
 * from the id table, and the constructor hands the typed views to the parent. A dirty flag marks
 * whether a binding pass is pending. No variables are stored and no fields are observed, so a
 * binding pass only clears the flag.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytebex.smarthome.R;

public class ActivityTemporarilyPwdBindingImpl extends ActivityTemporarilyPwdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the bindings array; titlebar takes slot 1 because slot 0 holds the
        // root LinearLayout.
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.refresh_layout_head, 3);
        sViewsWithIds.put(R.id.ry_pwd_list, 4);
        sViewsWithIds.put(R.id.btn_create_pwd, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTemporarilyPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id-mapped views, so the count must exceed the highest
        // slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTemporarilyPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matches the parent constructor rather than slot order; for example,
        // btnCreatePwd comes first but reads bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.lanbetix.mobile.widget.view.SubCollapsingTopBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag store this binding on it, so
        // DataBindingUtil.getBinding on the root finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single dirty flag, and requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag to 0.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
