/*
 * A lazily created singleton that keeps key-value data on disk through a DiskCacheHelper, turning
 * each primitive into its string form on put and parsing it back on get. Sets are stored as JSON
 * text built with the shared Gson, and byte arrays go through the helper's byte methods. Every
 * operation first checks mHelper, which stays null if the constructor failed. In that case puts
 * and removes do nothing, and gets return null, false or the result of parsing a null string.
 * allKeys and getAll always return null.
 */
package com.lanbetix.mobile.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.cache.ICacheInterface;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.utils.TextUtils;

import dream.yanhua.com.diskcache.DiskCacheHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DiskCacheUtils implements ICacheInterface {
    private static volatile DiskCacheUtils sInstance;
    private Gson mGson=GsonUtils.getGson();

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance,
     * and the lock keeps two racing callers from each creating one. The application context is
     * used, so no shorter-lived context is held.
     */
    public static DiskCacheUtils get() {
        if (sInstance == null) {
            synchronized (DiskCacheUtils.class) {
                if (sInstance == null) {
                    sInstance = new DiskCacheUtils(BaseApplication.getApplication());
                }
            }
        }
        return sInstance;
    }

    @Override
    public String[] allKeys() {
        return null;
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public void put(String key, boolean value) {
        if (mHelper != null) {
            mHelper.put(key, String.valueOf(value));
        }
    }

    @Override
    public void put(String key, int value) {
        if (mHelper != null) {
            mHelper.put(key, Integer.toString(value));
        }
    }

    @Override
    public void put(String key, float value) {
        if (mHelper != null) {
            mHelper.put(key, Float.toString(value));
        }
    }

    @Override
    public void put(String key, long value) {
        if (mHelper != null) {
            mHelper.put(key, Long.toString(value));
        }
    }

    @Override
    public void put(String key, String value) {
        if (mHelper != null) {
            mHelper.put(key, value);
        }
    }

    @Override
    public void put(String key, Set<String> value) {
        if(mHelper!=null){
            // A null set is stored as null rather than being serialized to the JSON text "null".
            mHelper.put(key,value==null?null: mGson.toJson(value));
        }
    }

    @Override
    public void put(String key, byte[] value) {
        if (mHelper != null) {
            mHelper.put(key, value, true);
        }
    }

    @Override
    public String getString(String key) {
        return mHelper != null ? mHelper.getString(key) : null;

    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        // The default replaces only a missing value; an empty stored string is returned as it is.
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean getBoolean(String key) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        // A missing key parses as false, because parseBoolean returns true only for "true" in any
        // letter case.
        return Boolean.parseBoolean(value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        // Missing or empty values give the default. Any other text is parsed, so a stored "yes"
        // yields false even when the default is true.
        return value==null||value.length()==0? defaultValue :Boolean.parseBoolean(value);
    }

    @Override
    public float getFloat(String key) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        return TextUtil.asFloat(value, 0);
    }

    @Override
    public long getLong(String key) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        return TextUtil.asLong(value, 0);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        return TextUtil.asLong(value, defaultValue);
    }

    @Override
    public int getInt(String key) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        return TextUtil.asInt(value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        return TextUtil.asInt(value, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key) {
        String value = mHelper != null ? mHelper.getString(key) : null;
        Set<String> result = null;
        try {
            if(!TextUtils.isEmpty(value)) {
                // The anonymous TypeToken subclass keeps the generic HashSet<String> type, so
                // ["a","b"] becomes a two-element HashSet. Missing or empty text leaves the result
                // null.
                result =  mGson.getAdapter(new TypeToken<HashSet<String>>() {
                }).fromJson(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public byte[] getBytes(String key) {
        return mHelper == null ? null : mHelper.getBytes(key, true);
    }


    @Override
    public boolean isContains(String key) {
        return mHelper != null && mHelper.isContains(key);
    }

    @Override
    public void remove(String key) {
        if (mHelper != null) {
            mHelper.remove(key);
        }
    }

    @Override
    public void clear() {
        if (mHelper != null) {
            mHelper.clear();
        }
    }

    /**
     * Left null when the helper cannot be created; every method above guards against this.
     */
    DiskCacheHelper mHelper;

    private DiskCacheUtils(Context context) {
        File file = new File(context.getFilesDir(), "BSHCaches");
        //校验
        if (file.exists() && file.isFile()) {
            file = new File(context.getFilesDir(), "BSHCaches2");
        }
        try {
            // The size argument is 500 × 1024 × 1024 = 524,288,000 bytes. Any exception here is
            // only printed, leaving mHelper null.
            mHelper = DiskCacheHelper.get(file, 500 * 1024 * 1024, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
