/*
 * Builds the concrete binding for the collect explain layout by locating its views once and
 * handing them to the parent's public fields. The public constructor calls mapBindings with a
 * sixteen-slot array and the id table, and the private constructor casts each slot to its field
 * type. A single dirty-flag word tracks pending work: the constructor and invalidateAll set it,
 * and executeBindings clears it without touching any view.
 */
package com.lanbetix.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CircleImageView;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public class PmineActCollectExplainBindingImpl extends PmineActCollectExplainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 15, with slot 0 reserved for the root. For example,
        // R.id.goal_mark maps to 10, so bindings[10] is cast to TextView and becomes goalMark.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.contain_cl, 2);
        sViewsWithIds.put(R.id.top_style_one, 3);
        sViewsWithIds.put(R.id.top_style_one_text, 4);
        sViewsWithIds.put(R.id.head_icon, 5);
        sViewsWithIds.put(R.id.top_style_two, 6);
        sViewsWithIds.put(R.id.top_style_two_text, 7);
        sViewsWithIds.put(R.id.top_style_three, 8);
        sViewsWithIds.put(R.id.top_style_three_text, 9);
        sViewsWithIds.put(R.id.goal_mark, 10);
        sViewsWithIds.put(R.id.goal_conten, 11);
        sViewsWithIds.put(R.id.v_goal, 12);
        sViewsWithIds.put(R.id.explain_scene_times, 13);
        sViewsWithIds.put(R.id.explain_lately_day, 14);
        sViewsWithIds.put(R.id.scene_times_rc, 15);
    }

    public PmineActCollectExplainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 16 is the root plus the fifteen table entries; raising an index in the table
        // past 15 would need a larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PmineActCollectExplainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes the public explainRoot field. Each cast must match the
        // layout's view class, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[14]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (CircleImageView) bindings[5]
            , (RecyclerView) bindings[15]
            , (CollapsingTopBar) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[12]
            );
        // The parent constructor has already assigned explainRoot, so it can be dereferenced here;
        // this clears its plain view tag.
        this.explainRoot.setTag(null);
        // Records this binding on the root view so the library can look it up from the view later.
        setRootTag(root);
        // Leaves the binding marked dirty, so a first pass is scheduled even though nothing is
        // bound.
        invalidateAll();
    }

    /**
     * Writes bit 0 inside the same monitor used by hasPendingBindings and executeBindings, then
     * requests a rebind from ViewDataBinding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any flag bit is set, for example after construction and until the
     * scheduled pass runs.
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
     * Returns true for every id and stores nothing, because this class has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered here, so this always reports that nothing changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass; afterward, hasPendingBindings returns false until the
     * next invalidateAll.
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
