/*
 * Walks child views to report their state and builds the rect bounding the valid area.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.Context;
import android.graphics.Rect;

public interface IViewReportController {
    /**
     * 遍历并上报所有子View上报状态
     */
    void checkAllChildReport();

    /**
     * 创建有效范围的边界
     */
    Rect createValidRect(Context context);
}
