/*
 * Fills the two @Autowired service fields of DoorListActivity by asking ARouter for an
 * implementation of each service type. DoorListActivity calls ARouter inject at the start of
 * initData, which runs this.
 */
package com.lanbetix.mobile.modules.doorvideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;

public class DoorListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DoorListActivity; any other object makes this cast throw
    // ClassCastException.
    DoorListActivity substitute = (DoorListActivity)target;
    substitute.mRoomService = ARouter.getInstance().navigation(RoomService.class);
    substitute.mDoorService = ARouter.getInstance().navigation(DoorService.class);
  }
}
