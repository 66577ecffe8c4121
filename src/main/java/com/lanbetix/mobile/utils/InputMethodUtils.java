/*
 * Shows, hides and blocks the soft keyboard for EditText fields and windows, using
 * InputMethodManager, window soft-input modes and reflection. The open helpers focus the field
 * before asking for the keyboard, and openSoftKeyboard then moves the caret to the end through
 * setEditTextSelectionToEnd. disableCopyAndPaste combines listeners with setInsertionDisabled,
 * which switches off hidden editor controllers through reflection. hideSystemKeyBoard stops the
 * keyboard from appearing on focus and falls back to a null input type. Every method is static
 * except keyBoxIsShow, which needs an instance.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InputMethodUtils {
    public InputMethodUtils() {
    }

    /**
     * 打开键盘
     */
    public static void openSoftKeyboard(Context context, EditText editText) {
        // Null arguments make this a no-op.
        if (context == null || editText == null) {
            return;
        }

        // Focus is requested first so that showSoftInput is asked for the field that holds focus.
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        setEditTextSelectionToEnd(editText);
    }

    /**
     * 禁止复制黏贴
     */
    public static void disableCopyAndPaste(final EditText editText) {
        if (editText == null) {
            return;
        }

        try {
            // Consuming long clicks and turning off long-clickable keeps a long press from
            // starting text selection.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//防止复制
                        setInsertionDisabled(editText);
                    }
                    // Returning false lets normal touch handling go on, so the field still takes
                    // focus and cursor placement. Only the editor flags are cleared, and this
                    // happens on each press.
                    return false;
                }
            });
            // Returning false from onCreateActionMode cancels the selection action mode, so no
            // copy or paste menu is built.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setInsertionDisabled(EditText editText) {
        try {
            // Reads the private mEditor of TextView, then clears both controller flags on
            // android.widget.Editor. If a field is missing on this platform version, the exception
            // is printed and the remaining steps are skipped.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the keyboard through the window's soft-input mode instead of InputMethodManager. Both
     * arguments must be non-null, or a NullPointerException is thrown.
     */
    public static void openSoftKey(final EditText editText, Activity activity) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 设置EditText焦点到最后一个字符之后
     */
    public static final void setEditTextSelectionToEnd(EditText edittext) {
        final Editable editable = edittext.getEditableText();
        // Setting the selection to the text length puts the cursor after the last character. An
        // empty field gives position 0.
        Selection.setSelection(editable, editable.toString().length());
    }

    public static void closeSoftKeyboard(Activity activity) {
        // peekDecorView does not create the decor view, so this does nothing until the decor view
        // exists. Its window token lets the keyboard be hidden whatever view holds focus.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleSoftKeyboardState(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden, and hides it if it was shown without being forced.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 是否弹出输入框
     */
    public boolean keyBoxIsShow(Activity activity) {
        boolean result = false;
        // Returns true only while the mode is still unspecified, and in that case switches it to
        // hidden as a side effect, so a second call returns false.
        int softInputMode = activity.getWindow().getAttributes().softInputMode;

        if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            result = true;
        }
        return result;
    }

    public static void hideSystemKeyBoard(EditText editText) {
        if (editText == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The keyboard is hidden only when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // 通过反射关闭获取焦点时弹出软键盘，方法名随系统版本不同
        String methodName = null;
        // API 16 and later use setShowSoftInputOnFocus, and API 14 and 15 use
        // setSoftInputShownOnFocus. Older versions leave methodName null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            // With no usable method, TYPE_NULL keeps the keyboard from showing but also changes
            // how the field accepts input.
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
