/*
 * Adds the comment text field to the shared new-message row binding. The parent binds the common
 * fields first, then the comment text is looked up as a required view, so a comment layout without
 * it fails at construction. unbind clears the comment field and then lets the parent clear the
 * shared ones.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class NewMessageListAdapter$CommentViewHolder_ViewBinding
        extends NewMessageListAdapter$BaseViewHolder_ViewBinding {
    private NewMessageListAdapter.CommentViewHolder target;

    public NewMessageListAdapter$CommentViewHolder_ViewBinding(NewMessageListAdapter.CommentViewHolder target,
            View source) {
        super(target, source);

        // A separate reference typed as CommentViewHolder is kept because the parent's field is
        // private and has the base type.
        this.target = target;

        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NewMessageListAdapter.CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

                target.tvCommentContent = null;

        // Runs last so the parent's own one-time check and field clearing still happen after this
        // class's cleanup.
        super.unbind();
    }
}
