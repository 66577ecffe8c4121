/*
 * Fills MyAddressAct's two ButterKnife fields by finding the list and the refresh layout in a
 * view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAddressAct_ViewBinding implements Unbinder {
    private MyAddressAct target;

    public MyAddressAct_ViewBinding(MyAddressAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyAddressAct_ViewBinding(MyAddressAct target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or of another type, and names the
        // field in its message.
        target.addressRc = Utils.findRequiredViewAsType(source, R.id.my_address_rc, "field 'addressRc'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyAddressAct target = this.target;
        // Unbinding is allowed only once; a second call throws because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressRc = null;
        target.mRefreshLayout = null;
    }
}
