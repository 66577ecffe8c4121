/*
 * Builds and caches Retrofit service proxies for the service at BSHConfig.getLinDaoUrl(), whose
 * request bodies carry common parameters and an MD5 signature. initManager sets up a Lazy Retrofit
 * with RxJava2 call adapters, a converter factory that signs Map and JsonObject bodies, and an
 * OkHttp client whose handler turns form bodies into signed JSON. obtainRetrofitService runs
 * initManager while mRetrofit is null and keeps one proxy per interface. Both signing paths meet
 * in addPublicParam: it adds the device id, an incrementing request id, the app id and a time in
 * seconds, then sorts the keys, joins key=value pairs with "&", appends the signing key, hashes
 * with MD5 and stores the result as "sign".
 */
package com.lanbetix.mobile.business.repository;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.common.Lazy;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.CacheProvider;
import com.lanbetix.mobile.component.cache.CacheType;
import com.lanbetix.mobile.component.http.GlobalHttpHandler;
import com.lanbetix.mobile.component.http.HttpHolder;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.Md5Coder;
import com.lanbetix.mobile.utils.Preconditions;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LDRepositoryManager implements IRepositoryManager {
    private static final String TAG = "Bsh.LinDaoRepository";

    /**
     * Created on first getInstance call; the constructor is private, so callers go through
     * getInstance.
     */
    private static LDRepositoryManager sInstance = null;
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    /**
     * Assigned by initManager; obtainRetrofitService calls initManager while this is still null.
     */
    private Lazy<Retrofit> mRetrofit;
    private Cache.Factory mCacheFactory;
    /**
     * Built from mCacheFactory on the first obtainRetrofitService call and keyed by each service
     * interface's canonical name.
     */
    private Cache<String, Object> mRetrofitServiceCache;
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_REQUEST_ID = "requestId";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_EIDS = "eids";
    private static final String KEY_TIME = "time";
    private static final int LD_APPID = 1101;
    private static final String LD_SIGN_KEY = "YOUR_LD_SIGN_KEY";
    /**
     * Shared by every request; getAndAdd returns the old value, so the first id handed out is "0",
     * then "1", and so on.
     */
    private static final AtomicInteger sRequestIDGenerator = new AtomicInteger();

    private LDRepositoryManager() {
    }

    public static LDRepositoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new LDRepositoryManager();
        }
        return sInstance;
    }

    /**
     * Each run replaces mRetrofit and mCacheFactory. The Retrofit it describes sends all body
     * parameters through LinDaoConverterFactory, so Map and JsonObject bodies are signed there.
     */
    static synchronized void initManager() {
        LDRepositoryManager repositoryManager = getInstance();
        repositoryManager.mRetrofit = new Lazy<>(() -> new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new LinDaoConverterFactory(GsonUtils.getGson()))
                .baseUrl(getLDDomain())
                .client(repositoryManager.getClient())
                .build());
        repositoryManager.mCacheFactory = CacheProvider.providerCacheFactory();
    }

    /**
     * The handler passed here rewrites form-encoded requests into signed JSON before they are
     * sent.
     */
    private OkHttpClient getClient() {
        return HttpHolder.providerOKHttpClient(null, null, new LDGlobalHttpHandlerImpl());
    }

    private static String getLDDomain() {
        return BSHConfig.getLinDaoUrl();
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (mRetrofit == null) {
            initManager();
        }
        if (mRetrofitServiceCache == null) {
            mRetrofitServiceCache = mCacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
        }
        Preconditions.checkNotNull(mRetrofitServiceCache,
                "Cannot return null from a Cache.Factory#build(int) method");
        // Unchecked cast; because the key is the canonical name, later calls for the same
        // interface return the same proxy instead of calling create again.
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    Lazy<Retrofit> getRetrofit() {
        return mRetrofit;
    }

    /**
     * Adds the common parameters and the MD5 signature over the sorted key=value pairs.
     */
    private static void addPublicParam(JsonObject jsonObject, HashMap<String, Object> hashMap) {
        // Kept as an Integer, so the JSON body holds a number, and the signed string renders it as
        // "1101".
        Integer appId = LD_APPID;
        if (jsonObject != null) {
            // Drops any earlier sign first so the old value is neither hashed nor left behind when
            // a body is signed a second time.
            jsonObject.remove(KEY_SIGN);
            jsonObject.addProperty(KEY_EIDS, BSHConfig.getDeviceGuid());
            jsonObject.addProperty(KEY_REQUEST_ID, Integer.toString(sRequestIDGenerator.getAndAdd(1)));
            jsonObject.addProperty(KEY_APP_ID, appId);
            // Seconds since the epoch, not milliseconds.
            jsonObject.addProperty(KEY_TIME, System.currentTimeMillis() / 1000);

            // The key set now includes the four common parameters, so they are signed along with
            // the caller's own fields.
            List<String> keys = new ArrayList<>(jsonObject.keySet());
            // Plain String.compareTo order by UTF-16 code units: "appId" < "eids" < "requestId" <
            // "time", and any uppercase key sorts before every lowercase one.
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            StringBuilder builder = new StringBuilder();
            JsonElement jsonElement;
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                jsonElement = jsonObject.get(key);
                String value = "";
                // Array values add an empty value while their key is still listed, for example
                // "ids=&".
                if (!(jsonElement instanceof JsonArray)) {
                    // Strings go in without quotes, numbers as text, nested objects as their JSON
                    // text, and JSON null as an empty value.
                    value = (jsonElement == null || jsonElement.isJsonNull()) ? ""
                            : jsonElement.isJsonObject() ? jsonElement.toString() : jsonElement.getAsString();
                }
                // For a body {"name":"x"} the string is
                // "appId=1101&eids=<guid>&name=x&requestId=0&time=<secs>", followed directly by
                // the signing key.
                if (0 != i) {
                    builder.append("&");
                }
                builder.append(key).append("=").append(value);
            }
            // The key is appended straight after the last value, with no separator.
            builder.append(LD_SIGN_KEY);
            String sign = Md5Coder.md5(builder.toString());
            // Added only after hashing, so the sign never covers itself.
            jsonObject.addProperty(KEY_SIGN, sign);
        }

        // Same steps for map bodies. Values are rendered by objToString, and this branch takes its
        // own request id from the shared counter.
        if (hashMap != null) {
            hashMap.remove(KEY_SIGN);
            hashMap.put(KEY_EIDS, BSHConfig.getDeviceGuid());
            hashMap.put(KEY_REQUEST_ID, Integer.toString(sRequestIDGenerator.getAndAdd(1)));
            hashMap.put(KEY_APP_ID, appId);
            hashMap.put(KEY_TIME, System.currentTimeMillis() / 1000);

            List<String> keys = new ArrayList<>(hashMap.keySet());
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (0 != i) {
                    builder.append("&");
                }
                String key1 = keys.get(i);
                Object obj = hashMap.get(key1);
                String str = objToString(obj);
                builder.append(key1).append("=").append(str);
            }
            builder.append(LD_SIGN_KEY);
            String sign = Md5Coder.md5(builder.toString());
            hashMap.put(KEY_SIGN, sign);
        }
    }

    /**
     * Gives the text each map value adds to the signed string. Null values and every list or array
     * kind add an empty value, strings and numbers add their plain text, and any other object adds
     * its GsonUtils JSON text.
     */
    private static String objToString(Object value) {
        if (null == value) {
            return "";
        } else if (value instanceof String) {
            return value.toString();
        } else if (value instanceof Number) {
            return String.valueOf(value);
        } else if (value instanceof List) {
            return "";
        } else if (value instanceof JsonArray) {
            return "";
        } else if (value instanceof JSONArray) {
            return "";
        } else {
            return GsonUtils.toJson(value);
        }
    }


    /**
     * Convert * to json request body.
     */
    private static class LDGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        LDGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Signs the caller's object in place before writing it, so the added keys and the sign
            // appear in the JSON that is sent. A Map body must be a HashMap, or the cast throws
            // ClassCastException.
            if (value instanceof Map) {
                LDRepositoryManager.addPublicParam(null, (HashMap<String, Object>) value);
            } else if (value instanceof JsonObject) {
                LDRepositoryManager.addPublicParam((JsonObject) value, null);
            }

            Buffer buffer = new Buffer();
            // Serializes through the type's Gson adapter into an okio buffer as UTF-8.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer into the buffer; reading the bytes before this could give
            // an incomplete body.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Convert * to json request body.
     */
    private static class LinDaoConverterFactory extends Converter.Factory {
        private final Gson gson;
        private final GsonConverterFactory gsonConverterFactory;

        public LinDaoConverterFactory(Gson gson) {
            this.gson = gson;
            this.gsonConverterFactory = GsonConverterFactory.create(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(
                Type type,
                Annotation[] annotations,
                Retrofit retrofit) {
            // Responses are parsed by the stock Gson converter, unchanged.
            return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations,
                                                              Retrofit retrofit) {
            // Returns the signing converter for every body type, with a raw adapter looked up from
            // the same Gson.
            TypeToken<?> typeToken = TypeToken.get(type);
            TypeAdapter adapter = gson.getAdapter(typeToken);
            LDGsonRequestBodyConverter requestBodyConverter = new LDGsonRequestBodyConverter<>(gson, adapter);
            return requestBodyConverter;
        }
    }

    /**
     * Rewrites form bodies as signed JSON bodies.
     */
    private static class LDGlobalHttpHandlerImpl implements GlobalHttpHandler {
        static final String HEADER_CONTENT_LENGTH = "Content-Length";

        @Override
        public Response onHttpResultResponse(okhttp3.Interceptor.Chain chain, Response response) {
            // Responses pass through unchanged.
            return response;
        }

        @Override
        public Request onHttpRequestBefore(okhttp3.Interceptor.Chain chain, Request request) {
            // Only form bodies are rewritten; other requests go out as they are.
            if (request.body() instanceof FormBody) {
                JsonObject jsonObject = new JsonObject();
                FormBody formBody = (FormBody) request.body();
                // Form values are strings, so they are signed as plain text; if a field name
                // repeats, addProperty keeps only the last value.
                for (int i = 0; i < formBody.size(); i++) {
                    jsonObject.addProperty(
                            formBody.name(i), formBody.value(i));
                }

                LDRepositoryManager.addPublicParam(jsonObject, null);

                String requestBodyJson = jsonObject.toString();
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE, requestBodyJson);
                // The body is written into a buffer only to measure its byte length for the
                // Content-Length header.
                Buffer buffer = new Buffer();
                try {
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // post replaces the method and body, so the rewritten request is a POST carrying a
                // JSON content type.
                Request newRequest = request.newBuilder()
                        .post(requestBody)
                        .header(HEADER_CONTENT_LENGTH, String.valueOf(buffer.size()))
                        .build();
                return newRequest;
            }
            return request;
        }
    }
}
