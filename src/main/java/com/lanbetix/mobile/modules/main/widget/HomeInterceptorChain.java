package com.lanbetix.mobile.modules.main.widget;

public interface HomeInterceptorChain {

    //开始 事件
    void start();

    //暂停 事件
    void suspend();

    //继续 事件
    void next();

    //取消 事件 : 无需理会事件
    void cancel();

    /**
     * process receives the chain so the interceptor can decide when to call next or another chain
     * method.
     */
    interface HomeInterceptor {
        void process(HomeInterceptorChain chain);
    }
}
