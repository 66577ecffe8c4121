/*
 * Shows app-styled toasts from any thread. The text, a tip type and a position are packed into a
 * message for a main-looper handler, which inflates the common_toast layout, places the toast and
 * shows it. All toasts share one Toast created on first display. The resource-id overloads and the
 * handler use the context stored by initContext, so initContext must be called first.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetix.mobile.base.R;

/**
 * 新的公共的消息提示的工具类，统一显示消息提示
 *
 */
public class UICommon {
    /**
     * Null until initContext runs, so any call that reaches it before then throws
     * NullPointerException.
     */
    private static Context sContext = null;

    public static void initContext(Context context) {
        sContext = context;
    }

    // 消息类别：错误、警告、普通
    public static enum TipType {
        error("ERROR"), warn("WARN"), info("INFO");

        TipType(String value) {
            this.value = value;
        }

        /**
         * Mutable through setValue, and enum constants are singletons, so a change is seen by
         * every user of that constant.
         */
        String value = "";

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Positions are compared with <, not ==: values below 10 center the toast vertically, 10 to 19
     * place it at the bottom, and 20 or above at the top.
     */
    public static final int SHOWBOTTOM = 10;// 底部显示
    public static final int SHOWTOP = 20;// 顶部显示

    /**
     * Created on the first message and reused afterwards; each later message replaces its view,
     * gravity and duration.
     */
    private static Toast sToast = null;

    // 距离顶部的像素偏移量
    public final static int TOAST_MARGIN_TOP_OFFSET = 50;

    public static void showShortToast(TipType tipType, String msg, int position) {
        if (android.text.TextUtils.isEmpty(msg)) {
            return;
        }

        showToast(msg, tipType, Toast.LENGTH_SHORT, position);
    }

    public static void showShortToast(TipType tipType, int msg, int position) {
        // 0 is treated as no message, since it is not a valid resource id.
        if (msg == 0) {
            return;
        }
        showToast(sContext.getString(msg), tipType, Toast.LENGTH_SHORT, position);
    }

    public static void showLongToast(TipType tipType, String msg, int position) {
        showToast(msg, tipType, Toast.LENGTH_LONG, position);
    }

    public static void showLongToast(TipType tipType, int msg, int position) {
        showToast(sContext.getString(msg), tipType, Toast.LENGTH_LONG, position);
    }

    public static void showToast(int strResId, TipType msgType, int duration, int position) {
        showToast(sContext.getString(strResId), msgType, duration, position);
    }

    /**
     * Bound to the main looper, so toast creation and display happen on the UI thread whichever
     * thread called showToast.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] objs = (Object[]) msg.obj;
            String strMsg = (String) objs[0];
            TipType msgType = (TipType) objs[1];
            int position = (int) objs[2];
            int duration = msg.arg2;

            int colorId;
            if (TipType.info == msgType) {
                colorId = R.color.common_brand_color;
            } else if (TipType.error == msgType) {
                colorId = R.color.common_alert_color;
            } else if (TipType.warn == msgType) {
                colorId = R.color.common_warn_color;
            } else {
                colorId = R.color.common_brand_color;
            }

            int gravityY = 0;

            // 针对部分机型离顶部更高一点
            String model = phoneModels();
            // These model strings get a 50-pixel offset in the center and top placements.
            if (model.equals("M045") || model.equals("M032") || model.equals("M351") || model.equals("M353") || model.equals("M040")) {
                gravityY = UICommon.TOAST_MARGIN_TOP_OFFSET;
            }
            if (sToast == null) {
                sToast = ToastHook.makeText(sContext, strMsg, duration);
            }

            LayoutInflater inflater = LayoutInflater.from(sContext);
            // inflate XML file
            View view = inflater.inflate(R.layout.common_toast, null);

            TextView tv = (TextView) view.findViewById(R.id.toastMessage);
            tv.setText(strMsg);

            sToast.setView(view);
            if (position < SHOWBOTTOM) {
                sToast.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.FILL_HORIZONTAL, 0, gravityY);
            } else if (position < SHOWTOP) {
                // Bottom placement is raised by a fifth of DisplayUtil.getShowHeight().
                sToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,
                        0, DisplayUtil.getShowHeight() / 5);
            } else {
                sToast.setGravity(Gravity.TOP |  Gravity.FILL_HORIZONTAL,
                        0, gravityY);
            }

            sToast.setDuration(duration);

            // Empty text is never shown, which also covers the long-toast overloads that skip the
            // emptiness check.
            if (!android.text.TextUtils.isEmpty(strMsg)) {
                sToast.show();
            }

        }
    };

    public static void showToast(String strMsg, TipType msgType, int duration, int position) {
        // The duration travels in arg2, and the text, type and position travel in an Object array
        // that the handler unpacks by index, so the order here must match.
        sHandler.sendMessage(sHandler.obtainMessage(0, 0, duration, new Object[]{strMsg, TipType.info, position}));
    }

    public static String phoneModels() {
        return Build.MODEL;
    }
}
