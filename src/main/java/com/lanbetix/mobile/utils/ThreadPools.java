/*
 * Lazily starts background HandlerThreads and hands out Handlers bound to them. getThreadHandler
 * serves general work on one thread. getThreadHandlerIncludeMainLooper uses a second thread, which
 * first runs forceSetMainLooper so that thread's own Looper entry points to the main Looper.
 * Neither thread is ever quit here.
 */
package com.lanbetix.mobile.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 线程工具，提供一个可以操作的Looper 对象 以及 handler对象。
 *
 *
 */

public class ThreadPools {

    private static volatile HandlerThread sHandlerThread = null;

    public static Looper getThreadLooper() {
        // Double-checked locking on the volatile field starts the thread at most once. getLooper()
        // then waits until the thread has prepared its Looper.
        if (sHandlerThread == null) {
            synchronized (ThreadPools.class) {
                if (sHandlerThread == null) {
                    sHandlerThread = new HandlerThread("bsh-thread-looper");
                    sHandlerThread.start();
                }
            }
        }
        return sHandlerThread.getLooper();
    }

    //使用时只通过这个handler 发送runnable 和 message，不使用它绑定的looper

    private static Handler sThreadHandler = null;

    public static Handler getThreadHandler() {
        if (sThreadHandler == null)
            sThreadHandler = new Handler(getThreadLooper());
        return sThreadHandler;
    }


    private static HandlerThread sMainLooperThread = null;

    //主要用于修改main looper的handler
    private static Looper getThreadLooperIncludeMain() {
        if (sMainLooperThread == null) {
            synchronized (ThreadPools.class) {
                if (sMainLooperThread == null) {
                    sMainLooperThread = new HandlerThread("bsh-main-looper-thread");
                    sMainLooperThread.start();
                }
            }
        }
        return sMainLooperThread.getLooper();
    }

    private volatile static Handler mMainLooperThreadHandler = null;

    public static Handler getThreadHandlerIncludeMainLooper() {
        if (mMainLooperThreadHandler == null) {
            mMainLooperThreadHandler = new Handler(getThreadLooperIncludeMain());
            // Posted as the first message, so forceSetMainLooper runs on the new thread itself,
            // before any later message.
            mMainLooperThreadHandler.post(ThreadPools::forceSetMainLooper);
        }
        return mMainLooperThreadHandler;
    }

    /**
     * 通过反射把当前线程的 Looper 设为主线程的 Looper
     */
    private static void forceSetMainLooper() {
        try {
            // sThreadLocal is static, so the object passed to get() is ignored. Setting the
            // ThreadLocal affects only the calling thread, after which Looper.myLooper() there
            // returns the main Looper. Any failure is logged and swallowed.
            Field threadLocalField = Looper.class.getDeclaredField("sThreadLocal");
            if (threadLocalField != null) {
                threadLocalField.setAccessible(true);
                Object threadLocalObj = threadLocalField.get(Looper.getMainLooper());
                if (threadLocalObj instanceof ThreadLocal<?>) {
                    ((ThreadLocal<Looper>) threadLocalObj).set(Looper.getMainLooper());
                }
            }
            Log.i("ThreadPoolsTime", "forceSetMainLooper: success ");
        } catch (Throwable e) {
            Log.e("ThreadPoolsTime", "forceSetMainLooper: exception ", e);
            e.printStackTrace();
        }
    }
}
