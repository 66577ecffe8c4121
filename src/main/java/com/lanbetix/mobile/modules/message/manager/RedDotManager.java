package com.lanbetix.mobile.modules.message.manager;

import android.text.TextUtils;
import android.util.Log;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.modules.message.bean.MessageData;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.utils.TimeUtils;

/**
 * 消息红点管理器 (已过时)
 */
@Deprecated
public class RedDotManager {
    private static final String TAG = "RedDotManager";

    private static final String FILE_NAME = "bsh_red_dot_manager";
    private static final String SYS_APP_PRE = "b_%s_%s";

    private ShareUtils mShareUtils;
    private static RedDotManager sInstance;

    private String depId;

    public static RedDotManager get() {
        if (sInstance == null) {
            sInstance = new RedDotManager();
        }
        return sInstance;
    }

    private RedDotManager() {
        if (ShareUtils.existSpFile(BaseApplication.getApplication(), FILE_NAME)) {
            mShareUtils = new ShareUtils(BaseApplication.getApplication(), FILE_NAME);

            String[] keys = getKeys();
            if (keys == null || keys.length == 0) {
                clear();
            }
        }
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public boolean isValid() {
        return mShareUtils != null;
    }

    /**
     * 是否显示红点
     *
     * @param info 消息数据源
     * @return 红点是否显示
     */
    public boolean isShowRedPoint(MessageData info) {

        if (mShareUtils == null) {
            return false;
        }

        if (info == null || info.isMockData) {
            return false;
        }

        String redDotKey = getRedDotKey(info);
        if (redDotKey == null) {
            return false;
        }

        // 最近点击时间
        long lastTime = mShareUtils.getLong(redDotKey);
        long pushTime = TimeUtils.toMilli(info.pushDate);

        return pushTime > lastTime;

    }

    /**
     * 是否显示红点
     *
     * @param info 应用数据源
     * @return 红点是否显示
     */
    public boolean isShowRedPoint(MessageAppData info) {

        if (mShareUtils == null) {
            return false;
        }

        if (info == null) {
            return false;
        }

        String redDotKey = getRedDotKey(info);
        if (redDotKey == null) {
            return false;
        }

        // 最近点击时间
        long lastTime = mShareUtils.getLong(redDotKey);
        long pushTime = TimeUtils.toMilli(info.pushDate);

        return pushTime > lastTime;

    }

    public String getRedDotKey(MessageData data) {
        if (mShareUtils == null) {
            return null;
        }
        if (data == null || data.isMockData || TextUtils.isEmpty(data.pushUserName)) {
            return null;
        }
        return String.format(SYS_APP_PRE, data.pushUserName, depId);
    }

    public String getRedDotKey(MessageAppData data) {
        if (mShareUtils == null) {
            return null;
        }
        if (data == null) {
            return null;
        }
        if (TextUtils.isEmpty(data.pushUserName)) {
            return null;
        }
        return String.format(SYS_APP_PRE, data.pushUserName, depId);
    }

    /**
     * 保存某条消息的点击时间
     *
     * @param info 消息数据源
     */
    public void saveClickTime(MessageData info) {

        if (mShareUtils == null) {
            return;
        }

        if (info == null || info.isMockData) {
            return;
        }

        String redDotKey = getRedDotKey(info);
        if (redDotKey == null) {
            return;
        }

        // 最近点击时间
        long lastTime = mShareUtils.getLong(redDotKey);
        long pushTime = TimeUtils.toMilli(info.pushDate);

        boolean isNeed = pushTime > lastTime;

        if (isNeed) {
            mShareUtils.put(redDotKey, pushTime);
        }
    }

    /**
     * 删除
     *
     * @param key 键
     */
    private void remove(String key) {
        if (mShareUtils == null) {
            return;
        }
        if (key == null) {
            return;
        }

        mShareUtils.remove(key);
    }

    public String[] getKeys() {
        if (mShareUtils == null) {
            return null;
        }
        return mShareUtils.allKeys();
    }

    public void clear() {
        if (mShareUtils == null) {
            Log.i(TAG, "clear: 缓存已经清理");
            return;
        }
        Log.i(TAG, "clear: 清理缓存");
        mShareUtils.clear();
        mShareUtils = null;
        ShareUtils.deleteSpFile(BaseApplication.getApplication(), FILE_NAME);
    }

    public String getAllReadTime() {

        if (mShareUtils == null) {
            return null;
        }

        if (depId == null) {
            return null;
        }

        String[] keys = getKeys();
        if (keys == null || keys.length == 0) {
            mShareUtils = null;
            return null;
        }

        boolean first = true;
        String postStr = "_" + depId;
        StringBuilder builder = null;
        for (String key : keys) {
            if (key.endsWith(postStr)) {
                long readTime = mShareUtils.getLong(key, 0L) / 1000L;
                if (readTime != 0) {
                    if (builder == null) {
                        builder = new StringBuilder();
                    }
                    if (!first) {
                        builder.append(",");
                    }
                    builder.append(key, 2, key.length() - postStr.length());
                    builder.append(":").append(readTime);
                    first = false;
                }
            }
        }

        if (builder != null) {
            return builder.toString();
        }
        mShareUtils = null;
        return null;
    }

}
