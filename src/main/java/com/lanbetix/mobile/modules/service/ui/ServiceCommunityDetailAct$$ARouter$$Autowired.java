/*
 * Fills ServiceCommunityDetailAct.mDetailData from the launching intent when ARouter injection
 * runs. The string extra "mDetailData" is parsed into a NoticeDetailData by the
 * SerializationService that ARouter finds. If no such service is registered, the field is left as
 * it was and only an error is logged, so the activity falls back to fetching by noticeId.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NoticeDetailData;

public class ServiceCommunityDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than kept between calls.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServiceCommunityDetailAct substitute = (ServiceCommunityDetailAct)target;
    if (null != serializationService) {
      substitute.mDetailData = serializationService.parseObject(substitute.getIntent().getStringExtra("mDetailData"), new TypeWrapper<NoticeDetailData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mDetailData' in class 'ServiceCommunityDetailAct' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
