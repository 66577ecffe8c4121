/*
 * Connects FaceOpenPayFragment's fields to views in a given root and routes clicks on five views
 * to its onViewClick. Each required lookup fails when the id is missing or the view has the wrong
 * type. The click listeners filter rapid repeat taps. Every clickable view is kept in a field so
 * unbind can detach its listener after clearing the fragment's fields.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class FaceOpenPayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private FaceOpenPayFragment target;

  /**
   * Views with click listeners are held here so unbind can remove those listeners after the
   * fragment's own fields are cleared.
   */
  private View tvBuyMonthView;

  private View viewAdditionView;

  private View viewSubtractionView;

  private View btnPayView;

  private View tvRulesWebView;

  public FaceOpenPayFragment_ViewBinding(final FaceOpenPayFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. Each one is looked up once, cast into the fragment field
    // where there is one, stored for unbind and then given its click listener.
    View view;
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.mRyRules = Utils.findRequiredViewAsType(source, R.id.ry_rules, "field 'mRyRules'", RecyclerView.class);
    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group_1, "field 'mGroup1'", Group.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_buy_month, "field 'mTvBuyMonth' and method 'onViewClick'");
    target.mTvBuyMonth = Utils.castView(view, R.id.tv_buy_month, "field 'mTvBuyMonth'", TextView.class);
    tvBuyMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_addition, "field 'mViewAddition' and method 'onViewClick'");
    target.mViewAddition = view;
    viewAdditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_subtraction, "field 'mViewSubtraction' and method 'onViewClick'");
    target.mViewSubtraction = view;
    viewSubtractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three text views are only displayed and get no click handling.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvOldAmount = Utils.findRequiredViewAsType(source, R.id.tv_old_amount, "field 'mTvOldAmount'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The rules link has no field in the fragment and exists only as a click source, so only this
    // class keeps a reference to it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_rules_web, "method 'onViewClick'");
    tvRulesWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceOpenPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.mRyRules = null;
    target.mBTopBar = null;
    target.mContentView = null;
    target.mGroup1 = null;
    target.mTvBuyMonth = null;
    target.mViewAddition = null;
    target.mViewSubtraction = null;
    target.mTvAmount = null;
    target.mTvOldAmount = null;
    target.mTvRoom = null;
    target.mBtnPay = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    tvBuyMonthView.setOnClickListener(null);
    tvBuyMonthView = null;
    viewAdditionView.setOnClickListener(null);
    viewAdditionView = null;
    viewSubtractionView.setOnClickListener(null);
    viewSubtractionView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvRulesWebView.setOnClickListener(null);
    tvRulesWebView = null;
  }
}
