/*
 * Home list holder for a banner ad slot. The constructor sizes the row from the screen width, and
 * bindView does nothing with the data.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

public class BannerAdViewHolder extends BaseHomeViewHolder {

  @BindView(R.id.fl_ad_container)
  FrameLayout flAdContainer;

  private boolean isDestroy;

  private boolean isFirstBindView = true;

  private LifecycleOwner mLifecycleOwner;

  public BannerAdViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
    super(itemView);
    mLifecycleOwner = lifecycleOwner;
    Resources resources = itemView.getResources();
    int width = resources.getDisplayMetrics().widthPixels;
    int pl = resources.getDimensionPixelSize(R.dimen.dp_32);
    // The height is the full screen width scaled by 235/443 and truncated to an int. For example,
    // a 1080 px wide screen gives 572 px.
    int height = (int) ((width) * 235f / 443f);
    // The existing params object is changed in place, so itemView must already have layout params.
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    layoutParams.height = height;
  }

  @Override
  public void bindView(IHomeViewData data) {
  }
}
