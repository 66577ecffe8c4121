/*
 * Connects CallRecordListFragment's three @BindView fields to views in the inflated layout and
 * clears them again. The constructor fills each field by id and type, and unbind nulls them.
 */
package com.lanbetix.mobile.modules.callrecord.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallRecordListFragment_ViewBinding implements Unbinder {

    private CallRecordListFragment target;

    public CallRecordListFragment_ViewBinding(CallRecordListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, naming the field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BTopBar.class);
    }

    @Override
    public void unbind() {
        CallRecordListFragment target = this.target;
        // A second unbind call fails because the target reference was already cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTitleBar = null;

    }
}
