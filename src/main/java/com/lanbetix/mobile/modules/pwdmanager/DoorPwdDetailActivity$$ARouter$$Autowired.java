/*
 * Fills DoorPwdDetailActivity's fields from its launch intent and ARouter's service registry.
 * Object extras arrive as serialized strings, so both data fields need a SerializationService.
 * Without one, an error is logged and the field stays unset. The two service fields are looked up
 * by type and need no intent data.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.PasswordOpenData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;

public class DoorPwdDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on each inject call and reused for both data fields.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoorPwdDetailActivity substitute = (DoorPwdDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type at runtime, so the string parses
      // into a PasswordOpenInfo.
      substitute.pwdData = serializationService.parseObject(substitute.getIntent().getStringExtra("pwdData"), new TypeWrapper<PasswordOpenInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pwdData' in class 'DoorPwdDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    if (null != serializationService) {
      substitute.pwdOpenData = serializationService.parseObject(substitute.getIntent().getStringExtra("pwdOpenData"), new TypeWrapper<PasswordOpenData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'pwdOpenData' in class 'DoorPwdDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    substitute.mRoomService = ARouter.getInstance().navigation(RoomService.class);

    substitute.mDoorService = ARouter.getInstance().navigation(DoorService.class);
  }
}
