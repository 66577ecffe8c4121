/*
 * Fetches temporary Aliyun OSS upload tokens from the server and derives the OSS endpoint, bucket
 * and upload directories from them. Tokens live in the user-scoped memory cache under one key,
 * "aliyun_oss_token_cache", which every reader and the network loader share. `getValidToken` only
 * accepts an unexpired token. `getTokenIgnoreValid` and the endpoint, bucket and directory getters
 * accept any cached token, and both kinds of lookup fall back to a blocking Retrofit request
 * guarded by the class lock. Static fields remember the last resolved values, and the parsers
 * split OSS URLs into bucket, endpoint and object name.
 */
package com.lanbetix.mobile.business.alioss;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.business.repository.IHomeRepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.model.BshHttpResponse3;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.utils.ImageUrlTool;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;

public class AliyunOssTokenManager {
    static final String TAG = "Bsh.AliyunOssTokenMgr";
    static final boolean DEBUG = false;
    public static final String DEF_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
    public static final String DEF_BUCKET = "doordustorage";
    /**
     * Last endpoint resolved by `getEndpoint`; it is overwritten whenever a token with an `oss`
     * section is available, and a configured fallback is used if it ends up empty.
     */
    private static String sEndpoint;
    private static String sBucket;
    private static String sFeedbackDir;
    private static String sHeaderDir;
    private static String sRentDir;
    private static String sCircleImageDir;

    /**
     * Resolves the cache service through ARouter on every call rather than holding a reference.
     */
    public static MemoryCacheService getCacheService() {
        return ARouter.getInstance().navigation(MemoryCacheService.class);
    }

    /**
     * Returns a non-expired token from the memory cache, or loads one from the network.
     */
    public static FileTokenObject getValidToken() {
        // A first check is made without locking so the common cached case never waits on the class
        // lock.
        MemoryCacheService cacheService = getCacheService();
        FileTokenObject tokenObject = getValidTokenFromMemoryCache(cacheService);
        if (tokenObject != null) return tokenObject;
        synchronized (AliyunOssTokenManager.class) {
            // Re-checked under the lock: a thread that waited may find a token another thread has
            // just loaded, so only one network request runs at a time.
            FileTokenObject tokenObject1 = getValidTokenFromMemoryCache(cacheService);
            if (tokenObject1 != null) return tokenObject1;
            // Blocks the calling thread on the network request and may return null if loading
            // fails.
            return loadOssTokenFromNetwork(cacheService);
        }
    }

    /**
     * Unlike `getValidToken`, an expired cached token is returned as is; the network is only hit
     * when nothing is cached at all.
     */
    public static FileTokenObject getTokenIgnoreValid() {
        FileTokenObject tokenObject = getTokenFromMemoryCache();
        if (tokenObject != null) return tokenObject;
        synchronized (AliyunOssTokenManager.class) {
            FileTokenObject tokenObject1 = getTokenFromMemoryCache();
            if (tokenObject1 != null) return tokenObject1;
            return loadOssTokenFromNetwork(getCacheService());
        }
    }

