/*
 * Contract for an app bar host: it can expand or collapse the bar, report how far the bar scrolls,
 * and stop or resume touch dispatch.
 */
package com.lanbetix.mobile.modules.keymanager.interfaces;

public interface IAppBarController {
  /**
   * 是否展开AppBar
   */
  void setExpanded(boolean expanded, boolean animate);

  /**
   * AppBar滑动的距离
   */
  int getTotalScrollRange();

  /**
   * 通知断开Touch分发
   */
  void requestInterceptDispatchTouch(boolean isIntercept);
}
