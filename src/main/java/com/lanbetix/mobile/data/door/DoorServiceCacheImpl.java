/*
 * Caches the door key list as Gson JSON in the disk cache under SP_KEY_FORMAT. Reads try the disk
 * cache first and fall back to the SP_FILE shared preferences file when the disk entry is empty.
 * Writing deletes that preferences file, so later reads use the disk cache. clear removes the disk
 * entry, and the preferences file too when this instance opened it. Each read and write logs its
 * elapsed time.
 */
package com.lanbetix.mobile.data.door;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.DiskCacheUtils;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.data.cache.ICacheInterface;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.TextUtils;

public class DoorServiceCacheImpl implements IDoorServiceCache {

    private Context         mContext;

    /**
     * Created lazily, and only when a read finds the preferences file, so clear uses it as the
     * sign that the file was opened.
     */
    private ShareUtils mShareUtils;

    private Gson            mGson;

    private ICacheInterface mDiskCache;

    public DoorServiceCacheImpl(Context context) {
        mGson = GsonUtils.getGson();
        mContext = context;
        mDiskCache = DiskCacheUtils.get();
    }

    @Override
    public void putDoorList(DoorKeyList list) {
        long ms = SystemClock.elapsedRealtime();
        String json = mGson.toJson(list);
        mDiskCache.put(SP_KEY_FORMAT, json);

        // Runs after the disk write, so the preferences file is removed only once the list has
        // been stored in the disk cache.
        ShareUtils.deleteSpFile(mContext, SP_FILE);
        Log.i("Bsh.DoorCache", "putNews" + (SystemClock.elapsedRealtime() - ms));
    }

    @Override
    public DoorKeyList getDoorList() {
        long ms = SystemClock.elapsedRealtime();
        // Used only for the log line; it stays true even when both sources are empty.
        boolean isDiskFile = true;
        String json = getDoorKeyListString(mDiskCache);
        if (TextUtils.isEmpty(json))
        {
            // fall back to the legacy shared preferences file
            synchronized (DoorServiceCacheImpl.class) {
                if (ShareUtils.existSpFile(mContext, SP_FILE)) {
                    isDiskFile = false;
                    if (mShareUtils == null) {
                        mShareUtils = new ShareUtils(mContext, SP_FILE);
                    }
                    json = getDoorKeyListString(mShareUtils);
                }
            }
        }

        DoorKeyList newsList = null;
        // An empty or missing string, or JSON that fails to parse, leaves the result null; parse
        // errors are only printed.
        if (!TextUtils.isEmpty(json)) {
            try {
                newsList = mGson.fromJson(json,
                        new TypeToken<DoorKeyList>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long t = SystemClock.elapsedRealtime() - ms;
        Log.i("Bsh.DoorCache", "from : " + isDiskFile + ",t = " + t);

        return newsList;
    }

    private String getDoorKeyListString(ICacheInterface util) {
        return util.getString(SP_KEY_FORMAT);
    }

    @Override
    public void clear() {
        // The preferences file is cleared and deleted only when this instance opened it during a
        // read; the disk entry is removed in every case.
        if (mShareUtils != null) {
            mShareUtils.clear();
            ShareUtils.deleteSpFile(mContext, SP_FILE);
        }
        mDiskCache.remove(SP_KEY_FORMAT);
    }
}
