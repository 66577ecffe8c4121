/*
 * Connects CommentViewHolder's annotated fields and its click handler to views found in source,
 * and undoes this in unbind. Both tv_username and iv_head_portrait get debounced listeners that
 * call onUserNameClick. The two views are kept in fields so unbind can remove those listeners.
 * unbind clears target first, so a second call throws.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    private View view7f0a0387;
    private View view7f0a0944;

    public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description if the id is missing or the view
        // has the wrong type.
        target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onUserNameClick'");
        target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
        view7f0a0944 = view;
        // The debouncing listener drops repeat clicks in quick succession, so a double tap
        // navigates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserNameClick();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onUserNameClick'");
        target.ivHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        view7f0a0387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserNameClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMessageIcon = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvCommentContent = null;
        target.ivHeadPortrait = null;

        // Listeners are removed from the kept views so they no longer reference the old target.
        view7f0a0944.setOnClickListener(null);
        view7f0a0944 = null;
        view7f0a0387.setOnClickListener(null);
        view7f0a0387 = null;
    }
}
