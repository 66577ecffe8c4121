/*
 * A module lifecycle hook that, when the app is created, installs a MaterialHeader tinted with the
 * brand color as the default refresh header for every SmartRefreshLayout. Its other callbacks are
 * empty.
 */
package com.lanbetix.mobile.base.app;

import android.content.Context;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unused")
public class SmartRefreshLayoutModule implements IModuleLife {
  @Override public void onAppCreate(Context application) {
    initSmartRefresh();
  }

  @Override public void onAppExit(Context application) {

  }

  @Override public void onUserLogin() {
  }

  @Override public void onUserLogout() {
  }

  @Override public void onLanguageChange() {

  }

  static void initSmartRefresh() {
    // The creator builds a fresh header for each layout that asks for one.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
      MaterialHeader header = new MaterialHeader(context);
      header.setColorSchemeResources(R.color.common_brand_color);
      return header;
    });
  }
}
