/*
 * Home screen of the authorization module: each tap on one of four entry views, and on the title
 * bar's right action, is routed through AuthManagerRouteUtils after a fast-double-click check.
 * Each onResume asks the SDK for the number of self-service applications. The reply arrives in
 * mAPICallBack, which shows or hides the mTvNewAuth badge.
 */
package com.lanbetix.mobile.modules.authmgr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.OtherAuthCountInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TextUtil;

/**
 * 授权管理页面
 */
@Route(path = "/appauth/manager")
public class AuthManagerActivity extends BaseActivity {
  @BindView(R.id.tv_new_auth) TextView mTvNewAuth;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.authmgr_activity_home;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Offsets the title bar from the top by the status-bar height that ImmersionBar works out, so
    // mTopBar is not drawn under the status bar.
    ImmersionBar.setTitleBarMarginTop(this, mTopBar);
  }

  @OnClick({
      R.id.view_face_mgr, R.id.view_auth_family, R.id.view_auth_apply, R.id.view_my_house
  })
  void onViewClick(View view) {
    // Drops the click when ButtonUtils reports a fast repeat tap, so two quick taps open the
    // target page only once.
    if (ButtonUtils.isFastDoubleClick()) return;
    switch (view.getId()) {
      case R.id.view_face_mgr:
        //人脸管理
        AuthManagerRouteUtils.goFaceManager();
        break;
      case R.id.view_auth_family:
        // 家人授权
        AuthManagerRouteUtils.goAuthFamily();
        break;
      case R.id.view_auth_apply:
        // 自助授权
        AuthManagerRouteUtils.goSelfAuth();
        break;
      case R.id.view_my_house:
        // 查看我的房产
        AuthManagerRouteUtils.goAuthRoom();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetched on every resume, not only in initData, so the badge updates after the user comes
    // back from a page where the count may have changed.
    loadSelfApplicationCount();
  }

  /**
   * 加载自助授权申请的记录数
   */
  void loadSelfApplicationCount() {
    // The request is asynchronous and its result comes back in mAPICallBack below, which is why
    // that field must be set before the first onResume.
    JalnelixSDKBusiness.getInstance().getApi()
        .getOtherSelfAuthCount(null, "0", mAPICallBack);
  }

  private JalnelixAPICallBack<OtherAuthCountInfo> mAPICallBack = new JalnelixAPICallBack<OtherAuthCountInfo>(){
    @Override
    public void onResponse(OtherAuthCountInfo data) {
      // A null reply leaves the badge as it was. The count text is turned into an int by
      // TextUtil.asInt, and only a value above zero shows the badge, so 3 shows it while 0 or a
      // negative number hides it.
      if (null != data) {
        if (TextUtil.asInt(data.getCount()) > 0) {
          mTvNewAuth.setVisibility(View.VISIBLE);
        } else {
          mTvNewAuth.setVisibility(View.GONE);
        }
      }
    }

    // Failures are ignored, so the badge keeps whatever visibility it had before the request.
    @Override
    public void onFailure(CustomerThrowable customerThrowable) {}
  };

  @Override
  public void setStatusBarStyle(int color) {}

  /**
   * 点击申请列表 显示申请页面
   */
  @Override
  public void onRightClick(View v) {
    // Same repeat-tap guard as onViewClick before the title bar's right action opens the
    // application list.
    if (ButtonUtils.isFastDoubleClick()) return;
    AuthManagerRouteUtils.goAuthApplyList();
  }
}
