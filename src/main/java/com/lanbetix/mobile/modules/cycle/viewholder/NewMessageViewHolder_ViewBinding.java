/*
 * ButterKnife Unbinder that fills NewMessageViewHolder's four view fields from the row layout and
 * sets them back to null in unbind.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class NewMessageViewHolder_ViewBinding implements Unbinder
{
    private com.lanbetix.mobile.modules.cycle.viewholder.NewMessageViewHolder target;

    public NewMessageViewHolder_ViewBinding(com.lanbetix.mobile.modules.cycle.viewholder.NewMessageViewHolder newMessageViewHolder, View view)
    {
        this.target=newMessageViewHolder;
        // These optional lookups leave the avatar and text fields null, without throwing, when the
        // layout lacks those ids.
        newMessageViewHolder.ivHeadPortrait=Utils.findOptionalViewAsType(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        newMessageViewHolder.tvDynamicContent=Utils.findOptionalViewAsType(view, R.id.tv_content, "field 'tvDynamicContent'", TextView.class);
        // These required lookups throw if fl_message or fl_failed is missing.
        newMessageViewHolder.flMessage=Utils.findRequiredView(view, R.id.fl_message, "field 'flMessage'");
        newMessageViewHolder.flFailed=Utils.findRequiredView(view, R.id.fl_failed, "field 'flFailed'");
    }

    public void unbind()
    {
        com.lanbetix.mobile.modules.cycle.viewholder.NewMessageViewHolder newMessageViewHolder=this.target;
        // A second unbind throws, since the first one already cleared target.
        if(newMessageViewHolder==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        newMessageViewHolder.ivHeadPortrait=null;
        newMessageViewHolder.tvDynamicContent=null;
        newMessageViewHolder.flMessage=null;
        newMessageViewHolder.flFailed=null;
    }
}
