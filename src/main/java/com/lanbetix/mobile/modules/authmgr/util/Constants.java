/*
 * Bundle keys used by AuthManagerRouteUtils and the pages it opens, plus pay channel codes.
 */
package com.lanbetix.mobile.modules.authmgr.util;

/**
 * 授权管理模块使用的常量
 */
@SuppressWarnings("unused")
public class Constants {
  /**
   * The fragment container reads the fragment route from this key, and the navigation container
   * reads the layout to inflate from the key below.
   */
  public static final String KEY_FRAGMENT_PATH = "path";
  public static final String KEY_LAYOUT_ID = "customLayoutId";
  public static final String KEY_DEP_ID = "depId";
  public static final String KEY_ROOM_ID = "roomId";
  public static final String KEY_UNIT_ID = "unitId";
  public static final String KEY_DATA = "data";
  public static final String KEY_BLUR = "blur";
  public static final String KEY_FACE_QUALITY = "faceQuality";
  public static final String KEY_FACE_ANGLE = "faceAngle";
  public static final String KEY_FACE_SCALE = "faceScale";

  public static final String PAY_CHANNEL_WX = "1";
  public static final String PAY_CHANNEL_ALIPAY = "2";
}
