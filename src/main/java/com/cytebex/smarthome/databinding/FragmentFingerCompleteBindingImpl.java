/*
 * Resolves the ten views of this layout into the base fields and keeps a dirty flag for the rebind
 * cycle. The id map places each id in slots 1 to 10, mapBindings fills an eleven-slot array from
 * the root, and the private constructor casts every slot to the type its field expects. No
 * expressions are bound, so executeBindings does nothing beyond clearing the flag.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public class FragmentFingerCompleteBindingImpl extends FragmentFingerCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Any new view id needs a fresh slot and a larger count in mapBindings; slot 0 stays
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_result_img, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_result_msg, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.tv_face_title, 6);
        sViewsWithIds.put(R.id.tv_finish_title, 7);
        sViewsWithIds.put(R.id.ll_input, 8);
        sViewsWithIds.put(R.id.tv_finger_name, 9);
        sViewsWithIds.put(R.id.bt_finish, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FragmentFingerCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFingerCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order: slot 10 comes first and slot 3
        // last. Slots 3, 4, 6, 7 and 9 are all TextViews, so a wrong index compiles and runs but
        // wires the wrong text.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ImageView) bindings[2]
            , (View) bindings[5]
            , (LinearLayout) bindings[8]
            , (BTopBar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag tags it for this binding.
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
     * Ignores both arguments and reports success.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
