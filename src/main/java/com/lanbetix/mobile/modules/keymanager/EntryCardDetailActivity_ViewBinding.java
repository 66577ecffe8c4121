/*
 * Binds the five detail TextViews of EntryCardDetailActivity by view id and clears them again on
 * unbind.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class EntryCardDetailActivity_ViewBinding implements Unbinder {

    private EntryCardDetailActivity target;

    public EntryCardDetailActivity_ViewBinding(EntryCardDetailActivity activity) {
        // With only the activity given, views are looked up under the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public EntryCardDetailActivity_ViewBinding(EntryCardDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required and checked by type, so a missing view or a view of the wrong
        // type fails here, naming the field in the message.
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        target.tvCardValidity = Utils.findRequiredViewAsType(source, R.id.tv_card_validity, "field 'tvCardValidity'", TextView.class);
        target.tvCardRemark = Utils.findRequiredViewAsType(source, R.id.tv_card_remark, "field 'tvCardRemark'", TextView.class);
        target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second unbind throws instead of
        // running twice.
        EntryCardDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCardNo = null;
        target.tvCardType = null;
        target.tvCardValidity = null;
        target.tvCardRemark = null;
        target.tvCardState = null;
    }

}
