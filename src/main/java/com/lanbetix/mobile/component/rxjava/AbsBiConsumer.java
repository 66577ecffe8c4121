/*
 * Adapts RxJava's two-argument callback so subclasses receive the result together with the error
 * as converted by ExceptionHandler, never the raw Throwable.
 */
package com.lanbetix.mobile.component.rxjava;

import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;

import io.reactivex.functions.BiConsumer;

public abstract class AbsBiConsumer<T> implements BiConsumer<T, Throwable> {
    @Override
    public void accept(T t, Throwable throwable) throws Exception {
        // Stays null on success, so subclasses should test error rather than t to tell outcomes
        // apart.
        BshCustomException error = null;
        if (throwable != null) {
            error = ExceptionHandler.handleErrorMessage(throwable);
        }
        accept(t, error);
    }

    public abstract void accept(T t, BshCustomException error);
}
