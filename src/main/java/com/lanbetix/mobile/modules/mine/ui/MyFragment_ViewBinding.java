/*
 * Binds MyFragment's nickname, avatar and list fields from the inflated view, and attaches a click
 * listener on iv_edit_info that forwards to onViewClicked. unbind clears those fields and removes
 * the listener, and may run only once.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Kept so unbind can remove the click listener later.
     */
    private View editInfoView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", CircleImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_funs, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_edit_info, "method 'onViewClicked'");
        editInfoView = view;
        // ButterKnife's debouncing listener drops near-simultaneous clicks; onViewClicked adds its
        // own fast-double-click check on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNickname = null;
        target.civIcon = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        editInfoView.setOnClickListener(null);
        editInfoView = null;
    }
}
