/*
 * Connects the four views of a WelfareViewHolder to its fields by id and clears them on unbind.
 */
package com.lanbetix.mobile.modules.discovery.viewholder.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class WelfareViewHolder_ViewBinding implements Unbinder {
    private WelfareViewHolder target;

    public WelfareViewHolder_ViewBinding(WelfareViewHolder target, View source) {
        this.target = target;

        // Each field is found under its own id and cast to ImageView or TextView. A missing or
        // wrongly typed view throws at bind time, with the field name in the message.
        target.image = Utils.findRequiredViewAsType(source, R.id.iv_welfare_image, "field 'image'", ImageView.class);
        target.tvWelfareTitle = Utils.findRequiredViewAsType(source, R.id.tv_welfare_title, "field 'tvWelfareTitle'", TextView.class);
        target.tvWelfareDesc = Utils.findRequiredViewAsType(source, R.id.tv_welfare_desc, "field 'tvWelfareDesc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        WelfareViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a later unbind throws instead of clearing the fields a
        // second time.
        this.target = null;

        target.image = null;
        target.tvWelfareTitle = null;
        target.tvWelfareDesc = null;
        target.tvDate = null;
    }
}
