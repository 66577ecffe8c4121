/*
 * Binds the row views shared by every new-message list holder: header image, user name, quoted
 * content text, quoted image and time. Each lookup is optional, so a layout without one of these
 * ids leaves that field null instead of failing. The holder's constructor relies on this when it
 * checks tvUserName before attaching listeners. The comment and more-row bindings extend this
 * class, bind these fields first and call its unbind last.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class NewMessageListAdapter$BaseViewHolder_ViewBinding implements Unbinder {
    private NewMessageListAdapter.BaseViewHolder target;

    public NewMessageListAdapter$BaseViewHolder_ViewBinding(NewMessageListAdapter.BaseViewHolder target, View source) {
        this.target = target;

        // Optional lookups return null for ids the inflated row does not contain.
        target.ivHeader = Utils.findOptionalViewAsType(source, R.id.iv_head_portrait, "field 'ivHeader'", ImageView.class);
        target.tvUserName = Utils.findOptionalViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.tvByCommentContent = Utils.findOptionalViewAsType(source, R.id.tv_by_comment_content, "field 'tvByCommentContent'", TextView.class);
        target.ivByContentImage = Utils.findOptionalViewAsType(source, R.id.iv_by_comment_image, "field 'ivByContentImage'", ImageView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        NewMessageListAdapter.BaseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail at the check above.
        this.target = null;

        target.ivHeader = null;
        target.tvUserName = null;
        target.tvByCommentContent = null;
        target.ivByContentImage = null;
        target.tvTime = null;
    }
}
