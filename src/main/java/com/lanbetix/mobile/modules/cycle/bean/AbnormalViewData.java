/*
 * View data with a fixed view type of 7, carrying a showType byte.
 */
package com.lanbetix.mobile.modules.cycle.bean;

public class AbnormalViewData implements ViewData {
    public byte showType;

    @Override
    public int getViewType() {
        return 7;
    }
}
