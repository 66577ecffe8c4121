/*
 * Home list holder for a second ad banner. Its constructor collapses the row to zero height, and
 * on the first bind only it schedules initBanner one second later on the Android main thread.
 * initBanner returns early if the activity is finishing or destroyed. Otherwise it adds the holder
 * as an observer of the supplied lifecycle and registers it with the default EventBus. When that
 * lifecycle reports ON_DESTROY, onStateChanged unregisters it from EventBus.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.widget.BannerAdView;
import com.lanbetix.mobile.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BannerTwoAdViewHolder extends BaseHomeViewHolder
    implements GenericLifecycleObserver {
  static final String TAG = "QuBianAdLog";
  @BindView(R.id.fl_ad_container)
  BannerAdView flAdContainer;
  private String mDepId;
  private boolean isDestroy;
  private int mLastVisibility;
  private boolean isFirstBindView = true;
  /**
   * This initializer runs after the super constructor, before any setContext call, so getContext
   * resolves through itemView here.
   */
  private Activity mContext = AppUtils.getActivity(this.getContext());
  private View mItemView;
  private LifecycleOwner mLifecycleOwner;

  public BannerTwoAdViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
    super(itemView);
    mItemView = itemView;
    mLifecycleOwner = lifecycleOwner;
    Resources resources = itemView.getResources();
    int width = resources.getDisplayMetrics().widthPixels;
    // A height of 0 hides the row while it stays in the list. setLayoutParams is called so the
    // view requests a new layout.
    int height = 0;
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    layoutParams.height = height;
    itemView.setLayoutParams(layoutParams);
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void bindView(IHomeViewData data) {
    // The flag makes every later bind return at once, so the delayed setup is scheduled at most
    // once per holder.
    if (isFirstBindView) {
      isFirstBindView = false;
      AndroidSchedulers.mainThread()
          .scheduleDirect(this::initBanner, 1, TimeUnit.SECONDS);
    }
  }

  void initBanner() {
    Activity activity = AppUtils.getActivity(itemView.getContext());
    // A null activity does not stop setup; only a finishing or destroyed one does.
    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
      return;
    }
    try {
      if (mLifecycleOwner != null) {
        mLifecycleOwner.getLifecycle().addObserver(this);
        // Dropping the owner reference after adding the observer keeps a second initBanner call
        // from adding it again.
        mLifecycleOwner = null;
      }

      // Any failure from addObserver or register is printed and swallowed, so the holder keeps
      // working without those registrations.
      EventBus.getDefault().register(this);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
