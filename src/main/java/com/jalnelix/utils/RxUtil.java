/*
 * A platform call's DDHttpResponse stream goes through one of three unwrapping transformers, then
 * through rxSchedulerHelper for its threads. Each unwrapper uses flatMap. A bad reply becomes
 * onError, which ends the stream without emitting an item. A good reply emits exactly one value
 * and completes.
 */
package com.jalnelix.utils;

import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.model2.DDResponseList;
import com.jalnelix.sdk.modelv2.PageList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers shared by the platform calls: threads, and unwrapping the reply envelope. A reply
 * that is not a success becomes a CustomerThrowable with the platform's code and message; a
 * success without data becomes 1009.
 */
public class RxUtil {

    /**
     * Raw on purpose: callers name the type they expect after the later unwrapping step (e.g.
     * RxUtil.<PageList<X>>rxSchedulerHelper() over a DDHttpResponse stream), so the chain is
     * checked where its result is used, not here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ObservableTransformer rxSchedulerHelper() {
        // A new transformer is made on each call. subscribeOn puts the subscription and the
        // upstream request on the io pool. observeOn moves each later operator and the
        // subscriber's callbacks onto the main thread.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A success whose object is null still fails, with code 1009. A call that returns no data
     * should use handlerNetReturnSuccessString instead.
     */
    public static <T> ObservableTransformer<DDHttpResponse<T>, T> handlerNetResult() {
        return new ObservableTransformer<DDHttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<DDHttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<DDHttpResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(DDHttpResponse<T> response) {
                        // The success flag is checked first, so a failed reply reports its own
                        // code even when it also carries data.
                        if (!response.isSuccess()) {
                            return Observable.error(failure(response));
                        }
                        if (response.getObject() == null) {
                            return Observable.error(new CustomerThrowable(1009, "Unknown error"));
                        }
                        return Observable.just(response.getObject());
                    }
                });
            }
        };
    }

    /**
     * T is the PageList type the caller wants, e.g. RxUtil.<PageList<NoticeInfo>>handlerNetResultPageList().
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ObservableTransformer handlerNetResultPageList() {
        return new ObservableTransformer<DDHttpResponse, T>() {
            @Override
            public ObservableSource<T> apply(Observable<DDHttpResponse> upstream) {
                return upstream.flatMap(new Function<DDHttpResponse, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(DDHttpResponse response) {
                        if (!response.isSuccess()) {
                            return Observable.error(failure(response));
                        }
                        // If the object is not a DDResponseList, the cast throws inside the
                        // flatMap function, and RxJava delivers that exception as onError.
                        DDResponseList data = (DDResponseList) response.getObject();
                        if (data == null) {
                            return Observable.error(new CustomerThrowable(1009, "Unknown error"));
                        }
                        // Only the envelope's data is checked for null. Records and count go into
                        // the PageList exactly as they arrived.
                        return Observable.just((T) new PageList(data.records, data.count));
                    }
                });
            }
        };
    }

    /**
     * The reply's data is never read. Any successful reply, even one with a null object, emits
     * "success".
     */
    public static ObservableTransformer<DDHttpResponse, String> handlerNetReturnSuccessString() {
        return new ObservableTransformer<DDHttpResponse, String>() {
            @Override
            public ObservableSource<String> apply(Observable<DDHttpResponse> upstream) {
                return upstream.flatMap(new Function<DDHttpResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DDHttpResponse response) {
                        if (!response.isSuccess()) {
                            return Observable.error(failure(response));
                        }
                        return Observable.just("success");
                    }
                });
            }
        };
    }

    /**
     * getCode() can throw NumberFormatException. In that case the code falls back to 1000, and the
     * platform's message is still kept, null or not.
     */
    private static CustomerThrowable failure(DDHttpResponse<?> response) {
        int code;
        try {
            code = response.getCode();
        } catch (NumberFormatException e) {
            code = 1000;
        }
        return new CustomerThrowable(code, response.getMsg());
    }
}
