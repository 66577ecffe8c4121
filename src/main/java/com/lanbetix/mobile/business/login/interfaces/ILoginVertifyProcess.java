/*
 * Callback contract for a login verification step: it reports success or failure and registers
 * RxJava disposables.
 */
package com.lanbetix.mobile.business.login.interfaces;

import io.reactivex.disposables.Disposable;

public interface ILoginVertifyProcess {
    void addDisposeCallback(Disposable disposable);

    void successVertifyProcess(Object data, int code, String message);

    void failedVertifyProcess(Object data, int code, String message);
}
