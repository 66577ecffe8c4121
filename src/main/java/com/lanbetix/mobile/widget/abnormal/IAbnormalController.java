/*
 * Defines how a screen switches between its normal content and an empty or error placeholder.
 * Overloads fill the placeholder's text and image either from values or from resource ids, and
 * further calls set the reload click handler, the background, bold text and the placeholder
 * layouts.
 */
package com.lanbetix.mobile.widget.abnormal;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IAbnormalController {
    void hide();
    void hideAbnormalOnly();
    void showError();
    void showEmpty();
    void showError(boolean showReload);
    void showError(String message, Drawable image, boolean showReload);
    void showError(CharSequence message, Drawable image);
    void showEmpty(CharSequence emptyText, Drawable image);
    void showError(int messageId, int imageId);
    void showEmpty(int emptyResId, int iconResId);
    boolean isShowing();
    void setOnReloadClickListener(View.OnClickListener listener);
    void setBackground(Drawable color);
    void setEmptyTextBold(boolean bold);
    void setErrorTextBold(boolean bold);

    void setContentView(View view);

    void setEmptyResourceLayout(int emptyResourceLayout);

    void setErrorResourceLayout(int errorResourceLayout);
}
