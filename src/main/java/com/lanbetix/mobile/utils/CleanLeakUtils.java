/*
 * Clears views that the system InputMethodManager still holds so that they do not keep a given
 * context alive. A static initializer looks up four private fields of InputMethodManager once by
 * reflection and makes them accessible. fixInputMethodManagerLeak then reads each of these fields
 * from the context's InputMethodManager and sets it to null when the held view belongs to that
 * context. When the held view has a different context, fixNestedContextLeak checks whether it is a
 * window decor view whose content root belongs to the context; getActivity unwraps contexts for
 * that check.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CleanLeakUtils {
    /**
     * Set after the first attempt to find mContentRoot, whether or not it succeeded, so a missing
     * field is looked up only once and field_mContentRoot then stays null.
     */
    private static boolean init_mContentRoot = false;
    private static Field field_mContentRoot = null;
    private static final Field[] FIELDS;
    static {
        // Fields that cannot be found or made accessible are skipped, so FIELDS may hold fewer
        // than four entries or none.
        final String[] arr_field = new String[]{"mLastSrvView",
                "mCurRootView",
                "mServedView",
                "mNextServedView"};
        ArrayList<Field> fields = new ArrayList<>(arr_field.length);
        for (String name : arr_field) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    fields.add(field);
                }
            } catch (Throwable ignored) {
            }
        }
        FIELDS = new Field[fields.size()];
        fields.toArray(FIELDS);
    }

    /**
     * 当InputMethodManager注册set到context之外时调用此方法处理泄露
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        Field[] fields = FIELDS;
        if (fields != null) {
            if (fields.length == 0) {
                return;
            }
            // counts only fields that were not cleared through the nested context check
            int i = 0;
            for (Field field : fields) {
                try {
                    // A null or non-View value is skipped, but the loop still reaches the counter
                    // below.
                    Object view = field.get(imm);
                    if (view instanceof View) {
                        View temp = (View) view;
                        if (temp.getContext() != context) {
                            // The nested check is tried only while no field has yet reached the
                            // counter. Example: if the first field holds a decor view whose
                            // content root is in context, it is cleared and i stays 0. If the
                            // first field instead held a view of context, it is cleared and i
                            // becomes 1, so a later foreign view makes the method return and
                            // leaves the remaining fields as they are.
                            if (i == 0 && fixNestedContextLeak(context, temp)) {
                                field.set(imm, null);
                                continue;
                            } else {
                                return;
                            }
                        } else {
                            field.set(imm, null);
                        }
                    }
                } catch (Throwable t) {
                    // A failed get or set is printed and the loop moves on to the next field.
                    t.printStackTrace();
                }
                i++;
            }
        }
    }

    /**
     * Returns true only when the view's runtime class is the platform DecorView and its
     * mContentRoot view belongs to context, either directly or through the Activity found by
     * unwrapping the root's context.
     */
    public static boolean fixNestedContextLeak(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        String className = view.getClass().getName();
        if (className.equals("com.android.internal.policy.DecorView")) {

            if (!init_mContentRoot) {
                Field field = null;
                try {
                    // The field is looked up on the view's own runtime class, and this happens
                    // only on the first decor view seen.
                    field = view.getClass().getDeclaredField("mContentRoot");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (field != null) {
                    field.setAccessible(true);
                    field_mContentRoot = field;
                }
                init_mContentRoot = true;
            }
            View contentRoot = null;
            try {
                if (field_mContentRoot != null) {
                    Object contentRootValue = field_mContentRoot.get(view);
                    if (contentRootValue instanceof View) {
                        contentRoot = (View) contentRootValue;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (contentRoot != null) {
                Context contentRootContext = contentRoot.getContext();
                // Example: the root's context is a wrapper whose base is the activity passed in,
                // so getActivity unwraps it to that activity and the method returns true.
                if (contentRootContext == context || context == getActivity(contentRootContext)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows the base-context chain of ContextWrapper instances until it reaches an Activity. It
     * returns null for null, for the Application, or for a context that is neither an Activity nor
     * a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Application) {
            // application context is not tied to an activity
            return null;
        }
        // Checked before ContextWrapper because an Activity is itself a ContextWrapper.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