    public static String getEndpoint() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.oss != null) {
            // A token whose `oss` section lacks an endpoint sets this to null, which the empty
            // check below then replaces with the configured default.
            sEndpoint = tokenObject.oss.endpoint;
        }
        if (TextUtils.isEmpty(sEndpoint)) {
            sEndpoint = BSHConfig.getOssEndpoint();
        }
        if (!sEndpoint.startsWith("http")) {
            sEndpoint = "https://" + sEndpoint;
        }
        return sEndpoint;
    }

    public static String getBucket() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.oss != null) {
            sBucket = tokenObject.oss.bucketName;
        }
        if (TextUtils.isEmpty(sBucket)) {
            sBucket = DEF_BUCKET;
        }
        return sBucket;
    }

    /**
     * Remote directory for feedback images.
     */
    public static String getFeedbackDir() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.remoteDirectory != null) {
            // Leading slashes are stripped so the directory can be joined into an object key, e.g.
            // "/feedback/img" gives "feedback/img".
            sFeedbackDir = cleanFirstChar(tokenObject.remoteDirectory.contact_management, '/');
        }
        if (TextUtils.isEmpty(sFeedbackDir)) {
            sFeedbackDir = GlobalConfig.BSH_FEEDBACK;
        }
        return sFeedbackDir;
    }


    public static String getCircleImageDir() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.remoteDirectory != null) {
            sCircleImageDir = cleanFirstChar(tokenObject.remoteDirectory.circle_images, '/');
        }
        if (TextUtils.isEmpty(sCircleImageDir)) {
            sCircleImageDir = BSHConfig.BSH_CIRCLE_IMAGES;
        }
        return sCircleImageDir;
    }

    /**
     * Remote directory for user head portraits.
     */
    public static String getHeadPortraitDir() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.remoteDirectory != null) {
            sHeaderDir = cleanFirstChar(tokenObject.remoteDirectory.head_portrait, '/');
        }
        if (TextUtils.isEmpty(sHeaderDir)) {
            sHeaderDir = GlobalConfig.HEAD_IMAGES;
        }
        return sHeaderDir;
    }

    /**
     * Remote directory for rental house images.
     */
    public static String getRentHouseImageDir() {
        FileTokenObject tokenObject = getTokenIgnoreValid();
        if (tokenObject != null && tokenObject.remoteDirectory != null) {
            sRentDir = cleanFirstChar(tokenObject.remoteDirectory.house_images, '/');
        }
        if (TextUtils.isEmpty(sRentDir)) {
            sRentDir = BSHConfig.BSH_RENT_IMAGES;
        }
        return sRentDir;
    }

    /**
     * Requests the oss token from the server and stores it in the memory cache.
     */
    private static FileTokenObject loadOssTokenFromNetwork(MemoryCacheService cacheService) {
        FileTokenObject tokenObject = null;
        // The request body is a JSON object carrying the locally stored bucket name, e.g.
        // {"bucketName": "<stored name>"}.
        FileTokenApi fileTokenApi = IHomeRepositoryManager.getInstance().obtainRetrofitService(FileTokenApi.class);
        String bucketName = BshShareBusiness.getOssBucketName();
        JsonObject hrJsonObject = new JsonObject();
        hrJsonObject.addProperty("bucketName", bucketName);
        Call<BshHttpResponse3<FileTokenObject>> call = fileTokenApi.getAliyunToken(hrJsonObject);
        try {
            // Synchronous Retrofit execution, so this must run off the Android main thread; the
            // background path in `loadAliyunOssService` uses the io scheduler for that reason.
            retrofit2.Response<BshHttpResponse3<FileTokenObject>> execute = call.execute();
            if (execute.isSuccessful()) {
                IHttpResponse body = execute.body();
                if (null != body && body.getData() != null) {
                    // Only a successful response with non-null data replaces the cached token;
                    // HTTP errors, an empty body or an IOException leave the cache unchanged and
                    // return null.
                    cacheService.putCacheFollowUser("aliyun_oss_token_cache", (FileTokenObject) body.getData());
                    tokenObject = (FileTokenObject) body.getData();
                    // Hands the token's bucket name list, or null when the `oss` section is
                    // missing, to the image URL helper.
                    ImageUrlTool.setBuckets(tokenObject.oss != null ? tokenObject.oss.bucketNames : null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tokenObject;
    }

    public static FileTokenObject getTokenFromMemoryCache() {
        return (FileTokenObject) getCacheService().getCacheFollowUser("aliyun_oss_token_cache");
    }

    /**
     * Returns the cached token only if it has not expired yet.
     */
    private static FileTokenObject getValidTokenFromMemoryCache(MemoryCacheService cacheService) {
        // Same cache key that `loadOssTokenFromNetwork` writes and `getTokenFromMemoryCache`
        // reads.
        FileTokenObject tokenObject = (FileTokenObject) cacheService.getCacheFollowUser("aliyun_oss_token_cache");
        if (tokenObject != null && tokenObject.credentials != null) {
            String expiration = tokenObject.credentials.expiration;
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads; the pattern expects UTC timestamps ending in a literal 'Z'.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parseDate = null;
            try {
                parseDate = dateFormat.parse(expiration);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable expiration counts as no valid token, so `getValidToken` goes on
                // to load a new one.
                return null;
            }
            // Both sides are epoch milliseconds, so the token is valid only while the current
            // instant is strictly before the expiration instant.
            boolean isHasToken = Calendar.getInstance(TimeZone.getTimeZone("GTM")).getTimeInMillis() < parseDate.getTime();
            Log.d(TAG, "isOssTokenValid " + isHasToken);
            if (isHasToken) {
                return tokenObject;
            }
        }
        return null;
    }

    /**
     * Parses an aliyun oss url into bucket, endpoint and object name.
     */
    public static OssObject parserOssObject(URL oldUrl) {
        if (oldUrl == null) {
            return null;
        }
        String urlHost = oldUrl.getHost();
        String protocol = oldUrl.getProtocol();
        // Only http(s) hosts containing "aliyuncs.com" are treated as OSS; any other URL yields
        // null.
        if (("http".equals(protocol) || "https".equals(protocol))
                && urlHost.contains("aliyuncs.com")) {
            // The host is split at its first dot: "mybucket.oss-cn-shenzhen.aliyuncs.com" gives
            // bucket "mybucket" and endpoint "oss-cn-shenzhen.aliyuncs.com".
            int urlHostIndex = urlHost.indexOf(".");
            if (urlHostIndex > 0) {
                try {
                    String bucket = urlHost.substring(0, urlHostIndex);
                    String endpoint = urlHost.substring(urlHostIndex + 1);
                    if (!TextUtils.isEmpty(bucket)) {
                        OssObject ossObject = new OssObject();
                        ossObject.bucket = bucket;
                        ossObject.endpoint = endpoint;
                        // The path "/dir/x.jpg" becomes object name "dir/x.jpg"; the raw query
                        // string, e.g. "x-oss-process=image/resize,w_100", is kept separately.
                        ossObject.objectName = cleanFirstChar(oldUrl.getPath(), '/');
                        ossObject.xOssProcess = oldUrl.getQuery();
                        ossObject.oldUrl = oldUrl.toString();
                        return ossObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Parses an aliyun oss uri into bucket, endpoint and object name.
     */
    public static OssObject parserOssObject(Uri oldUri) {
        if (oldUri == null) {
            return null;
        }
        String urlHost = oldUri.getHost();
        // Same splitting as the URL overload, but based on android.net.Uri, whose getQuery returns
        // the decoded query rather than the raw one.
        String protocol = oldUri.getScheme();
        if (("http".equals(protocol) || "https".equals(protocol))
                && urlHost.contains("aliyuncs.com")) {
            int urlHostIndex = urlHost.indexOf(".");
            if (urlHostIndex > 0) {
                try {
                    String bucket = urlHost.substring(0, urlHostIndex);
                    String endpoint = urlHost.substring(urlHostIndex + 1);
                    if (!TextUtils.isEmpty(bucket)) {
                        OssObject ossObject = new OssObject();
                        ossObject.bucket = bucket;
                        ossObject.endpoint = endpoint;
                        ossObject.objectName = cleanFirstChar(oldUri.getPath(), '/');
                        ossObject.xOssProcess = oldUri.getQuery();
                        ossObject.oldUrl = oldUri.toString();
                        return ossObject;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Strips all leading occurrences of the given char, unless the whole string consists of it.
     */
    private static String cleanFirstChar(String src, char first) {
        if (src == null || src.isEmpty()) {
            return src;
        }
        int firstIndex = -1;
        // Counts leading occurrences: for "//a/b" the loop stops with firstIndex 1, so the
        // substring below starts at index 2 and yields "a/b".
        while (src.length() > firstIndex + 1 && src.charAt(firstIndex + 1) == first) {
            firstIndex++;
        }
        // If the whole string is made of the char, e.g. "///", firstIndex + 1 equals the length
        // and the input is returned unchanged.
        if (firstIndex > -1 && firstIndex + 1 < src.length()) {
            src = src.substring(firstIndex + 1);
        }
        return src;
    }


    public static void loadAliyunOssService(OnOssLoaderListener listener) {
        FileTokenObject tokenObject = getValidTokenFromMemoryCache(getCacheService());
        // A valid cached token is reported synchronously on the caller's thread, with no thread
        // switch.
        if (tokenObject != null) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            // load the token in the background
            Single.fromCallable(() -> {
                // Accepts an expired cached token too, so an expired entry reports true without a
                // new network request.
                FileTokenObject token = getTokenIgnoreValid();
                return token != null;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((integer, throwable) -> {
                        if (listener != null) {
                            // The first parameter carries the Boolean result; any error from the
                            // callable reports false, and the callback runs on the main thread.
                            listener.onResult(throwable == null && integer);
                        }
                    });
        }
    }

    public interface OnOssLoaderListener {
        void onResult(boolean isLoaded);
    }
}
