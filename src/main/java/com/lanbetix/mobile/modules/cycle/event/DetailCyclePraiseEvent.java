/*
 * Detail-page event pairing a dynamic with its list position for praising.
 */
package com.lanbetix.mobile.modules.cycle.event;

import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;

public class DetailCyclePraiseEvent {

    public int position;

    public ICycleDynamic dynamic;
}
