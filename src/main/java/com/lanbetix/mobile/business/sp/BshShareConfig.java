/*
 * Key names and a few fixed values for the preferences file named by SHARED_NAME; BshShareBusiness
 * reads and writes under many of these keys. Changing a key string leaves values saved under the
 * old string unreadable through these constants.
 */
package com.lanbetix.mobile.business.sp;

public class BshShareConfig {

  /**
   * Written as a boolean by mdfUserFirst.
   */
  public static final String USER_ISFIRST = "user_isfirst";
  /**
   * Stored as a long and read with a long 0 default.
   */
  public static final String BSH_SERVER_DIFF_TIME = "bsh_server_diff_time";
  public static final String BSH_CONTACT_PERMISION = "bsh_contact_permision";
  public static final String BSH_PHONE_STATE_PERMISSION = "bsh_phone_state_permission";
  /**
   * A file name, not a key: passed to getSharedPreferences.
   */
  public static final String SHARED_NAME = "shared_bsh_info";
  public static final String BSH_CURRENT_USERID_NAME = "bsh_current_userId_name";
  /**
   * Set by setMqtvUrl and reset to "" by outLogin.
   */
  public static final String BSH_CURRENT_URL_NAME = "bsh_current_URL_name";
  public static final String BSH_CURRENT_TOPIC_NAME = "bsh_current_TOPIC_name";
  /**
   * Holds a JSON array of topic strings.
   */
  public static final String BSH_CURRENT_TOPICS_NAME = "bsh_current_TOPICS_name";
  /**
   * setUpgradeTime and getUpgradeTime key by device MAC instead of this constant.
   */
  public static final String BSH_CURRENT_UPGRADE_TIME = "bsh_current_upgrade_time";
  /**
   * Despite its name, holds the main home id written by saveMainHomeId.
   */
  public static final String BSH_MAIN_HOME_NAME = "bsh_main_home_name";
  public static final String BSH_CURRENT_HOME_ID = "bsh_current_home_id";
  public static final String BSH_CURRENT_HOME_NAME = "bsh_current_home_name";
  /**
   * The _v2 suffix makes this a key separate from any value stored under the plain name.
   */
  public static final String LAST_CHECK_VERSION_NAME = "last_check_version_name_v2";
  /**
   * Holds the string without the _v2 suffix, so old and new update versions live under separate
   * keys; the old one is read as an int.
   */
  public static final String BSH_MOBILE_UPDATE_VERSION_OLD = "bsh_mobile_update_version";
  public static final String BSH_MOBILE_UPDATE_VERSION = "bsh_mobile_update_version_v2";

  //注册推送绑定状态
  public static final String BSH_XPUSH_BIND_STATE = "bsh_xpush_bind_state";

  //涟漪动画相关
  public static final String BSH_FLOATING_BUTTON_LOCATION = "floating_btn_loc_";
  public static final String BSH_FLOATING_BUTTON_IS_SHOW = "floating_btn_show_";
  public static final String BSH_FLOATING_RIPPLE_ANIMATOR = "ripple_animator";
  //拉下次数id
  public static final String BSH_PULL_DOWN_COUNT = "bsh_key_pull_down_count";
  //拉动最大次数
  public static final int BSH_PULL_DOWN_TOTAL_COUNT = 21;
  //服务红点
  public static final String BSH_SERVICE_REDID = "bsh_service_redid";

  /**
   * 摇一摇提示内容
   */
  public static final String BSH_KEY_MOVE_BLE_HINT = "key_move_ble_hint";


  /**
   * 首页引导类型key
   */
  public static final String BSH_HOME_GUIDE_VERSION_KEY = "bsh_home_guide_version";
  /**
   * 首页引导类型key
   */
  public static final String BSH_HOME_GUIDE_NO_AUTH_KEY = "bsh_home_guide_no_auth_version";


  /**
   * 默认 首页引导
   */
  public static final int BSH_HOME_GUIDE_VERSION = 1;
  /**
   * A version number, not a key.
   */
  public static final int BSH_HOME_GUIDE_NO_AUTH_VERSION = 1;
  /**
   * 首页引导提示语句 类型key
   */
  public static final String BSH_HOME_GUIDE_HINT = "bsh_home_guide_flag";


  /**
   * Read with an empty-string default by getBshApkMd5.
   */
  public static final String BSH_APK_MD5 = "bsh_apk_md5";

  /**
   * Oss阿里云Bucket
   */
  public static final String Oss_Aliyun_BucketName = "Oss_Aliyun_BucketName";

  /**
   * 视频通话麦克风检测状态
   */
  public static final String BSH_CURRENT_VIDEO_MIC = "bsh_current_video_mic_status";
  /**
   * 视频通话声音扬声器检测状态
   */
  public static final String BSH_CURRENT_VIDEO_VOICE = "bsh_current_video_voice_status";


  public static final String SMART_BAND_MAC = "smart_band_mac";
  public static final String SMART_BAND_USER = "smart_band_user";
  public static final String SMART_BAND_TURN_OVER = "smart_band_turn_over";
  public static final String SMART_BAND_BATTERY = "smart_band_battery";
  public static final String SMART_BAND_NAME = "smart_band_name";

  /**
   * 上一个连接的锁的mac地址
   */
  public static final String LOCK_CURRENT_MAC = "lock_current_mac";
  /**
   * 上一个连接的锁的管理员密码
   */
  public static final String LOCK_ADMIN_PWD = "lock_admin_pwd";

  /**
   * 锁连接后指纹数量
   */
  public static final String LOCK_FINGERMARK_NUMBER = "lock_fingermark_number";

  /**
   * 锁连接后卡数量
   */
  public static final String LOCK_CARD_NUMBER = "lock_card_number";

  /**
   * 锁连接后密码数量
   */
  public static final String LOCK_PWD_NUMBER = "lock_pwd_number";

}
