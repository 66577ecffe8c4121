package com.jalnelix.sdk.core;

import com.google.gson.JsonParseException;
import com.jalnelix.log.DLog;
import com.jalnelix.sdk.core.exception.CustomerThrowable;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one platform request. Every error reaches onError(CustomerThrowable): platform
 * failures keep their code, network failures become 1001, unreadable replies 1002, anything else
 * 1009. After an error onComplete() still runs, so the clean-up done there always happens.
 * cancel() disposes the request.
 */
public abstract class NetworkSubscriber<T> implements Observer<T> {
    private static final String TAG = "NetworkSubscriber";
    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onError(Throwable e) {
        DLog.e(TAG, String.valueOf(e));
        CustomerThrowable throwable;
        if (e instanceof CustomerThrowable) {
            throwable = (CustomerThrowable) e;
        } else if (e instanceof HttpException) {
            throwable = new CustomerThrowable(e, ((HttpException) e).code(), "Network error");
        } else if (e instanceof IOException) {
            throwable = new CustomerThrowable(e, 1001, "Network error");
        } else if (e instanceof JsonParseException) {
            throwable = new CustomerThrowable(e, 1002, "Data could not be read");
        } else {
            throwable = new CustomerThrowable(e, 1009, "Unknown error");
        }
        onError(throwable);
        onComplete();
    }

    @Override
    public void onNext(T t) {
    }

    public void onError(CustomerThrowable e) {
    }

    @Override
    public void onComplete() {
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
