/*
 * Stands for the single "new messages" row of the circle feed as an ICycleDynamic, carrying only
 * an avatar, a text and a local-failure flag. Every other interface method answers a fixed empty
 * value (null or false) or does nothing, so the row's view can rely only on the avatar and the
 * text. equals and hashCode use exactly those three fields, so two instances built with the same
 * avatar, text and flag compare equal.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.Spannable;

import java.util.List;

/**
 * 圈子列表有新消息
 */
public class NewMessageDynamic implements ICycleDynamic {

    /**
     * Returned by getHeadPortrait. It may be null, and equals and hashCode both handle that case.
     */
    public String headProtrait;

    public String textContent;

    public boolean hasLocalFailed;

    public NewMessageDynamic() {
    }

    @Override
    public boolean hasLocalFailed() {
        return hasLocalFailed;
    }


    @Override
    public String getHeadPortrait() {
        return headProtrait;
    }

    @Override
    public String getDate() {
        // This row has no date, so a caller that formats dates must handle the null.
        return null;
    }

    @Override
    public CharSequence getTextContent() {
        return textContent;
    }

    @Override
    public List<ImageData> getImages() {
        // Null rather than an empty list, so any code looping over images must check for null
        // first.
        return null;
    }

    @Override
    public int getViewType() {
        // Always VIEW_TYPE_NEW_MESSAGE (3) from ViewData, which tells the list to use the
        // new-message layout for this row.
        return VIEW_TYPE_NEW_MESSAGE;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserNo() {
        return null;
    }

    @Override
    public CharSequence getUserBarContent() {
        return null;
    }

    @Override
    public boolean isOfficialDynamic() {
        return false;
    }

    @Override
    public boolean needDelete() {
        return false;
    }

    @Override
    public List<ICyclePraise> getPraiseList() {
        return null;
    }

    @Override
    public List<ICycleComment> getCommentList() {
        return null;
    }

    @Override
    public boolean needFoldContent() {
        return false;
    }

    /**
     * Ignored, because the row has no foldable content; isShowAll keeps returning false.
     */
    @Override
    public void setShowAll(boolean showAll) {

    }

    @Override
    public Spannable getPraiseSpannable() {
        return null;
    }

    @Override
    public boolean isShowAll() {
        return false;
    }

    @Override
    public boolean showActivityButton() {
        return false;
    }

    @Override
    public String activityButtonText() {
        return null;
    }

    @Override
    public String activityLink() {
        return null;
    }

    @Override
    public boolean isActivityBox() {
        return false;
    }

    @Override
    public String getTopicSn() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NewMessageDynamic that = (NewMessageDynamic) o;

        if (hasLocalFailed != that.hasLocalFailed) {
            return false;
        }
        // Null-safe comparison: two null avatars count as equal, while a null avatar and a
        // non-null one do not.
        if (headProtrait != null ? !headProtrait.equals(that.headProtrait) : that.headProtrait != null) {
            return false;
        }
        return textContent != null ? textContent.equals(that.textContent) : that.textContent == null;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields equals uses, with 31 as the multiplier. For example, a
        // null avatar and null text with hasLocalFailed true give (0*31+0)*31+1 = 1.
        int result = headProtrait != null ? headProtrait.hashCode() : 0;
        result = 31 * result + (textContent != null ? textContent.hashCode() : 0);
        result = 31 * result + (hasLocalFailed ? 1 : 0);
        return result;
    }
}
