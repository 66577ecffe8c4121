/*
 * Butter Knife binding for SingleBusinessViewHolder. The constructor looks up the annotated views
 * in source, stores them in the holder's fields, and wires tv_more to onClickMore through a
 * debouncing listener. unbind undoes this and may be called at most once.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class SingleBusinessViewHolder_ViewBinding implements Unbinder {
  private SingleBusinessViewHolder target;

  private View tvMoreView;

  public SingleBusinessViewHolder_ViewBinding(SingleBusinessViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing or of
    // another type, so the layout must contain all these ids.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.view_bottom_divider, "field 'bottomDivider'");
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickMore'");
    tvMoreView = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    SingleBusinessViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivCover = null;
    target.bottomDivider = null;

    // Clearing the click listener means the view no longer reaches the holder through the
    // anonymous listener.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
