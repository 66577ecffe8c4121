/*
 * Connects HomeControllerFragment's @BindView fields and @OnClick handler to the views of its
 * inflated layout. The constructor finds each view by id and casts it to the field's type; if a
 * view is missing or has the wrong type, it throws, quoting the description string. All nine
 * clickable views forward to onClickDep through ButterKnife's DebouncingOnClickListener. Their
 * references are kept here so that unbind can detach the listeners. unbind may run only once per
 * binding; a second call throws.
 */
package com.lanbetix.mobile.modules.smartcontroller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.smartcontroller.widget.CustomHorizontalScrollView;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.ScrollbarView;

public class HomeControllerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second unbind.
   */
  private HomeControllerFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners; the fragment has no
   * fields for the click-only views.
   */
  private View tvDepNameView;
  private View llKeyManagerView;
  private View topBarView;
  private View llPasswordView;
  private View llOpenRecordView;
  private View llVideoView;
  private View clAuthManagerView;
  private View clOpenGuideView;
  private View llCallSettingView;

  public HomeControllerFragment_ViewBinding(final HomeControllerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if tv_dep_name is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_dep_name, "field 'mTvDepName' and method 'onClickDep'");
    target.mTvDepName = Utils.castView(view, R.id.tv_dep_name, "field 'mTvDepName'", TextView.class);
    tvDepNameView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any bound view until its
    // posted re-enable runs, so a double tap calls onClickDep once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this class.
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    target.mKeyPager = Utils.findRequiredViewAsType(source, R.id.key_page, "field 'mKeyPager'", ViewPager.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_menu, "field 'mHorizontalScrollView'", CustomHorizontalScrollView.class);
    target.mScrollbarView = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'mScrollbarView'", ScrollbarView.class);
    target.tvAllDoorTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_door_title, "field 'tvAllDoorTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_key_manager, "field 'llKeyManager' and method 'onClickDep'");
    target.llKeyManager = Utils.castView(view, R.id.ll_key_manager, "field 'llKeyManager'", LinearLayout.class);
    llKeyManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'topBar' and method 'onClickDep'");
    target.topBar = Utils.castView(view, R.id.title_bar, "field 'topBar'", BTopBar.class);
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    // The view is looked up only to attach the click listener. It is required, so a missing
    // ll_password id in the layout throws here.
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onClickDep'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_record, "method 'onClickDep'");
    llOpenRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onClickDep'");
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_auth_manager, "method 'onClickDep'");
    clAuthManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_open_guide, "method 'onClickDep'");
    clOpenGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_setting, "method 'onClickDep'");
    llCallSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDep(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeControllerFragment target = this.target;
    // Calling unbind twice throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the @BindView fields are cleared on the fragment. The click-only views have no fragment
    // field to reset.
    target.mTvDepName = null;
    target.mFlAdContainer = null;
    target.mKeyPager = null;
    target.mHorizontalScrollView = null;
    target.mScrollbarView = null;
    target.tvAllDoorTitle = null;
    target.llKeyManager = null;
    target.topBar = null;

    // Removing each listener drops the view's reference to the fragment, which the anonymous
    // listener holds through the captured target.
    tvDepNameView.setOnClickListener(null);
    tvDepNameView = null;
    llKeyManagerView.setOnClickListener(null);
    llKeyManagerView = null;
    topBarView.setOnClickListener(null);
    topBarView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llOpenRecordView.setOnClickListener(null);
    llOpenRecordView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    clAuthManagerView.setOnClickListener(null);
    clAuthManagerView = null;
    clOpenGuideView.setOnClickListener(null);
    clOpenGuideView = null;
    llCallSettingView.setOnClickListener(null);
    llCallSettingView = null;
  }
}
