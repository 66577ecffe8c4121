/*
 * Describes a prompt dialog with a title, content and up to three buttons, where each setter
 * returns T so calls chain on the implementing type. Title, content and button text come as plain
 * strings or string resource IDs, and button colors as packed color ints.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.DialogInterface;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

public interface IPromptDialog<T extends IPromptDialog> {

    T setDialogTitle(String title);

    T setDialogTitle(@StringRes int resId);

    T setContent(CharSequence content);
    T setContent(@StringRes int resId);

    T setLeftButton(String text, OnDialogClickListener l);
    T setLeftButton(@StringRes int text, OnDialogClickListener l);
    void setTextMedium();

    /**
     * 这个方法已经废弃
     */
    @Deprecated
    T setCenterButton(String text, OnDialogClickListener l);

    /**
     * 这个方法已经废弃
     */
    @Deprecated
    T setCenterButton(@StringRes int text, OnDialogClickListener l);

    T setRightButton(String text, OnDialogClickListener l);
    T setRightButton(@StringRes int text, OnDialogClickListener l);

    T setLeftTextColor(@ColorInt int color);
    T setRightTextColor(@ColorInt int color);

    T setLeftButtonVisible(int visible);
    T setCenterButtonVisible(int visible);
    T setRightButtonVisible(int visible);

    @Deprecated
    T setNeutralButtonNotDismiss(@StringRes int text, OnDialogClickListener l);

    void dismiss();
    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setTitle(int resId);

    void setTitle(CharSequence title);

    /**
     * Two ways to display the dialog: through a FragmentManager under a tag, or directly.
     */
    void show(FragmentManager fragmentManager, String loading_tag);

    void show();
}
