/*
 * Builds RxJava error-resume functions for Single, Flowable, Completable and Observable that
 * update an IAbnormalView before passing the failure on. Each is meant for onErrorResumeNext: when
 * the view reports isEmpty it shows the error view, otherwise it hides the abnormal view. The
 * throwable is then converted by ExceptionHandler.handleErrorMessage and emitted again as an error
 * of the same stream type, so subscribers still receive onError, only with the converted
 * exception. The four methods differ only in the error factory they call.
 */
package com.lanbetix.mobile.utils;

import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.widget.abnormal.IAbnormalView;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 *<b>description</b>: 异常工具类-配合 IAbnormalView 使用
 */
public class AbnormalUtils {

    public static <T> Function<Throwable, SingleSource<T>> autoHandleSingleErrorView(IAbnormalView iAbnormalView) {
        return throwable -> {
            // A null view skips the UI step; the error is still converted and re-emitted.
            if (null != iAbnormalView) {
                if (iAbnormalView.isEmpty()) {
                    iAbnormalView.showErrorView();
                } else {
                    iAbnormalView.hideAbnormalView();
                }
            }
            return Single.error(ExceptionHandler.handleErrorMessage(throwable));
        };
    }

    public static <T> Function<Throwable, Publisher<T>> autoHandleFlowableErrorView(IAbnormalView iAbnormalView) {
        return throwable -> {
            if (null != iAbnormalView) {
                if (iAbnormalView.isEmpty()) {
                    iAbnormalView.showErrorView();
                } else {
                    iAbnormalView.hideAbnormalView();
                }
            }
            return Flowable.error(ExceptionHandler.handleErrorMessage(throwable));
        };
    }

    /**
     * Not generic, since a Completable carries no item type.
     */
    public static Function<Throwable, Completable> autoHandleCompletableErrorView(IAbnormalView iAbnormalView) {
        return throwable -> {
            if (null != iAbnormalView) {
                if (iAbnormalView.isEmpty()) {
                    iAbnormalView.showErrorView();
                } else {
                    iAbnormalView.hideAbnormalView();
                }
            }
            return Completable.error(ExceptionHandler.handleErrorMessage(throwable));
        };
    }

    public static <T> Function<Throwable, Observable<T>> autoHandleObservableErrorView(IAbnormalView iAbnormalView) {
        return throwable -> {
            if (null != iAbnormalView) {
                if (iAbnormalView.isEmpty()) {
                    iAbnormalView.showErrorView();
                } else {
                    iAbnormalView.hideAbnormalView();
                }
            }
            return Observable.error(ExceptionHandler.handleErrorMessage(throwable));
        };
    }
}
