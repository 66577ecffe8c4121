/*
 * Holds app-wide constants and a few mutable statics: cache paths built under an app folder,
 * activity request codes, intent extra keys and values, and shortcut codes. The path fields are
 * computed once, when the class is first used, from BaseApplication.getApplication(), so that
 * application must be available by then.
 */
package com.lanbetix.mobile;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.utils.DiskUtils;

public class GlobalConfig {
    /**
     * BSH_FOLDER is declared further down, but as a constant String its value is inlined here, so
     * this forward reference does not read null. UPDATE_APK_PATH and CACHE_DIR rely on being
     * declared after APP_DIR.
     */
    public static String APP_DIR = DiskUtils.getCachePath(BaseApplication.getApplication()) + "/" + GlobalConfig.BSH_FOLDER;
    public static String UPDATE_APK_PATH = APP_DIR + "/updata.apk";
    public static String CACHE_DIR = APP_DIR + "/tempdata";
    /**
     * Unlike the directory fields above, this path ends with a slash, so a file name can be
     * appended directly.
     */
    public static final String PATH_CAMERA = CACHE_DIR + "/Camera/";
    public static boolean downloadingApk = false;

    public static final int REQUEST_CODE_SELECT_LOCAL = 1;  // 选择本地照片
    public static final int REQUEST_CODE_CROP_LOCAL = 5;  // 裁剪图片
    public static final int REQUEST_CODE_MODIFY_NICKNAME = 10;  // 编辑昵称
    public static final int REQUEST_CODE_MODIFY_NAME = 20;  // 编辑名字
    public static final int REQUEST_SHARE_SENDMSG = 15;     // 分享应用
    public static final int REQUEST_CODE_MODIFY_PHONE = 25;  // 编辑手机号

    public static final String WX = "wechat";
    public static final String QQ = "qq";

    public static final int AUTH_FORCE_PICK_ROOM = 300;     // 强制选房
    public static final int AUTH_PICK_ROOM_TO_MAIN = 301;   // 选房完毕回到主页

    // 反馈
    public static String BSH_FEEDBACK = "delHint";

    // 头像
    public static String HEAD_IMAGES = "head_portrait";

    // 操作来源，是否来自「选房」
    public static final String INTENT_TYPE = "intentType";
    public static final String FROM_TYPE = "fromType";
    public static final String TAB_INDEX = "tabIndex";
    public static final String FROM_TYPE_PICK = "pick";
    public static final String FROM_TYPE_AUTH = "auth";
    public static final String FROM_TYPE_WIDGET = "widget";

    // 桌面卡片快捷入口
    public static final int WIDGET_NORMAL = 200;        // 首页
    public static final int WIDGET_SELFAUTH = 201;      // 授权页
    public static final int WIDGET_OPEN_DOOR = 202;     // 开门
    public static final int WIDGET_BLE_OPEN_DOOR = 203; //蓝牙开门

    // 定义我们的文件夹名称
    public static final String BSH_FOLDER = "BshApp";
}
