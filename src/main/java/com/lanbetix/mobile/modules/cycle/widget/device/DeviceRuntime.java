/*
 * Holds the window's orientation, tablet and navigation-bar flags. isPad is fixed at construction
 * from the screen size class. isPortrait and isNavigationBarShow change only when
 * getDeviceInfoByOrientation runs, which also reads the system-bar dimens through PanelUtils into
 * a new DeviceInfo.
 */
package com.lanbetix.mobile.modules.cycle.widget.device;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

/**
 * The window's current state (orientation, tablet, navigation bar shown) and its DeviceInfo.
 */
public class DeviceRuntime {
    private final Context context;
    private final Window window;
    public boolean isPortrait;
    public boolean isPad;
    public boolean isNavigationBarShow;

    public DeviceRuntime(Context context, Window window) {
        this.context = context;
        this.window = window;
        Configuration configuration = context.getResources().getConfiguration();
        // A large or xlarge screen layout counts as a tablet; the masked size values are compared
        // in order.
        isPad = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Refreshes the orientation and navigation-bar state and returns the bar sizes.
     */
    public DeviceInfo getDeviceInfoByOrientation(boolean cache) {
        // Any orientation other than landscape, undefined included, counts as portrait.
        isPortrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        isNavigationBarShow = PanelUtils.isNavigationBarShow(context, window);
        // Every call builds a new DeviceInfo from fresh resource reads.
        return new DeviceInfo(isPortrait, PanelUtils.getStatusBarHeight(context), PanelUtils.getNavigationBarHeight(context),
                PanelUtils.getNavigationBarHeightLandscape(context), PanelUtils.getNavigationBarWidth(context));
    }

    @Override
    public String toString() {
        return "DeviceRuntime{isPortrait=" + isPortrait + ", isPad=" + isPad + ", isNavigationBarShow=" + isNavigationBarShow + '}';
    }
}
