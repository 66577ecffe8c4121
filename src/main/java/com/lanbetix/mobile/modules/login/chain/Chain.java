/*
 * Steps through a chain of interceptors that can be started, advanced, suspended or cancelled.
 */
package com.lanbetix.mobile.modules.login.chain;

public interface Chain {

    void cancel();

    void start();

    void next();

    void suspend();

    interface Interceptor {
        void process(Chain chain);
    }

}
