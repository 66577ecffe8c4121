/*
 * Finds the three views of a CommunityActivityListViewHolder by id, assigns them to its fields,
 * and can clear them once.
 */
package com.lanbetix.mobile.modules.discovery.viewholder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CommunityActivityListViewHolder_ViewBinding implements Unbinder {
    private CommunityActivityListViewHolder target;

    public CommunityActivityListViewHolder_ViewBinding(CommunityActivityListViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type throws instead of
        // leaving the field null.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_activity_background, "field 'ivBg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunityActivityListViewHolder target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBg = null;
        target.tvTitle = null;
        target.tvDate = null;
    }
}
