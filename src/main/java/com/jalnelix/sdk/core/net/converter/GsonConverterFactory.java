/*
 * Wraps Retrofit's stock Gson converter factory around a caller-supplied Gson, so request and
 * response bodies follow that Gson's type adapters and naming rules. Both converter methods pass
 * their arguments straight through to the wrapped factory. Because the constructor is private,
 * create is the sole way to build one, and each call builds a new factory.
 */
package com.jalnelix.sdk.core.net.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson conversion of the platform's bodies with the SDK's Gson (Utils.getGSON()); the work is
 * done by Retrofit's own Gson converter.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Built once per instance and used for every converter this factory hands out.
     */
    private final retrofit2.converter.gson.GsonConverterFactory mDelegate;

    private GsonConverterFactory(Gson gson) {
        mDelegate = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mDelegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mDelegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
