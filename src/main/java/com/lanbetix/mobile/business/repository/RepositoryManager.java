/*
 * Keeps one shared manager that builds an OkHttp client and a Retrofit instance on first use, and
 * hands out Retrofit service proxies cached by interface name. initManager must run before
 * obtainRetrofitService, because it sets the context, the lazy Retrofit builder and the cache
 * factory that the service lookup reads. The client is built with GlobalHttpHandlerImpl, which
 * rewrites each request whose URL starts with the project domain. It adds device headers, merges
 * device and token parameters with the request's own query or form parameters, signs them and
 * writes them back. On a 401 from that domain it logs the user out and opens the login screen.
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

public class RepositoryManager implements IRepositoryManager {

  /**
   * Created on the first getInstance call and returned by every later call.
   */
  static RepositoryManager sInstance;

  /**
   * Holds up to five cleared parameter maps for reuse between request rewrites; acquire returns
   * null when the pool is empty, so obtainHashMap then makes a new map.
   */
  private static Pools.SynchronizedPool<HashMap<String, String>> HASHMAP_POOL =
      new Pools.SynchronizedPool<>(5);

  /**
   * Volatile so the double-checked lock in getClient hands other threads a fully built client.
   */
  private volatile OkHttpClient mClient;
  Context mContext;
  /**
   * Built on the first get, so the base URL and client are read at that moment rather than in
   * initManager.
   */
  Lazy<Retrofit> mRetrofit;
  /**
   * Created on the first obtainRetrofitService call and keyed by the service's canonical class
   * name.
   */
  private Cache<String, Object> mRetrofitServiceCache;

  Cache.Factory mCacheFactory;

  private String mBusinessToken;

  public void setToken(String token) {
    mBusinessToken = token;
  }

  /**
   * Reads the token from TokenUtils, so project-domain requests carry the same value in the
   * X-User-Access-Token header and as the token parameter and header.
   */
  String getToken() {
    return TokenUtils.INSTANCE.getAccessToken();
  }

  private RepositoryManager() {

  }

  /**
   * The outer test skips the lock once a client exists; the inner test stops two threads that both
   * saw null from building two clients.
   */
  public OkHttpClient getClient() {
    if (mClient == null) {
      synchronized (RepositoryManager.class) {
        if (mClient == null) {
          mClient = createHttpClient();
        }
      }
    }

    return mClient;
  }

  public static RepositoryManager getInstance() {
    if (sInstance == null) {
      sInstance = new RepositoryManager();
    }
    return sInstance;
  }

  public static void initManager(Context context) {
    RepositoryManager repositoryManager = RepositoryManager.getInstance();
    // Keeps the application context, so the long-lived singleton holds no reference to a passed
    // Activity.
    repositoryManager.mContext = context.getApplicationContext();
    repositoryManager.mRetrofit = new Lazy<>(() -> new Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
        .baseUrl(BSHConfig.getProjectDomain())
        .client(repositoryManager.getClient())
        .build());
    repositoryManager.mCacheFactory = CacheProvider.providerCacheFactory();
  }

  /**
   * Synchronized so the lazy cache creation and the get-then-put run as one step, and two callers
   * asking for the same interface get the same proxy.
   */
  @Override
  public synchronized <T> T obtainRetrofitService(Class<T> service) {
    if (mRetrofitServiceCache == null) {
      mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
    }
    Preconditions.checkNotNull(mRetrofitServiceCache,
        "Cannot return null from a Cache.Factory#build(int) method");
    // Only this method puts entries, and each is stored under the name of the class it was created
    // for, so the cast matches.
    T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
    if (retrofitService == null) {
      retrofitService = mRetrofit.get().create(service);
      mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
    }
    return retrofitService;
  }

  private static OkHttpClient createHttpClient() {
    // Passing GlobalHttpHandlerImpl routes every call on this client through the request rewrite
    // and response check below.
    return HttpHolder.providerOKHttpClient(null, null, new GlobalHttpHandlerImpl());
  }

  private static HashMap<String, String> obtainHashMap() {
    HashMap<String, String> map = HASHMAP_POOL.acquire();
    return null == map ? new HashMap<String, String>() : map;
  }

  private static void recyclerHashMap(HashMap<String, String> map) {
    if (null == map) {
      return;
    }
    // Clearing first keeps one request's parameters out of the next request that takes this map.
    map.clear();
    HASHMAP_POOL.release(map);
  }

  public static class GlobalHttpHandlerImpl implements GlobalHttpHandler {

    final static String HEADER_CONTENT_LENGTH = "Content-Length";

    /**
     * If an exception is thrown before a rewritten request is built, it is printed and the
     * unchanged request goes on.
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
      Request.Builder builder;
      Request resRequest = request;
      HashMap<String, String> params;
      String appToken;
      String reqUrl = request.url().toString();
      try {
        // 只有业务方请求才添加参数，第三方请求原样返回
        if (reqUrl.startsWith(BSHConfig.getProjectDomain())) {
          builder = request.newBuilder();
          builder.addHeader("System-Info", BshDeviceInfoUtils.getBshSystemInfo());
          builder.addHeader("Package-Name",BSHConfig.getPackageName());
          builder.addHeader("Accept-Language",BSHConfig.getAppLanguage().languageName);
          builder.addHeader("X-User-Access-Token",TokenUtils.INSTANCE.getAccessToken());

          params = obtainHashMap();
          params.put("device_guid", BSHConfig.getDeviceGuid());
          params.put("device_type", BSHConfig.getDeviceType());

          appToken = RepositoryManager.getInstance().getToken();

          // GET requests carry the parameters in the URL query; every other method carries them in
          // a form body.
          if ("GET".equalsIgnoreCase(request.method())) {
            HttpUrl url = handleGetRequest(request, params, appToken);

            if (appToken != null) {
              builder.addHeader("token", appToken);
            }
            resRequest = builder.url(url).build();
          } else {
            RequestBody body = request.body();
            // A missing or zero-length non-form body becomes an empty form so parameters can be
            // added. A non-form body with content, or with unknown length (-1), skips the branch
            // below and is sent unchanged, without the new headers.
            if(!(body instanceof FormBody)) {
              long contentLength = body == null ? 0 : body.contentLength();
              if(contentLength == 0) {
                body = new FormBody.Builder().build();
              }
            }
            if (body instanceof FormBody) {
              resRequest = handleFormRequest(request, builder, params, appToken, (FormBody) body);
            }
          }
          // The map goes back to the pool only after its values are written into the new request.
          recyclerHashMap(params);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return resRequest;
    }

    /**
     * Body fields are copied after device_guid and device_type, so a same-named body field wins.
     * The signature covers every parameter except sign itself. Example: body a=1 with token t
     * gives a body built from device_guid, device_type, a, token and sign, in HashMap order.
     * Values are written as already encoded, not encoded again.
     */
    private Request handleFormRequest(Request request, Request.Builder builder,
        HashMap<String, String> params, String appToken, FormBody body) {
      //原来存在的参数，添加到上面
      for (int i = 0; i < body.size(); i++) {
        params.put(body.encodedName(i), body.encodedValue(i));
      }

      // 添加token
      try {
        if (appToken != null && !appToken.isEmpty()) {
          params.put("token", appToken);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      String sign = null;

      try {
        sign = SignatureTools.sign(BaseAppConfig.getApplication(), params);
      } catch (Exception e) {
        e.printStackTrace();
      }

      //全拼 sign
      if (null != sign && !sign.isEmpty()) {
        params.put("sign", sign);
      }

      MediaType contentType = body.contentType();
      int index = 0;
      // 表单提交表单形式的请求体
      StringBuilder formBody = new StringBuilder();

      for (String key : params.keySet()) {
        if (index != 0) {
          formBody.append("&");
        }
        formBody.append(key).append("=").append(params.get(key));
        index++;
      }

      RequestBody newBody = RequestBody.create(contentType, formBody.toString());
      Buffer buffer = new Buffer();
      try {
        newBody.writeTo(buffer);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // The length is measured by writing the new body to a buffer, so the header matches the
      // rebuilt body's byte count.
      builder.header(HEADER_CONTENT_LENGTH, String.valueOf(buffer.size()));
      if (null != appToken) {
        builder.header("token", appToken);
      }
      // 支持PUT,、POST、PATCH、DELETE方法
      switch (request.method()) {
        case "PUT":
          request = builder.put(newBody).build();
          break;
        case "POST":
          request = builder.post(newBody).build();
          break;
        case "PATCH":
          request = builder.patch(newBody).build();
          break;
        case "DELETE":
          request = builder.delete(newBody).build();
          break;
        default:
          break;
      }

      return request;
    }

    /**
     * Existing query values are read decoded, and for a repeated name only the first is read. Each
     * name then has all its values removed and a single value added, so repeated keys collapse to
     * one. The signature is computed before sign is added.
     */
    private HttpUrl handleGetRequest(Request request, HashMap<String, String> params,
        String appToken) {
      Set<String> names;
      HttpUrl.Builder urlBuilder;

      //获取url 原有的query参数，添加入上面hashmap
      HttpUrl httpUrl = request.url();
      if (httpUrl.querySize() > 0) {
        names = httpUrl.queryParameterNames();
        for (String key : names) {
          params.put(key, httpUrl.queryParameter(key));
        }
      }
      // 添加token
      try {
        if (appToken != null && !appToken.isEmpty()) {
          params.put("token", appToken);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      String sign = null;

      try {
        sign = SignatureTools.sign(BaseAppConfig.getApplication(), params);
      } catch (Exception e) {
        e.printStackTrace();
      }

      //全拼 sign
      if (null != sign && !sign.isEmpty()) {
        params.put("sign", sign);
      }

      //重新build新的url对象
      urlBuilder = httpUrl.newBuilder();
      for (String key : params.keySet()) {
        urlBuilder.removeAllQueryParameters(key);
        urlBuilder.addQueryParameter(key, params.get(key));
      }

      return urlBuilder.build();
    }

    @Override
    public Response onHttpResultResponse(Interceptor.Chain chain, Response response) {
      //这里可以比客户端提前一步拿到服务器返回的结果
      final String reqUrl = chain.request().url().toString();
      // 只处理业务方请求，第三方请求直接放过
      if (reqUrl.startsWith(BSHConfig.getProjectDomain())) {
        if (response.code() == 401) {
          LogUtils.e("重新登录");
          //切换到主线程处理
          AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // The logout runs only when isOnceLogin is true.
            if (UserBusiness.getInstance().isOnceLogin()) {
              UserBusiness.getInstance().outLogin();
              ARouter.getInstance().navigation(IModuleLifecycleService
                  .class).notifyUserLogout(); // 通知userlife 登出
              BaseApplication.getAppManager().killAll();
              KtxActivityManger.INSTANCE.finishAllActivity();
              // NEW_TASK with CLEAR_TASK opens login on a cleared back stack, so Back cannot
              // return to logged-in screens.
              ARouter.getInstance()
                  .build("/login/loginact")
                  .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                  .withBoolean("isShowDialog", true)
                  .navigation();
            }
          });
        } else if (response.code() == 403) {
          LogUtils.e("Token过期");
        }
      }

      return response;
    }
  }
}
