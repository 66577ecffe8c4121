/*
 * Binds each VersionUpdataDialog view field by its id and clears those fields again on unbind. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set. Each lookup fails at once when an id is missing or the view has the wrong type,
 * instead of leaving a null field.
 */
package com.lanbetix.mobile.business.updata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class VersionUpdataDialog_ViewBinding implements Unbinder {
    private VersionUpdataDialog target;

    public VersionUpdataDialog_ViewBinding(VersionUpdataDialog dialog) {
        // The dialog's decor view is the root searched for every id below.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public VersionUpdataDialog_ViewBinding(VersionUpdataDialog target, View view) {
        this.target = target;
        target.mTvPositive = Utils.findRequiredViewAsType(view, R.id.tv_positive, "field 'mTvPositive'", TextView.class);
        target.mTvNegative = Utils.findRequiredViewAsType(view, R.id.tv_negative, "field 'mTvNegative'", TextView.class);
        target.mDivider = Utils.findRequiredView(view, R.id.view_vertical_divider, "field 'mDivider'");
        target.mTvNeutral = Utils.findRequiredViewAsType(view, R.id.tv_neutral, "field 'mTvNeutral'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    }

    @Override
    public void unbind() {
        VersionUpdataDialog target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvPositive = null;
            target.mTvNegative = null;
            target.mDivider = null;
            target.mTvNeutral = null;
            target.mTvTitle = null;
            target.mTvVersion = null;
            target.mTvContent = null;
            target.ivHead = null;
        }
    }
}
