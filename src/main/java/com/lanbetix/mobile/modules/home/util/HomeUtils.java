/*
 * Static helpers for the home module. Each goto method builds an ARouter request for a fixed route
 * path, attaches extras and starts navigation. The format methods turn view counts and prices into
 * display strings. Some routes share one path and are told apart by an int extra:
 * /home/morePageContainer uses type 0, 1 or 2, and /house/houseInfoEdit uses fromType 0, 1 or 2.
 * The pick-room methods navigate only when UserBusiness reports isOnceLogin, and otherwise do
 * nothing.
 */
package com.lanbetix.mobile.modules.home.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.utils.TextUtil;

import java.text.DecimalFormat;

public class HomeUtils {

  /**
   * The pattern keeps at least one integer digit and at most two decimals, dropping trailing
   * zeros. For example, 12.50 becomes "12.5", 0.126 becomes "0.13" and 3.0 becomes "3".
   */
  static DecimalFormat mDecimalFormat = new DecimalFormat("#0.##");

  public static void gotoHomeListPage() {
    ARouter.getInstance().build("/home/managerList").navigation();
  }

  public static void gotoPickRoomPage() {
    if (UserBusiness.getInstance().isOnceLogin()) {
      ARouter.getInstance().build("/pick/room").navigation();
    }
  }

  public static void gotoPickRoomPageForce(Activity fromActivity) {
    gotoPickRoomPageForce(fromActivity, false);
  }

  /**
   * Passing the launching activity to navigation lets the bottom-in and top-out transition apply.
   * muteMode is sent under the extra key autoRefresh.
   */
  public static void gotoPickRoomPageForce(Activity fromActivity, boolean muteMode) {
    if (UserBusiness.getInstance().isOnceLogin()) {
      ARouter.getInstance()
          .build("/pick/room")
          .withTransition(R.anim.lock_call_video_bottom_in, R.anim.call_video_top_out)
          .withBoolean("autoRefresh", muteMode)
          .navigation(fromActivity);
    }
  }

  public static void gotoMoreHomeApps(String query) {
    ARouter.getInstance()
        .build("/home/morePageContainer")
        .withInt("type", 0)
        .withString("data", query)
        .navigation();
  }

  public static void gotoMoreRecommend(String data, String title, boolean isLinDao) {
    ARouter.getInstance()
        .build("/home/morePageContainer")
        .withInt("type", 1)
        .withString("data", data)
        .withBoolean("isLinDaoTop", isLinDao)
        .withString("title_name", title)
        .navigation();
  }

  public static void gotoMoreBusinessApps(String blockId, String blockName, String data) {
    ARouter.getInstance()
        .build("/home/morePageContainer")
        .withInt("type", 2)
        .withString("blockId", blockId)
        .withString("blockName", blockName)
        .withString("data", data)
        .navigation();
  }

  public static void gotoEditHouseOnly(String houseId) {
    ARouter.getInstance()
        .build("/house/houseInfoEdit")
        .withInt("fromType", 1)
        .withString("houseId", houseId)
        .navigation();
  }

  /**
   * The second argument is sent under the key roomId, not data.
   */
  public static void gotoEditHouseAndPublish(String houseId, String data) {
    ARouter.getInstance()
        .build("/house/houseInfoEdit")
        .withInt("fromType", 2)
        .withString("houseId", houseId)
        .withString("roomId", data)
        .navigation();
  }

  public static void gotoAddHouse() {
    ARouter.getInstance()
        .build("/house/houseInfoEdit")
        .withInt("fromType", 0)
        .navigation();
  }

  public static void gotoMyHouseList() {
    ARouter.getInstance().build("/house/myHouseList").navigation();
  }

  public static void gotoPublishEdit(String houseId, String data) {
    ARouter.getInstance()
        .build("/house/houseRentingInfoEdit")
        .withString("houseId", houseId)
        .withString("roomId", data)
        .navigation();
  }

  /**
   * Counts of 10000 or more collapse to "1w+". For example, "12000" gives "1w+", while "9999" is
   * returned as the same text.
   */
  public static String formatLookCount(String s) {
    return TextUtil.asInt(s) >= 10000 ? "1w+" : String.valueOf(s);
  }

  public static String formatLookCount(int lookCount) {
    return lookCount >= 10000 ? "1w+" : String.valueOf(lookCount);
  }

  /**
   * Null and empty input come back unchanged. Anything else is parsed with TextUtil.asDouble, with
   * 0 as the fallback, and reformatted; for example, "25.00" gives "25".
   */
  public static String formatAmount(String price) {
    if (price != null && !price.isEmpty()) {
      double amount = TextUtil.asDouble(price, 0);
      return mDecimalFormat.format(amount);
    } else {
      return price;
    }
  }
}
