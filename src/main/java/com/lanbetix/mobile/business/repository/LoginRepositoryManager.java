/*
 * Provides Retrofit service proxies for the project domain, through an OkHttp client whose handler
 * adds device, app and language headers to requests for that domain and strips empty "object"
 * string fields from its responses. initManager must run before obtainRetrofitService, since the
 * latter uses mCacheFactory and mRetrofit without setting them. The client is made once with
 * double-checked locking and is shared by the Retrofit instance. The manager also holds a business
 * token and a small pool of reusable HashMaps.
 */
package com.lanbetix.mobile.business.repository;

import android.content.Context;

import androidx.core.util.Pools;

import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.common.Lazy;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.CacheProvider;
import com.lanbetix.mobile.component.cache.CacheType;
import com.lanbetix.mobile.component.http.GlobalHttpHandler;
import com.lanbetix.mobile.component.http.HttpHolder;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ParamConstant;
import com.lanbetix.mobile.utils.Preconditions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginRepositoryManager implements IRepositoryManager {
    /**
     * Holds the application context, taken from whatever context initManager is given.
     */
    Context                      mContext;
    static LoginRepositoryManager sInstance;
    private  String                       mBusinessToken;
    /**
     * volatile so the double-checked locking in getClient publishes a fully built client to other
     * threads.
     */
    private  volatile OkHttpClient        mClient;
    Lazy<Retrofit>                      mRetrofit;
    Cache.Factory                       mCacheFactory;
    private  Cache<String, Object>        mRetrofitServiceCache;
    /**
     * Keeps at most five spare maps; obtainHashMap makes a new map when the pool is empty.
     */
    private static Pools.SynchronizedPool<HashMap<String, String>> HASHMAP_POOL = new Pools.SynchronizedPool<>(5);

    private LoginRepositoryManager() {

    }

    public void setToken(String token) {
        this.mBusinessToken = token;
    }

    String getToken() {
        return mBusinessToken;
    }

    /**
     * Checks once without the lock and again inside it, so only one client is created even when
     * several threads call this at once.
     */
    public  OkHttpClient getClient() {
        if (mClient == null) {
            synchronized (LoginRepositoryManager.class) {
                if (mClient == null) {
                    mClient = createHttpClient();
                }
            }
        }
        return mClient;
    }

    public static LoginRepositoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginRepositoryManager();
        }
        return sInstance;
    }

    /**
     * Must be called before obtainRetrofitService; the Retrofit itself is not built here but
     * handed to a Lazy together with its builder lambda.
     */
    public static void initManager(Context applicationContext) {
        LoginRepositoryManager repositoryManager = getInstance();
        repositoryManager.mContext = applicationContext.getApplicationContext();
        repositoryManager.mRetrofit = new Lazy<>(() -> new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                .baseUrl(BSHConfig.getProjectDomain())
                .client(repositoryManager.getClient())
                .build());
        repositoryManager.mCacheFactory = CacheProvider.providerCacheFactory();
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        }
        Preconditions.checkNotNull(mRetrofitServiceCache,
                "Cannot return null from a Cache.Factory#build(int) method");

        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            // The proxy is created once per interface and then served from the cache under its
            // canonical name.
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    private static OkHttpClient createHttpClient() {
        return HttpHolder.providerOKHttpClient(null, null, new GlobalHttpHandlerImpl());
    }

    private static HashMap<String, String> obtainHashMap() {
        HashMap<String, String> hashMap = HASHMAP_POOL.acquire();
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        return hashMap;
    }

    /**
     * Clears the map before returning it to the pool, so the next caller gets an empty map.
     */
    private static void recyclerHashMap(HashMap<String, String> hashMap) {
        if (hashMap == null) {
            return;
        }
        hashMap.clear();
        HASHMAP_POOL.release(hashMap);
    }

    public static class GlobalHttpHandlerImpl implements GlobalHttpHandler {


        @Override
        public Response onHttpResultResponse(Interceptor.Chain chain, Response response) throws IOException {
            // A plain prefix match on the full URL; responses from other hosts are returned
            // untouched.
            if (chain.request().url().toString().startsWith(BSHConfig.getProjectDomain())) {
                ResponseBody responseBody = response.body();
                // string() consumes the body, so a new body must always be returned for matching
                // URLs. A missing content type is passed on to the new body as null.
                String bodyString = responseBody.string();
                String newResult = bodyString;
                if (bodyString.contains("\"object\":\"\"")) {
                    // Removes only a field followed by a comma, so
                    // {"code":0,"object":"","msg":"ok"} becomes {"code":0,"msg":"ok"}, while a
                    // trailing "object":"" with no comma stays in the text.
                    newResult = bodyString.replace("\"object\":\"\",", "");
                }
                ResponseBody newBody = ResponseBody.create(responseBody.contentType(), newResult);
                return response.newBuilder().body(newBody).build();
            }
            return response;
        }

        @Override
        public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
            String url = request.url().toString();
            try {
                // addHeader appends rather than replaces, so a header the request already has is
                // kept alongside the added one.
                if (url.startsWith(BSHConfig.getProjectDomain())) {
                    Request.Builder builder = request.newBuilder();
                    builder.addHeader("X-Device-Code", BSHConfig.getDeviceGuid());
                    builder.addHeader("X-App-Id", "YOUR_APP_ID");
                    builder.addHeader("X-Device-Type", ParamConstant.DeviceType.ANDROID.getValue());
                    builder.addHeader("X-Environment", ParamConstant.Environment.XPG.getValue());
                    builder.addHeader("X-Service", ParamConstant.Service.APPSER.getValue() + "," + ParamConstant.Service.APPADK.getValue());
                    builder.addHeader("Accept-Language", BSHConfig.getAppLanguage().languageName);
                    request = builder.build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request;
        }
    }
}
