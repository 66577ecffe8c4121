/*
 * Contract a dynamic feed row implements: author data, text with fold state, activity button,
 * date, delete permission, comments, praise and images.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.Spannable;

import java.util.List;

public interface ICycleDynamic extends ViewData {
    String getHeadPortrait();

    String getUserNo();

    String getUserName();

    String getTopicSn();

    CharSequence getUserBarContent();

    boolean isOfficialDynamic();

    boolean showActivityButton();

    String activityButtonText();

    boolean isActivityBox();

    String activityLink();

    CharSequence getTextContent();

    boolean needFoldContent();

    void setShowAll(boolean isShowAll);

    boolean isShowAll();

    String getDate();

    boolean needDelete();

    List<? extends ICycleComment> getCommentList();

    List<? extends ICyclePraise> getPraiseList();

    Spannable getPraiseSpannable();

    List<? extends ImageData> getImages();

    /**
     * Defaults report a non-local row; LocalDynamicViewData overrides isLocalDynamic to return
     * true, and CycleDynamicBean keeps both defaults.
     */
    default boolean isLocalDynamic() {
        return false;
    }

    default boolean hasLocalFailed() {
        return false;
    }
}
