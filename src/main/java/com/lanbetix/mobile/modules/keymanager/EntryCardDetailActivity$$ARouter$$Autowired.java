/*
 * Fills EntryCardDetailActivity.cardData from the intent's "cardData" string extra. It parses that
 * string into a Cardinfo with the SerializationService it finds through ARouter; without that
 * service it only logs an error, and the field is left unset.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.Cardinfo;

public class EntryCardDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EntryCardDetailActivity substitute = (EntryCardDetailActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic Cardinfo type, which parseObject needs in order
      // to build the object.
      substitute.cardData = serializationService.parseObject(substitute.getIntent().getStringExtra("cardData"), new TypeWrapper<Cardinfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'cardData' in class 'EntryCardDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
