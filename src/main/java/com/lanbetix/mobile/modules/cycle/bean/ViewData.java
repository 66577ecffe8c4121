/*
 * Lists the integer view types a list row can report. The ViewType IntDef limits getViewType to
 * these values when the code is checked.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表视图数据
 */
public interface ViewData {

    /**
     * This value is left out of the ViewType IntDef, so an implementation returning -1 from
     * getViewType would be flagged by Android's annotation checks.
     */
    int VIEW_TYPE_UNKWON = -1;
    int VIEW_TYPE_TEXT = 0;
    int VIEW_TYPE_ONE_IMAGE = 1;
    int VIEW_TYPE_NINE_IMAGE = 2;
    int VIEW_TYPE_NEW_MESSAGE = 3;
    int VIEW_TYPE_PRAISE = 4;
    int VIEW_TYPE_COMMENT = 5;
    int VIEW_TYPE_NATIVE_APP = 6;
    int VIEW_TYPE_ABNORMAL = 7;

    /**
     * Source retention keeps the annotation for build-time checks only; nothing of it remains at
     * runtime.
     */
    @IntDef({VIEW_TYPE_TEXT, VIEW_TYPE_ONE_IMAGE, VIEW_TYPE_NINE_IMAGE, VIEW_TYPE_NATIVE_APP
            , VIEW_TYPE_NEW_MESSAGE, VIEW_TYPE_PRAISE, VIEW_TYPE_COMMENT, VIEW_TYPE_ABNORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }

    /**
     * 视图类型
     *
     * @return 视图类型
     * @see ViewType
     * @see #VIEW_TYPE_TEXT
     * @see #VIEW_TYPE_ONE_IMAGE
     * @see #VIEW_TYPE_NINE_IMAGE
     */
    @ViewType
    int getViewType();
}
