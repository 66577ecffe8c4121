/*
 * Builds and shares one Retrofit and OkHttp stack for home-service calls, and signs and decorates
 * requests to that service. initManager stores the application context, a Retrofit bound to the
 * home base URL that is built only when first needed, and a cache factory. obtainRetrofitService
 * then creates service proxies on demand and caches them by class name. The OkHttp client is
 * created once with a GlobalHttpHandlerImpl. Its request hook adds device and token headers and a
 * signature to home URLs, and its response hook reacts to a 401 from the project domain by logging
 * the user out and opening the login screen.
 */
package com.lanbetix.mobile.business.repository;

import android.content.Context;
import android.content.Intent;

import androidx.core.util.Pools;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.encrypt.SignatureTools;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.BaseAppConfig;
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
import com.lanbetix.mobile.utils.KtxActivityManger;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.Preconditions;
import com.lanbetix.mobile.utils.TokenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeRepositoryManager implements IRepositoryManager {
    /**
     * Created on the first getInstance call; the context, Retrofit and cache factory fields below
     * stay null until initManager fills them.
     */
    static HomeRepositoryManager sInstance;
    /**
     * Wrapped in Lazy so Retrofit, and through it the OkHttp client, are built only when the first
     * service is requested.
     */
    Lazy<Retrofit> mRetrofit;
    Context mContext;
    Cache.Factory mCacheFactory;
    private String mBusinessToken;
    private volatile OkHttpClient mClient;
    private Cache<String, Object> mRetrofitServiceCache;
    /**
     * Holds at most five maps that are reused as signing parameter sets; a map is cleared before
     * it goes back in, so each request starts from an empty map.
     */
    private static Pools.SynchronizedPool<HashMap<String, String>> HASHMAP_POOL = new Pools.SynchronizedPool<>(5);

    private HomeRepositoryManager() {
    }

    public void setToken(String businessToken) {
        mBusinessToken = businessToken;
    }

    /**
     * Used by the request hook both for the "token" header and for the signed "token" parameter.
     */
    String getToken() {
        return TokenUtils.INSTANCE.getAccessToken();
    }

    /**
     * Hooks passed to HttpHolder when the shared client is built: one edits outgoing requests and
     * one inspects responses.
     */
    public static class GlobalHttpHandlerImpl implements GlobalHttpHandler {
        static final String HEADER_CONTENT_LENGTH = "Content-Length";

        @Override
        public Response onHttpResultResponse(Interceptor.Chain chain, Response response) {
            String requestUrl = chain.request().url().toString();
            // Responses from other hosts are passed through untouched, and every response is
            // returned unchanged whatever its code.
            if (requestUrl.startsWith(BSHConfig.getProjectDomain())) {
                if (response.code() == 401) {//重新登录
                    LogUtils.e("重新登录");
                    // The logout work is posted to the main thread because it finishes activities
                    // and navigates; the network thread returns at once.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        // The logout sequence runs only when UserBusiness reports a login.
                        if (UserBusiness.getInstance().isOnceLogin()) {
                            UserBusiness.getInstance().outLogin();
                            //通知组件退出登录
                            ARouter.getInstance()
                                    .navigation(IModuleLifecycleService.class)
                                    .notifyUserLogout();

                            // Both activity stacks are cleared before the login screen opens;
                            // NEW_TASK together with CLEAR_TASK lets it start from a non-activity
                            // context as the new root.
                            BaseApplication.getAppManager().killAll();
                            KtxActivityManger.INSTANCE.finishAllActivity();
                            //نیاز به ورود مجدد
                            ARouter.getInstance()
                                    .build("/login/loginact")
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .withBoolean("isShowDialog", true)
                                    .navigation();
                        }
                    });
                } else if (response.code() == 403) {//token过期
                    LogUtils.e("Token过期");
                }
            }
            return response;
        }

        @Override
        public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
            // Despite the name, this holds the full request URL, query included.
            String baseUrl = request.url().toString();
            try {
                // Only home-service URLs are changed. If anything in this block throws, for
                // example contentLength, the catch returns the request as it was passed in.
                if (baseUrl.startsWith(BSHConfig.getHomeDaoUrl())) {
                    Request.Builder builder = request.newBuilder();
                    builder.addHeader("System-Info", BshDeviceInfoUtils.getBshSystemInfo());
                    builder.addHeader("Package-Name", BSHConfig.getPackageName());
                    builder.addHeader("Accept-Language", BSHConfig.getAppLanguage().languageName);
                    builder.addHeader("X-User-Access-Token", TokenUtils.INSTANCE.getAccessToken());
                    // Device GUID and type are signed on every home request, alongside whatever
                    // the request carries.
                    HashMap<String, String> signParam = obtainHashMap();
                    signParam.put("device_guid", BSHConfig.getDeviceGuid());
                    signParam.put("device_type", BSHConfig.getDeviceType());
                    String token = HomeRepositoryManager.getInstance().getToken();
                    // For GET, the parameters are taken from the query. The token header is added
                    // when the token is non-null, even if it is empty, while the signed token
                    // parameter needs a non-empty token.
                    if ("GET".equalsIgnoreCase(request.method())) {
                        HttpUrl httpUrl = handleGetRequest(request, signParam, token);
                        if (token != null) {
                            builder.addHeader("token", token);
                        }
                        request = builder.url(httpUrl)
                                .build();
                    } else {
                        RequestBody body = request.body();
                        // A missing or empty non-form body becomes an empty form so it can be signed. A
                        // non-form body with content, or of unknown length (-1), is left unsigned but
                        // still carries the headers.
                        if (!(body instanceof FormBody)) {
                            if (body == null || body.contentLength() == 0) {
                                body = new FormBody.Builder().build();
                            }
                        }
                        if (body instanceof FormBody) {
                            request = handleFormRequest(request, builder, signParam, token, (FormBody) body);
                        } else {
                            request = builder.build();
                        }
                    }
                    // The map goes back to the pool only when the block finishes without an
                    // exception.
                    recyclerHashMap(signParam);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request;
        }

        /**
         * Merges the form fields, device fields and token into signParam and signs them. It then
         * rebuilds the body from the map, so a form a=1 with token t becomes
         * a=1&device_guid=…&device_type=…&token=t&sign=…, in HashMap order.
         */
        private Request handleFormRequest(Request request, Request.Builder builder, HashMap<String, String> signParam, String token, FormBody body) {
            for (int i = 0; i < body.size(); i++) {
                signParam.put(body.encodedName(i), body.encodedValue(i));
            }
            try {
                if (token != null && !token.isEmpty()) {
                    signParam.put("token", token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String signature = null;
            try {
                signature = SignatureTools.sign(BaseAppConfig.getApplication(), signParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signature != null && !signature.isEmpty()) {
                signParam.put("sign", signature);
            }
            MediaType mediaType = body.contentType();
            StringBuilder builder2 = new StringBuilder();
            int index2 = 0;
            // Names and values were taken in their already-encoded form, so they are joined as
            // they are, without encoding them again; a field with a duplicate name keeps only its
            // last value.
            for (String key : signParam.keySet()) {
                if (index2 != 0) {
                    builder2.append("&");
                }
                builder2.append(key).append("=").append(signParam.get(key));
                index2++;
            }
            // The new body keeps the original form's content type.
            RequestBody requestBody = RequestBody.create(mediaType, builder2.toString());
            final Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The length is measured by writing the body into a buffer, so the header matches the
            // bytes actually sent.
            builder.header(HEADER_CONTENT_LENGTH, String.valueOf(buffer.size()));
            if (token != null) {
                builder.header("token", token);
            }
            // For any method not listed, the request passed in is returned, without the headers
            // added to builder.
            switch (request.method()) {
                case "PUT":
                    request = builder.put(requestBody).build();
                    break;
                case "POST":
                    request = builder.post(requestBody).build();
                    break;
                case "PATCH":
                    request = builder.patch(requestBody).build();
                    break;
                case "DELETE":
                    request = builder.delete(requestBody).build();
                    break;
                default:
            }
            return request;
        }

        /**
         * Collects the query parameters and the token, signs them, and writes the signed set back
         * into the URL.
         */
        private HttpUrl handleGetRequest(Request request, HashMap<String, String> signParam, String token) {
            HttpUrl httpUrl = request.url();
            if (httpUrl.querySize() > 0) {
                // A name that appears several times contributes only the first value that
                // queryParameter returns.
                Set<String> paramSet = httpUrl.queryParameterNames();
                for (String key : paramSet) {
                    signParam.put(key, httpUrl.queryParameter(key));
                }
            }
            try {
                if (token != null && !token.isEmpty()) {
                    signParam.put("token", token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String signature = null;
            try {
                signature = SignatureTools.sign(BaseAppConfig.getApplication(), signParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signature != null && !signature.isEmpty()) {
                signParam.put("sign", signature);
            }
            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
            // Each name is removed before it is added, so a query ?a=1&a=2 ends with one a=1 plus
            // the device, token and sign parameters.
            for (String key : signParam.keySet()) {
                httpUrlBuilder.removeAllQueryParameters(key);
                httpUrlBuilder.addQueryParameter(key, signParam.get(key));
            }
            return httpUrlBuilder.build();
        }
    }

    public OkHttpClient getClient() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check keeps two threads from both building a client.
        if (mClient == null) {
            synchronized (HomeRepositoryManager.class) {
                if (mClient == null) {
                    mClient = createHttpClient();
                }
            }
        }
        return mClient;
    }

    public static HomeRepositoryManager getInstance() {
        // Unlike getClient, this check takes no lock.
        if (sInstance == null) {
            sInstance = new HomeRepositoryManager();
        }
        return sInstance;
    }


    /**
     * Must run before obtainRetrofitService, which uses mCacheFactory and mRetrofit without
     * checking them; only the application context is kept, so no activity is held.
     */
    public static void initManager(Context context) {
        HomeRepositoryManager instance = getInstance();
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

    /**
     * Returns one proxy per service class, keyed by its canonical name. The method is synchronized
     * so that concurrent callers cannot create two proxies for the same class.
     */
    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        // The service cache is built on the first call, which is why initManager must have set
        // mCacheFactory before then.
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
        // The handler instance is shared by every call made through this client.
        return HttpHolder.providerOKHttpClient(null, null, new GlobalHttpHandlerImpl());
    }

    private static HashMap<String, String> obtainHashMap() {
        // acquire returns null when the pool is empty, and a fresh map is made in that case.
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
        // The map is cleared before release, so the next user never sees stale signing parameters.
        data.clear();
        HASHMAP_POOL.release(data);
    }
}
