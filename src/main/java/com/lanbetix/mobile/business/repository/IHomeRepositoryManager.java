/*
 * Provides a second singleton repository manager, built the same way as HomeRepositoryManager.
 * initManager sets a lazy Retrofit on the home API URL and a cache factory, and
 * obtainRetrofitService hands out cached service proxies on one shared OkHttpClient. Its global
 * handler does no signing. It only adds a fixed set of identification headers to requests under
 * the home URL. On responses from the project domain, status 426 logs the user out on the main
 * thread and opens the login screen.
 */
package com.lanbetix.mobile.business.repository;

import android.content.Context;
import android.content.Intent;

import androidx.core.util.Pools;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.Lazy;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.CacheProvider;
import com.lanbetix.mobile.component.cache.CacheType;
import com.lanbetix.mobile.component.http.GlobalHttpHandler;
import com.lanbetix.mobile.component.http.HttpHolder;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.BshDeviceInfoUtils;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ParamConstant;
import com.lanbetix.mobile.utils.Preconditions;
import com.lanbetix.mobile.utils.TokenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IHomeRepositoryManager implements IRepositoryManager {
    static IHomeRepositoryManager sInstance;
    Lazy<Retrofit> mRetrofit;
    Context mContext;
    Cache.Factory mCacheFactory;
    private String mBusinessToken;
    /**
     * volatile so the double-checked locking in getClient hands other threads a fully built
     * client.
     */
    private volatile OkHttpClient mClient;
    private Cache<String, Object> mRetrofitServiceCache;
    private static Pools.SynchronizedPool<HashMap<String, String>> HASHMAP_POOL = new Pools.SynchronizedPool<>(5);

    private IHomeRepositoryManager() {
    }

    public void setToken(String businessToken) {
        mBusinessToken = businessToken;
    }

    /**
     * Returns the value last passed to setToken, or null if setToken was never called.
     */
    String getToken() {
        return mBusinessToken;
    }

    public static class GlobalHttpHandlerImpl implements GlobalHttpHandler {

        /**
         * Only 426 triggers a logout here; other statuses, 401 included, pass through. The
         * response is always returned as it is.
         */
        @Override
        public Response onHttpResultResponse(Interceptor.Chain chain, Response response) {
            String requestUrl = chain.request().url().toString();
            if (requestUrl.startsWith(BSHConfig.getProjectDomain())) {
                if (response.code() == 426) {
                    // Runs only when isOnceLogin is true. It clears the session, notifies modules,
                    // kills the tracked activities and starts the login route in a new cleared
                    // task with isShowDialog true.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (UserBusiness.getInstance().isOnceLogin()) {
                            UserBusiness.getInstance().outLogin();
                            //通知组件退出登录
                            ARouter.getInstance()
                                    .navigation(IModuleLifecycleService.class)
                                    .notifyUserLogout();

                            BaseApplication.getAppManager().killAll();
                            //نیاز به ورود مجدد
                            ARouter.getInstance()
                                    .build("/login/loginact")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .withBoolean("isShowDialog", true)
                                    .navigation();
                        }
                    });
                }
            }
            return response;
        }

        @Override
        public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
            String baseUrl = request.url().toString();
            try {
                // addHeader appends, so an existing header of the same name stays beside the new
                // one.
                if (baseUrl.startsWith(BSHConfig.getHomeDaoUrl())) {
                    Request.Builder builder = request.newBuilder();
                    builder.addHeader("System-Info", BshDeviceInfoUtils.getBshSystemInfo());
                    builder.addHeader("Package-Name", BSHConfig.getPackageName());
                    builder.addHeader("X-User-Access-Token", TokenUtils.INSTANCE.getAccessToken());
                    builder.addHeader("X-Device-Code", BSHConfig.getDeviceGuid());
                    builder.addHeader("X-App-Id", "YOUR_APP_ID");
                    builder.addHeader("X-Device-Type", ParamConstant.DeviceType.ANDROID.getValue());
                    //xpg环境
                    builder.addHeader("X-Environment", ParamConstant.Environment.XPG.getValue());
                    // The two service values are joined by a comma with no space.
                    builder.addHeader("X-Service", ParamConstant.Service.APPSER.getValue() + ","
                            + ParamConstant.Service.APPADK.getValue());
                    builder.addHeader("Accept-Language", BSHConfig.getAppLanguage().languageName);
                    // getID gives a zone ID such as Europe/Berlin. The null check keeps a missing
                    // ID away from addHeader, which rejects null values.
                    String localTimeZone = TimeZone.getDefault().getID();
                    if (localTimeZone != null) {
                        builder.addHeader("X-Timezone", localTimeZone);
                    }
                    request = builder.build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request;
        }

    }

    /**
     * Built once on first use, by a direct call or by the lazy Retrofit. The class lock makes sure
     * concurrent first callers share one client.
     */
    public OkHttpClient getClient() {
        if (mClient == null) {
            synchronized (IHomeRepositoryManager.class) {
                if (mClient == null) {
                    mClient = createHttpClient();
                }
            }
        }
        return mClient;
    }

    /**
     * initManager must run before obtainRetrofitService, or mCacheFactory and mRetrofit are still
     * null.
     */
    public static IHomeRepositoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new IHomeRepositoryManager();
        }
        return sInstance;
    }


    /**
     * Keeps the application context so no Activity is held by the singleton. The Retrofit builder
     * lambda runs only when Lazy invokes it.
     */
    public static void initManager(Context context) {
        IHomeRepositoryManager instance = getInstance();
        instance.mContext = context.getApplicationContext();
        instance.mRetrofit = new Lazy<>(() ->
                new Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                        .baseUrl(BSHConfig.getHomeDaoUrl())
                        .client(instance.getClient())
                        .build());
        instance.mCacheFactory = CacheProvider.providerCacheFactory();
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        }
        Preconditions.checkNotNull(mRetrofitServiceCache, "Cannot return null from a Cache.Factory#build(int) method");
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    private static OkHttpClient createHttpClient() {
        // Supplies the handler that adds identification headers and watches for status 426.
        return HttpHolder.providerOKHttpClient(null, null, new GlobalHttpHandlerImpl());
    }

    private static HashMap<String, String> obtainHashMap() {
        HashMap<String, String> data = HASHMAP_POOL.acquire();
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }

    private static void recyclerHashMap(HashMap<String, String> data) {
        if (data == null) {
            return;
        }
        data.clear();
        HASHMAP_POOL.release(data);
    }
}
