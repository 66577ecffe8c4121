/*
 * Event wrapping one newly created dynamic bean, which the constructor stores in a public field.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;

@SuppressWarnings("WeakerAccess")
public class NewDynamicEvent {

    public CycleDynamicBean newDynamic;

    public NewDynamicEvent(CycleDynamicBean newDynamic) {
        this.newDynamic = newDynamic;
    }
}
