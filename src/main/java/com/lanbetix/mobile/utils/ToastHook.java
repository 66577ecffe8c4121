/*
 * Creates toasts whose internal message handler is swapped through reflection, on Android 7.1.1
 * only, for a proxy that drops WindowManager.BadTokenException. This keeps the app from crashing
 * when a toast is shown after its window token is gone; on other versions the toast is left
 * unchanged.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHook {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        hookToast(toast);
        return toast;
    }

    public static void showText(Context context, CharSequence msg, int duration) {
        makeText(context, msg, duration).show();
    }

    /**
     * Reads the private Toast field mTN and then its mHandler field; if either field is missing or
     * inaccessible, the stack trace is printed and the toast keeps its original handler.
     */
    public static void hookToast(Toast toast) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) { //7.1.1这个版本针对 Toast 的bug
            try {
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);
                Object tn = field.get(toast);
                field = tn.getClass().getDeclaredField("mHandler");
                field.setAccessible(true);
                Handler handler = (Handler) field.get(tn);
                field.set(tn, new HandlerProxy(handler));

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main looper and forwards each message straight to the wrapped handler's
     * handleMessage, discarding a BadTokenException instead of letting it propagate.
     */
    private static class HandlerProxy extends Handler {
        private Handler mHandler;

        public HandlerProxy(Handler mHandler) {
            super(Looper.getMainLooper());
            this.mHandler = mHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }


}
