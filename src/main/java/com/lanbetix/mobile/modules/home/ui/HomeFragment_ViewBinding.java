/*
 * Binds the views of a HomeFragment layout to the fragment's fields and routes clicks on seven of
 * them to its handler methods. unbind undoes all of this. The constructor looks each view up by id
 * inside the source view, casting where the field has a specific type. It also keeps a reference
 * to every clickable view so the listener can be removed later. Clicks go through ButterKnife's
 * debouncing listener, which ignores a click that arrives within the same frame as the previous
 * one. unbind may be called only once: it clears the target reference first, then nulls every
 * bound field and detaches each listener.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.modules.home.widget.TopHoldLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value is what marks the bindings as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * The seven click-view fields exist so that unbind can remove their listeners. The QR code and
   * iv_qiandao views have no fragment field at all, so these fields are the only references to
   * them.
   */
  private View viewCloseClick;

  private View viewDepNameClick;

  private View viewShopSearchClick;

  private View viewHongBaoClick;

  private View viewNotificationClick;

  private View viewQrCodeClick;

  private View viewQianDaoClick;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw an exception naming the field if the id is missing or the
    // view has another type. A layout change therefore fails at bind time instead of leaving a
    // null field.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_top_ad_container, "field 'mFlAd'", FrameLayout.class);
    // The description names both the field and the handler method, so a failure message points at
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.view_close, "field 'mViewClose' and method 'onClickClose'");
    target.mViewClose = view;
    viewCloseClick = view;
    // The listener calls the handler on the captured target, not on this.target. A click after
    // unbind would still reach the fragment, which is why unbind detaches every listener
    // explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_home_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTopKeyPackageView = Utils.findRequiredViewAsType(source, R.id.top_content_view, "field 'mTopKeyPackageView'", HeaderLayout.class);
    target.mTopHolderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mTopHolderView'", TopHoldLayout.class);
    target.mTopBarView = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBarView'");
    target.llTopView = Utils.findRequiredView(source, R.id.ll_top_bar, "field 'llTopView'");
    // This view is fetched untyped because it serves two bindings. It is cast to TextView for the
    // field and used as-is for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_dep_name, "field 'mTvDepName' and method 'onClickDep'");
    target.mTvDepName = Utils.castView(view, R.id.tv_dep_name, "field 'mTvDepName'", TextView.class);
    viewDepNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDep();
      }
    });
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    // Same pattern as the department name: a typed field plus a click handler on the same view.
    view = Utils.findRequiredView(source, R.id.tv_shop_search, "field 'mTvSearchRect' and method 'onClickShopSearch'");
    target.mTvSearchRect = Utils.castView(view, R.id.tv_shop_search, "field 'mTvSearchRect'", TextView.class);
    viewShopSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopSearch();
      }
    });
    // Plain View fields need no cast, so findRequiredView alone is enough.
    target.mIvFruit = Utils.findRequiredView(source, R.id.iv_fruit, "field 'mIvFruit'");
    view = Utils.findRequiredView(source, R.id.iv_hongbao, "field 'mIvHoneBao' and method 'onClickHongBao'");
    target.mIvHoneBao = view;
    viewHongBaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHongBao();
      }
    });
    target.mIvQianDaoTag = Utils.findRequiredView(source, R.id.iv_qiandao_tag, "field 'mIvQianDaoTag'");
    target.mLayoutHongBaoAmount = Utils.findRequiredView(source, R.id.layout_hongbao_amount, "field 'mLayoutHongBaoAmount'");
    view = Utils.findRequiredView(source, R.id.notification_layout, "field 'mNotificationLayout' and method 'onClickNotificationLayout'");
    target.mNotificationLayout = view;
    viewNotificationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotificationLayout();
      }
    });
    target.mNotificationDetailText = Utils.findRequiredViewAsType(source, R.id.notification_detail_text, "field 'mNotificationDetailText'", TextView.class);
    target.mTvHongBaoAmount = Utils.findRequiredViewAsType(source, R.id.tv_lock_hongbao_amount, "field 'mTvHongBaoAmount'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh_text, "field 'tvRefresh'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // Bound only for its click handler; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClickQrCode'");
    viewQrCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrCode();
      }
    });
    // Also bound only for its click handler, like the QR code view.
    view = Utils.findRequiredView(source, R.id.iv_qiandao, "method 'onClickQianDao'");
    viewQianDaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQianDao();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared. A second call then finds null and
    // throws, instead of clearing fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the view tree the fragment would otherwise still hold
    // after its view is gone.
    target.mFlAd = null;
    target.mViewClose = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTopKeyPackageView = null;
    target.mTopHolderView = null;
    target.mTopBarView = null;
    target.llTopView = null;
    target.mTvDepName = null;
    target.mStatusBar = null;
    target.mTvSearchRect = null;
    target.mIvFruit = null;
    target.mIvHoneBao = null;
    target.mIvQianDaoTag = null;
    target.mLayoutHongBaoAmount = null;
    target.mNotificationLayout = null;
    target.mNotificationDetailText = null;
    target.mTvHongBaoAmount = null;
    target.tvRefresh = null;
    target.llLoading = null;
    target.pbLoading = null;

    // None of these click-view fields is null here. The constructor either assigns all seven or
    // throws before returning.
    viewCloseClick.setOnClickListener(null);
    viewCloseClick = null;
    viewDepNameClick.setOnClickListener(null);
    viewDepNameClick = null;
    viewShopSearchClick.setOnClickListener(null);
    viewShopSearchClick = null;
    viewHongBaoClick.setOnClickListener(null);
    viewHongBaoClick = null;
    viewNotificationClick.setOnClickListener(null);
    viewNotificationClick = null;
    viewQrCodeClick.setOnClickListener(null);
    viewQrCodeClick = null;
    viewQianDaoClick.setOnClickListener(null);
    viewQianDaoClick = null;
  }
}
