/*
 * Event pairing a dynamic with its list position for a praise action.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

public class CyclePraiseEvent {

    public int position;

    public ICycleDynamic dynamic;
}
