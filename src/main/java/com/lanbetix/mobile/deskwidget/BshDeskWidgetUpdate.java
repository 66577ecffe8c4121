/*
 * Calls BshWidget's static postUpdateWidget and updateWidget through reflection, finding the class
 * by its name string instead of referencing it directly. The class handle and each method handle
 * are cached in static fields on first use. If a method lookup yields null, the call is skipped
 * and the lookup is retried on the next call.
 */
package com.lanbetix.mobile.deskwidget;

import android.content.Context;

import com.lanbetix.mobile.utils.ReflectHack;

public class BshDeskWidgetUpdate {

    final static String WIDTH_CLASS = "com.lanbetix.mobile.deskwidget.BshWidget";

    static ReflectHack.HackClass widget_class;
    static ReflectHack.HackMethod post_method, update_method;

    public static void postUpdateWidget(Context context) {
        if (widget_class == null) {
            widget_class = new ReflectHack.HackClass(WIDTH_CLASS);
        }
        if (post_method == null) {
            post_method = widget_class.getMethod("postUpdateWidget", Context.class);
        }
        if (post_method != null) {
            post_method.invoke(null, context);
        }

    }

    public static void updateWidget(Context context) {
        if (widget_class == null) {
            widget_class = new ReflectHack.HackClass(WIDTH_CLASS);
        }
        if (update_method == null) {
            update_method = widget_class.getMethod("updateWidget", Context.class);
        }
        if (update_method != null) {
            update_method.invoke(null, context);
        }
    }

}
