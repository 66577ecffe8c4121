package com.lanbetix.mobile.modules.cycle.widget.device;

/**
 * System-bar sizes of the device in one orientation.
 */
public class DeviceInfo {
    public final boolean isPortrait;
    public final int statusBarH;
    public final int navigationBarH;
    public final int navigationBarHLandscape;
    public final int navigationBarW;

    public DeviceInfo(boolean isPortrait, int statusBarH, int navigationBarH, int navigationBarHLandscape, int navigationBarW) {
        this.isPortrait = isPortrait;
        this.statusBarH = statusBarH;
        this.navigationBarH = navigationBarH;
        this.navigationBarHLandscape = navigationBarHLandscape;
        this.navigationBarW = navigationBarW;
    }

    /**
     * The height the navigation bar takes from the bottom when shown: in landscape a phone puts it
     * at the side, so it takes none, while a tablet keeps it at the bottom.
     */
    public int getCurrentNavigationBarHeightWhenVisible(boolean isPortrait, boolean isPad) {
        if (isPortrait) {
            return navigationBarH;
        }
        return isPad ? navigationBarHLandscape : 0;
    }

    @Override
    public String toString() {
        return "DeviceInfo{isPortrait=" + isPortrait + ", statusBarH=" + statusBarH + ", navigationBarH=" + navigationBarH
                + ", navigationBarHLandscape=" + navigationBarHLandscape + ", navigationBarW=" + navigationBarW + '}';
    }
}
