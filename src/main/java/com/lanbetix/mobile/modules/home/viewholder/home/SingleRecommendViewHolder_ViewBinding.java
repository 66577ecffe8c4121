/*
 * Butter Knife binding for SingleRecommendViewHolder. It assigns the name, description and cover
 * views to the holder's fields and routes debounced clicks on tv_more to onClickMore. unbind
 * clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class SingleRecommendViewHolder_ViewBinding implements Unbinder {
  private SingleRecommendViewHolder target;

  private View tvMoreView;

  public SingleRecommendViewHolder_ViewBinding(SingleRecommendViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup throw with the quoted field name, so the
    // layout must provide tv_name, tv_desc, iv_cover and tv_more.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickMore'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvCover = null;

    // Removing the listener releases the anonymous listener's reference to the holder.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
