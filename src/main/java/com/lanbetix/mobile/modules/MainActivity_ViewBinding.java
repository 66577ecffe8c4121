/*
 * Binds MainActivity's four view fields from a source view, by default the window's decor view,
 * and clears them on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * fails during binding.
 */
package com.lanbetix.mobile.modules;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.main.widget.TabBarItem;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view holds the whole window, so ids anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.tabbarService = Utils.findRequiredViewAsType(source, R.id.tabbar_message, "field 'tabbarService'", TabBarItem.class);
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fl_fragment_container, "field 'mFragmentContainer'");
        target.mBottomMenuContainer = Utils.findRequiredView(source, R.id.fl_bottom_menu, "field 'mBottomMenuContainer'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is nulled below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.tabbarService = null;
        target.mFragmentContainer = null;
        target.mBottomMenuContainer = null;
    }
}
