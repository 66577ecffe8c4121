/*
 * Builds and hands out the Retrofit API for one server family, whose host comes from
 * HttpEnvConfig. The first getApi call creates one OkHttpClient with two interceptors. Its network
 * interceptor turns each non-GET request into a JSON POST carrying timestamp, openId and
 * access-token headers, and maps HTTP 426 to an expiry body. Its application interceptor decrypts
 * non-JSON response bodies from the host. The API is wrapped in ApiProxyImpl, which also receives
 * this manager. getHttpClient and the door URL helpers share the same client and host, so the
 * client exists only after getApi has run.
 */
package com.jalnelix.sdk.core.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.BuildConfig;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.core.net.body.JsonRequestBody;
import com.jalnelix.sdk.core.net.converter.GsonConverterFactory;
import com.jalnelix.sdk.core.net.proxy.ApiProxyImpl;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.secure.AESUtils;
import com.jalnelix.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {
    /**
     * 新版header字段
     */
    public static final String NEW_HEADER = "X-User-Access-Token";
    /**
     * Requests whose full URL starts with this prefix skip all header and body rewriting in
     * HttpInterceptor.
     */
    public static final String FACE_HOST = "https://api-cn.faceplusplus.com/";

    public static final String FACE_URL = FACE_HOST + "cardpp/v1/ocridcard";//非门禁云对接第三方 IDCARD OCR
    public static final String DOOR_OCR_URL = "/appsdk/dd/comm-service/detect/ocr/idcard/plusplus";//门禁机云对接第三方 IDCARD OCR
    public static final String DOOR_FACE_URL = "/appsdk/dd/comm-service/detect/face/plusplus";//门禁云对接第三方 face++

    private static final String TAG = "HttpManager";
    /**
     * Volatile so that the unsynchronised first check in getApi sees a fully built proxy.
     */
    private volatile JalnelixAPI mAPI;
    /**
     * Null until createHttpClient runs from getApi; written only while holding the class-wide
     * lock.
     */
    private OkHttpClient mHttpClient;
    private String mHttpHost;

    public HttpManager(Context context, HttpType httpType) {
        HttpEnvConfig httpEnvConfig = new HttpEnvConfig(context, httpType);
        mHttpHost = httpEnvConfig.host;
    }

    /**
     * Double-checked locking on HttpManager.class: the lock is shared by every instance, so
     * managers for different families serialise their first build, though each keeps its own
     * client and proxy.
     */
    public JalnelixAPI getApi() {
        if (mAPI == null) {
            synchronized (HttpManager.class) {
                if (mAPI == null) {
                createHttpClient();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(mHttpHost)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(Utils.getGSON()))
                        .client(mHttpClient).build();
                JalnelixAPI api = retrofit.create(JalnelixAPI.class);
                // Callers receive the proxy, not the raw Retrofit interface.
                mAPI = new ApiProxyImpl(api, this);
                }
            }
        }
        return mAPI;

    }

    /**
     * 门禁用face++接口httpclient
     *
     * @return
     */
    public OkHttpClient getHttpClient() {
        // Returns null if getApi has not yet been called on this instance.
        return mHttpClient;
    }

    /**
     * 获取门禁引擎face++识别接口
     * @return
     */
    public String getDoorFaceUrl() {
        // Plain concatenation: the host is used as-is, with the path supplying the leading slash.
        return mHttpHost + DOOR_FACE_URL;
    }

    /**
     * 获取门禁引擎身份证识别接口
     * @return
     */
    public String getDoorOcrUrl(){
        return mHttpHost + DOOR_OCR_URL;
    }

    private void createHttpClient() {
        if (mHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Network interceptors run in the order added, so the debug logging interceptor below
            // sees the request after HttpInterceptor has rewritten it, and the raw response before
            // the 426 mapping.
            builder.addNetworkInterceptor(new HttpInterceptor());
            DLog.v("------createHttpClient-------");
            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        DLog.i(TAG, message);
                    }
                });
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addNetworkInterceptor(httpLoggingInterceptor);
                DLog.v("------httpLoggingInterceptor-------");
            }
            // As an application interceptor this runs before the network ones on the way out and
            // last on the way back, so it sees the response after the 426 mapping; that
            // replacement body starts with a brace and is left undecrypted.
            builder.addInterceptor(new DecryptInterceptor(mHttpHost));
            builder.sslSocketFactory(SslSocketFactoryUtil.createSSLSocketFactory(), SslSocketFactoryUtil.getTrustManager())
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Delegates to the platform default verifier, so hostname checking
                            // matches HttpsURLConnection.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
            // Zero or negative SDK settings fall back to the NetConstants maximums; e.g. a connect
            // timeout of 0 gives MAX_TIMEOUT_CONNECT, while one of 15 gives 15 seconds.
            int connectTime = JalnelixSDKManager.getConnectTimeout() <= 0 ? NetConstants.MAX_TIMEOUT_CONNECT : JalnelixSDKManager.getConnectTimeout();
            int readTime = JalnelixSDKManager.getReadTimeout() <= 0 ? NetConstants.MAX_TIMEOUT_READ : JalnelixSDKManager.getReadTimeout();
            int writeTime = JalnelixSDKManager.getWriteTimeout() <= 0 ? NetConstants.MAX_TIMEOUT_WRITE : JalnelixSDKManager.getWriteTimeout();
            builder.connectTimeout(connectTime, TimeUnit.SECONDS);
            builder.readTimeout(readTime, TimeUnit.SECONDS);
            builder.writeTimeout(writeTime, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            mHttpClient = builder.build();
        }
    }

    /**
     * Http请求公共参数拦截器
     */
    static class HttpInterceptor implements Interceptor {
        MediaType JSON = MediaType.parse("application/json");
        static final String HEADER_DOOR_SYSTEM = "appSystem";
        static final String OPEN_ID = "openId";
        static final String SIGN = "sign";
        static final String HEADER_TIME_STAMP = "timestamp";
        static final String HEADER_CONTENT_LENGTH = "Content-Length";
        static final String STRING_JSON = "application/json;charset=UTF-8";
        static final String CONTENT_TYPE = "Content-Type";

        private final Gson mGson;

        HttpInterceptor() {
            mGson = Utils.getGSON();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // The full URL string, compared by prefix with FACE_HOST.
            String pathString = originalRequest.url().toString();
            //忽略face++验证
            if (pathString.startsWith(FACE_HOST)) {
                return chain.proceed(originalRequest);
            }
            HashMap<String, String> map = new HashMap<>();
            //新版接口获取token
            TokenInfoData tokenInfoData = TokenManager.getInstance().getToken();

            // GET requests go out unchanged, without the timestamp, openId or token headers.
            if ("GET".equals(originalRequest.method())) {
                return chain.proceed(originalRequest);
            }
            RequestBody oldBody = originalRequest.body();
            // Bodies that are neither FormBody nor JsonRequestBody, including a null body, are
            // replaced with an empty JSON object.
            String params = "{}";
            if (oldBody instanceof FormBody) {
                FormBody formBody = (FormBody) oldBody;
                for (int i = 0; i < formBody.size(); i++) {
                    String data = formBody.value(i);
                    // Newlines are stripped from each form value; a repeated field name keeps only
                    // its last value because the map overwrites earlier entries.
                    if (data.contains("\n")) {
                        data = data.replace("\n", "");
                    }
                    map.put(formBody.name(i), data);
                }
                params = mGson.toJson(map);
            } else if (oldBody instanceof JsonRequestBody) {
                JsonRequestBody jsonBody = (JsonRequestBody) oldBody;
                params = jsonBody.getContent();
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            LoginInfo loginInfo = SipInfoManager.getInstance().getLoginInfo();
            // An empty string from JsonRequestBody is also sent as {}.
            RequestBody body = RequestBody.create(JSON, TextUtils.isEmpty(params) ? "{}" : params);
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "intercept 1: " + (TextUtils.isEmpty(params) ? "{}" : params));
                Log.d(TAG, "intercept 2: " + JavaRequestUtil.mapJsonString(params, timestamp));
            }
            // Content-Length is recomputed from the new JSON body, whose size can differ from the
            // original; post(body) makes any non-GET method, such as PUT or DELETE, go out as
            // POST. Missing login info or token yields empty header values rather than omitted
            // headers.
            Request newRequest = originalRequest.newBuilder()
                    .removeHeader(CONTENT_TYPE).addHeader(CONTENT_TYPE, STRING_JSON)
                    .removeHeader(HEADER_CONTENT_LENGTH)
                    .addHeader(HEADER_TIME_STAMP, timestamp)
                    .addHeader(HEADER_CONTENT_LENGTH, String.valueOf(body.contentLength()))
                    .addHeader(OPEN_ID, loginInfo != null && loginInfo.getSdkInfo() != null ? loginInfo.sdkInfo.getOpenId() : "")
                    .addHeader(NEW_HEADER, tokenInfoData != null ? tokenInfoData.getAccessToken() : "")
                    .post(body)
                    .build();
            Response response = chain.proceed(newRequest);
            if (DLog.isDebug) {
                DLog.i(TAG, String.format("path:[%s] code:[%d]",
                        newRequest.url(),
                        response.code()));
            }

            //token 过期
            if (response.code() == 426) {
                // The content type is read before the original body is closed, so the replacement
                // keeps it while the old body's resources are released.
                MediaType expiredType = response.body().contentType();
                response.body().close();
                // Rewritten to 200 so callers parse a normal response and find the code 40426 in
                // the JSON instead of an HTTP error.
                response = response.newBuilder()
                        .code(200)
                        .message("token is expire.")
                        .body(
                                ResponseBody.create(expiredType,
                                        "{\"code\":\"40426\",\"message\":\"Your login has expired\"}")
                        )
                        .build();
            }
            return response;
        }
    }

    /**
     * 解密拦截器
     */
    static class DecryptInterceptor implements Interceptor {
        static final Charset UTF8 = Charset.forName("utf-8");
        String jalnelixHostUrl;

        public DecryptInterceptor(String jalnelixHostUrl) {
            this.jalnelixHostUrl = jalnelixHostUrl;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            String pathString = request.url().toString();
            // Only responses from this manager's host are touched; those from other hosts pass
            // through as they came.
            if (pathString.startsWith(jalnelixHostUrl)) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    BufferedSource source = responseBody.source();
                    String bodyString = "";
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        // Falls back to UTF-8 when the content type names no charset.
                        charset = contentType.charset(UTF8);
                    }
                    // contentLength is -1 when unknown, so chunked bodies are still read; only a
                    // declared length of zero keeps the original body.
                    if (responseBody.contentLength() != 0) {
                        // Reading consumes the buffered source, so each path below installs a new
                        // body holding bodyString.
                        bodyString = buffer.readString(charset);
                        if (!TextUtils.isEmpty(bodyString)) {
                            // A body not starting with a brace is treated as AES ciphertext; if
                            // decryption throws, the error is logged and the undecrypted text is
                            // passed on.
                            if (!bodyString.startsWith("{")) {
                                try {
                                    bodyString = String.valueOf(AESUtils.decryptData(bodyString)).trim();
                                } catch (Exception e) {
                                    DLog.e(TAG, "decode Failed: " + e.getMessage());
                                }
                            }
                            response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
                        } else {
                            response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
                        }
                        //更新解密Response
                        response = response.newBuilder().body(ResponseBody.create(contentType, bodyString)).build();
                    }
                }
            }

            return response;
        }
    }
}
