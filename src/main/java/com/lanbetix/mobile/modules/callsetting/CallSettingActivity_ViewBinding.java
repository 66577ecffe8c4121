/*
 * Binds the activity's RecyclerView field from its layout and clears it on unbind. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind can run once
 * per binding and throws if it is called again.
 */
package com.lanbetix.mobile.modules.callsetting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CallSettingActivity_ViewBinding implements Unbinder {
    private CallSettingActivity target;

    public CallSettingActivity_ViewBinding(CallSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CallSettingActivity_ViewBinding(CallSettingActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no recyclerView id or that view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CallSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
