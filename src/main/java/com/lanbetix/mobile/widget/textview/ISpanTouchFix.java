/*
 * Lets a touch handler flag span hits and check gesture end.
 */
package com.lanbetix.mobile.widget.textview;

public interface ISpanTouchFix {

    public void setTouchSpanHit(boolean isTouchSpanHit);

    public boolean isTouchEventEnd();
}
