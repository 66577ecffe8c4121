/*
 * ARouter fallback for routes with no target: the lost postcard's Uri and extras are handed to
 * WebRouter, using the context stored by init.
 */
package com.lanbetix.mobile.business.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.lanbetix.mobile.component.router.WebRouter;

/**
 * 路由降级策略 全局降级策略
 */
@Route(path = "/coreService/degrade")
public class DegradeServiceImpl implements DegradeService {
  Context mContext;

  @Override
  public void onLost(Context context, Postcard postcard) {
    Uri uri = postcard.getUri();
    // Uses the context kept from init, not the one passed to onLost.
    WebRouter.navigation(mContext,uri,postcard.getExtras(),true);
  }

  @Override
  public void init(Context context) {
    mContext = context;
  }
}
