/*
 * Keeps the focused owner name, phone or SMS-code field of SelfAuthEditRoomFragment visible above
 * the soft keyboard inside a NestedScrollView. Focus callbacks record the focused field in scroll.
 * A global-layout callback then scrolls the view when the keyboard covers that field. listener()
 * and unlistener() attach and detach both kinds of callback together, and isListener keeps
 * repeated calls from registering twice. A window-focus callback, inactive until
 * setInterceptor(false), makes the three fields unfocusable while the window loses focus and
 * restores them when it returns.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

public class SelfAuthEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener {

    /**
     * Starts true, so the window-focus callback does nothing until setInterceptor(false) is
     * called.
     */
    private boolean isInterceptor = true;
    private boolean isListener;
    /**
     * The field currently kept in view; when it is null, onGlobalLayout does nothing.
     */
    private View scroll;
    private NestedScrollView main;
    private SelfAuthEditRoomFragment mFragment;

    public SelfAuthEditLayoutListener(SelfAuthEditRoomFragment fragment, NestedScrollView scrollView) {
        mFragment = fragment;
        main = scrollView;
        // The window-focus listener needs API 18, so older devices get only the keyboard
        // scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            scrollView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                boolean isFocusable = true;

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (isInterceptor) {
                        return;
                    }
                    // With no tracked field and the fields still focusable there is nothing to do;
                    // once they were disabled, the call goes on so that regained focus re-enables
                    // them.
                    if (scroll == null && isFocusable) {
                        return;
                    }
                    if (hasFocus) {
                        isFocusable = true;
                        mFragment.mViewBinding.etOwnerPhone.setFocusable(true);
                        mFragment.mViewBinding.etOwnerSMSCode.setFocusable(true);
                        mFragment.mViewBinding.etOwnerName.setFocusable(true);
                        // setFocusable(false) also clears focusable-in-touch-mode, so both flags
                        // must be restored for taps to focus the fields again.
                        mFragment.mViewBinding.etOwnerPhone.setFocusableInTouchMode(true);
                        mFragment.mViewBinding.etOwnerSMSCode.setFocusableInTouchMode(true);
                        mFragment.mViewBinding.etOwnerName.setFocusableInTouchMode(true);
                    } else {
                        if (scroll != null) {
                            scroll.clearFocus();
                            scroll = null;
                        }
                        isFocusable = false;
                        mFragment.mViewBinding.etOwnerPhone.setFocusable(false);
                        mFragment.mViewBinding.etOwnerSMSCode.setFocusable(false);
                        mFragment.mViewBinding.etOwnerName.setFocusable(false);
                    }
                }
            });
        }
    }

    public void setInterceptor(boolean interceptor) {
        isInterceptor = interceptor;
    }

    void listener() {
        if (!isListener) {
            main.getViewTreeObserver().addOnGlobalLayoutListener(this);
            isListener = true;
            if (scroll == null) {
                // Seeds the name field so the first layout pass can bring it into view before any
                // focus event arrives.
                scroll = mFragment.mViewBinding.etOwnerName;
            }
            mFragment.mViewBinding.etOwnerName.setOnFocusChangeListener(this);
            mFragment.mViewBinding.etOwnerPhone.setOnFocusChangeListener(this);
            mFragment.mViewBinding.etOwnerSMSCode.setOnFocusChangeListener(this);
        }
    }

    void unlistener() {
        if (isListener) {
            isListener = false;
            scroll = null;
            main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mFragment.mViewBinding.etOwnerName.setOnFocusChangeListener(null);
            mFragment.mViewBinding.etOwnerPhone.setOnFocusChangeListener(null);
            mFragment.mViewBinding.etOwnerSMSCode.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void onGlobalLayout() {

        if (scroll == null) {
            return;
        }

        Rect r = new Rect();
        // 获取当前页面窗口的显示范围
        main.getWindowVisibleDisplayFrame(r);
        int screenHeight = main.getRootView().getHeight();
        int heightDifference = screenHeight
                - r.bottom;
        // For example, a root height of 2000 with a visible bottom of 1200 gives 800, which is
        // more than 500, so the keyboard counts as shown.
        if (heightDifference > (screenHeight / 4)) {// 说明键盘是弹出状态

            int[] location = new int[2];
            scroll.getLocationInWindow(location);
            int editBottom = location[1] + scroll.getHeight();
            // A field with top 1100 and height 150 ends at 1250, which against a visible bottom of
            // 1200 scrolls down by 50 px.
            int value = editBottom - r.bottom;
            if (value > 0) {
                main.scrollBy(0, value);
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            scroll = v;
        } else {
            // Only the tracked field's own loss clears it, so a loss reported by another view
            // leaves the current target in place.
            if (v == scroll) {
                scroll = null;
            }
        }
    }
}
