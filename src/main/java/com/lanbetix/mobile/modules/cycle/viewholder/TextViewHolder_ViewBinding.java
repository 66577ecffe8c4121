/*
 * Binds TextViewHolder's view fields by id from a given root view and clears them again on unbind.
 * Each field maps to one id, and unbind nulls the same fields so the holder stops referencing its
 * views.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class TextViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private TextViewHolder target;

    /**
     * Optional lookups leave a field null when its id is absent from the layout instead of
     * throwing. The plain View fields need no type check.
     */
    public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
        this.target = target;

        target.ivHeadPortrait = Utils.findOptionalViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        target.tvUserName = Utils.findOptionalViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.layoutTextContent = source.findViewById(R.id.layout_text_content);
        target.tvDynamicContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvDynamicContent'", TextView.class);
        target.tvDynamicTextState = Utils.findOptionalViewAsType(source, R.id.tv_state, "field 'tvDynamicTextState'", TextView.class);
        target.tvDynamicJoin = Utils.findOptionalViewAsType(source, R.id.tv_join, "field 'tvDynamicJoin'", TextView.class);
        target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvDelete = Utils.findOptionalViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.ivPraiseAndComment = source.findViewById(R.id.iv_praise_and_comment);
        target.viewTriangle = source.findViewById(R.id.view_triangle);
    }

    @Override
    public void unbind() {
        TextViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivHeadPortrait = null;
        target.tvUserName = null;
        target.layoutTextContent = null;
        target.tvDynamicContent = null;
        target.tvDynamicTextState = null;
        target.tvDynamicJoin = null;
        target.tvDate = null;
        target.tvDelete = null;
        target.ivPraiseAndComment = null;
        target.viewTriangle = null;
    }
}
