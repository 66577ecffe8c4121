package com.lanbetix.mobile.component.http;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's OkHttp clients. All share the connection pool and dispatcher of the default client.
 */
public final class HttpHolder {

    private static final int TIME_OUT_SECONDS = 15;

    private static volatile OkHttpClient sDefaultHttpClient;

    private HttpHolder() {
    }

    /** The plain client, for calls that need no app headers. */
    public static OkHttpClient getDefaultHttpClient() {
        if (sDefaultHttpClient == null) {
            synchronized (HttpHolder.class) {
                if (sDefaultHttpClient == null) {
                    sDefaultHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sDefaultHttpClient;
    }

    /**
     * A client with the given interceptors and the handler around each call.
     *
     * @param builder      the builder to start from, or null for one from the default client
     * @param interceptors extra interceptors, or null
     * @param handler      sees each request and response, or null
     */
    public static OkHttpClient providerOKHttpClient(OkHttpClient.Builder builder, List<Interceptor> interceptors,
                                                    final GlobalHttpHandler handler) {
        if (builder == null) {
            builder = getDefaultHttpClient().newBuilder();
        }
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onHttpRequestBefore(chain, chain.request());
                    Response response = chain.proceed(request);
                    return handler.onHttpResultResponse(chain, response);
                }
            });
        }
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }
}
