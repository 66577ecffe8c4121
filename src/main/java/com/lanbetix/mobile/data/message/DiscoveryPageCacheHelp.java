/*
 * Keeps the message page's first-page app list and latest bulletin as JSON strings in the
 * key-value cache from DiskCacheUtils.get(), behind one lazily created instance. On construction
 * it copies entries from an older SharedPreferences file into the new keys when that file's stored
 * version equals VERSION, and then deletes the old file whether or not anything was copied. The
 * app list is converted with Gson through a list TypeToken, and the bulletin through
 * BulletinData.Adapter registered on the same Gson instance. Both readers return null when the
 * stored string is empty or parsing throws IOException. Callers compare getVersion with VERSION to
 * decide whether the cached data is kept.
 */
package com.lanbetix.mobile.data.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.data.cache.ICacheInterface;
import com.lanbetix.mobile.data.message.model.BulletinData;
import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.utils.ShareUtils;

import java.io.IOException;
import java.util.List;

/**
 * 发现模块 的缓存管理
 */
public class DiscoveryPageCacheHelp {

    /**
     * The four old constants name the older SharedPreferences file and its entries, and are read
     * only by the migration in the constructor.
     */
    @Deprecated
    private static final String OLD_SP_FILE = "bsh_discovery_model_sp";
    @Deprecated
    private static final String OLD_KEY_VERSION = "key_version";
    @Deprecated
    private static final String OLD_KEY_BULLETIN = "key_bulletin";
    @Deprecated
    private static final String OLD_HOME_APP_LIST = "key_home_apps";
    /**
     * Cache format version, written by keepVersion and by migration; MessageAppRepository clears
     * every key when the stored value differs from it.
     */
    public static final String VERSION = "1";

    private static final String KEY_VERSION = "key_message_cache_version"; // 消息页缓存主版本

    private static final String KEY_APP_LIST = "key_home_message_cache_apps";
    private static final String KEY_BULLETIN = "key_message_cache_bulletin";

    /**
     * Keeps the generic List<MessageAppData> type at runtime, so Gson reads back a list of
     * MessageAppData objects rather than untyped maps.
     */
    private static final TypeToken<List<MessageAppData>> TYPE_TOKEN = new TypeToken<List<MessageAppData>>() {
    };
    private static DiscoveryPageCacheHelp sHelp;
    private ICacheInterface mShareUtils;
    private Gson mGson;

    /**
     * The instance is created on the first call, so only that call's Context is used for
     * migration; later contexts are ignored.
     */
    public static DiscoveryPageCacheHelp getHelp(Context context) {
        if (sHelp == null) {
            sHelp = new DiscoveryPageCacheHelp(context);
        }
        return sHelp;
    }

    public String getVersion() {
        return mShareUtils.getString(KEY_VERSION);
    }

    void keepVersion() {
        mShareUtils.put(KEY_VERSION, VERSION);
    }

    private DiscoveryPageCacheHelp(Context context) {
        // The old file's existence is checked before the new cache is opened; when it is absent
        // nothing is migrated and nothing is deleted.
        boolean isExistOlder = ShareUtils.existSpFile(context, OLD_SP_FILE);
        mShareUtils = DiskCacheUtils.get();
        if (isExistOlder) {
            // 第一次迁移
            synchronized (this) {
                ShareUtils oldShareUtil = new ShareUtils(context, OLD_SP_FILE);
                // Entries are copied only when the old version equals VERSION: an old version of
                // "1" copies all three values, while any other or missing version copies nothing,
                // and the file is still deleted below.
                if (VERSION.equals(oldShareUtil.getString(OLD_KEY_VERSION))) {
                    // 旧SP文件最后保存的版本
                    mShareUtils.put(KEY_VERSION, oldShareUtil.getString(OLD_KEY_VERSION));
                    // 公告是单个对象不需要考虑部门
                    mShareUtils.put(KEY_BULLETIN, oldShareUtil.getString(OLD_KEY_BULLETIN));
                    mShareUtils.put(KEY_APP_LIST, oldShareUtil.getString(OLD_HOME_APP_LIST));
                }
            }
            ShareUtils.deleteSpFile(context, OLD_SP_FILE);
        }
        // The bulletin adapter fixes the JSON field names, so strings written by saveBulletin
        // match what getBulletin reads back.
        mGson = new GsonBuilder()
                .registerTypeAdapter(BulletinData.class, new BulletinData.Adapter())
                .create();
    }

    synchronized void saveHomeApps(List<MessageAppData> datas, String depId) {
        String jsonStr = mGson.getAdapter(TYPE_TOKEN).toJson(datas);
        mShareUtils.put(KEY_APP_LIST, jsonStr);
    }

    synchronized List<MessageAppData> getHomeApps(String depId) {
        String jsonStr = mShareUtils.getString(KEY_APP_LIST);
        List<MessageAppData> list = null;
        // A missing or empty entry returns null rather than an empty list.
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            list = mGson.getAdapter(TYPE_TOKEN).fromJson(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    synchronized void saveBulletin(BulletinData bulletinData, String depId) {
        // A null bulletin stores a null value under KEY_BULLETIN instead of removing the key.
        String jsonStr = null;
        if (bulletinData != null) {
            jsonStr = mGson.getAdapter(BulletinData.class).toJson(bulletinData);
        }
        mShareUtils.put(KEY_BULLETIN, jsonStr);
    }

    synchronized BulletinData getBulletin(String depId) {
        String jsonStr = mShareUtils.getString(KEY_BULLETIN);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // Adapter.read always creates a NoticeInfo, so a returned bulletin never has a null
            // mData.
            return mGson.getAdapter(BulletinData.class).fromJson(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * KEY_VERSION is removed as well, so the next loadMessageAppCache finds a version mismatch,
     * clears again, rewrites VERSION and returns an empty cache.
     */
    public synchronized void clear() {
        mShareUtils.remove(KEY_BULLETIN);
        mShareUtils.remove(KEY_VERSION);
        mShareUtils.remove(KEY_APP_LIST);
    }
}
