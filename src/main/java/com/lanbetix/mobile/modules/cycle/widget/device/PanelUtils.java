/*
 * Static helpers for window measures. getScreenRealHeight counts the whole display, while
 * getScreenHeightWithoutSystemUI counts only the visible frame, so the two differ by whatever
 * covers the window. isNavigationBarShow reads window insets on Android R and later, and otherwise
 * relies on the system UI flag and a framework dimen. The dimen helpers look up Android's own
 * dimen resources by name and return 0 when the name is not defined.
 */
package com.lanbetix.mobile.modules.cycle.widget.device;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Screen and system-bar measures the emoji keyboards use to work out the soft keyboard's height.
 */
public class PanelUtils {

    /**
     * Full height of the display, system bars included.
     */
    public static int getScreenRealHeight(Window window) {
        Point point = new Point();
        // getRealSize includes the system bar areas, unlike getSize.
        window.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Height of the window's visible frame, i.e. the display less the system bars and the soft
     * keyboard.
     */
    public static int getScreenHeightWithoutSystemUI(Window window) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a visible frame from top 80 to bottom 1400 gives 1320.
        return rect.bottom - rect.top;
    }

    public static boolean hasSystemUIFlag(Window window, int flag) {
        // Every bit of flag must be set; a flag of 0 always matches.
        return (window.getDecorView().getSystemUiVisibility() & flag) == flag;
    }

    public static boolean isNavigationBarShow(Context context, Window window) {
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // Insets are null until the view is attached; in that case the older check below is used.
        if (insets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The bar must be visible and take space at the bottom; a bar drawn at the side has
            // bottom 0 and reports false.
            return insets.isVisible(WindowInsets.Type.navigationBars())
                    && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
        }
        // The dimen only shows that the framework defines a bar height, not that this screen draws
        // a bar.
        return !hasSystemUIFlag(window, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) && getNavigationBarHeight(context) > 0;
    }

    static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    static int getNavigationBarHeightLandscape(Context context) {
        return getDimen(context, "navigation_bar_height_landscape");
    }

    static int getNavigationBarWidth(Context context) {
        return getDimen(context, "navigation_bar_width");
    }

    private static int getDimen(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, which is returned as height 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
