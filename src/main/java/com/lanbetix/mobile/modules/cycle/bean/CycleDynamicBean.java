/*
 * Adapts a server-side dynamic (topic plus its praise and reply lists) to ICycleDynamic for list
 * display. Most getters read straight from topic, so topic must be set before use; getUserNo,
 * getUserName, getTopicSn and getViewType tolerate a null topic, the rest do not check. Display
 * text (user name, content, praise line) and the fold flag are prepared elsewhere and stored in
 * the public transient fields, which this class only returns.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.Spannable;
import android.text.TextUtils;

import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.cycle.utils.CycleTimeUtils;
import com.lanbetix.mobile.utils.AppUtils;

import java.util.List;

public class CycleDynamicBean implements ICycleDynamic {

    public DynamicTopicBean topic;
    public List<DynamicPraiseBean> praise;
    public List<DynamicReplyBean> reply;

    public boolean hasChange;


    /**
     * Transient, so Java serialization skips these display caches; nothing in this class fills
     * them.
     */
    public transient CharSequence userNameSpannable;

    public CharSequence getUserBarContent() {
        return userNameSpannable;
    }

    public transient String lastDate;
    public transient Spannable contentSpannable;
    public transient boolean needFoldContent;
    public transient Spannable praiseSpannable;
    /**
     * Package-private fold state, changed only through setShowAll.
     */
    transient boolean isShowAll;

    @Override
    public String getHeadPortrait() {
        return topic.portraitUrl;
    }

    @Override
    public String getUserNo() {
        return topic == null ? null : topic.authorNo;
    }

    @Override
    public String getUserName() {
        return topic == null ? null : topic.nickName;
    }

    @Override
    public String getTopicSn() {
        return topic == null ? null : topic.topicSn;
    }

    @Override
    public boolean isOfficialDynamic() {
        // Official only when topicType is exactly "1"; calling equals on the literal keeps a null
        // topicType from throwing.
        return "1".equals(topic.topicType);
    }

    @Override
    public boolean showActivityButton() {
        // The button shows for an activity box, or for any topic with a non-empty pubContentUrl.
        return isActivityBox() || !TextUtils.isEmpty(topic.pubContentUrl);
    }

    @Override
    public String activityButtonText() {
        return isActivityBox() ? topic.activityTitle : topic.pubContentTitle;
    }

    @Override
    public boolean isActivityBox() {
        // Both title and id must be non-empty; a title with an empty id falls back to the
        // pubContentUrl/pubContentTitle pair.
        return !TextUtils.isEmpty(topic.activityTitle) && !TextUtils.isEmpty(topic.activityId);
    }

    @Override
    public String activityLink() {
        // For example activityTitle "Run", activityId "" gives isActivityBox false, so the link is
        // pubContentUrl.
        return isActivityBox() ? topic.activityId : topic.pubContentUrl;
    }

    @Override
    public CharSequence getTextContent() {
        return contentSpannable;
    }

    @Override
    public boolean needFoldContent() {
        return needFoldContent;
    }

    @Override
    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    @Override
    public boolean isShowAll() {
        return isShowAll;
    }

    @Override
    public String getDate() {
        // Formatted again on every call rather than cached; lastDate keeps only the latest result.
        lastDate = CycleTimeUtils.formatPushTime(topic.addTime);
        return lastDate;
    }

    @Override
    public boolean needDelete() {
        // TextUtils.equals is null-safe, so a null current user number and a null authorNo count
        // as equal.
        return TextUtils.equals(UserBusiness.getInstance().getUserInfo().getUserNo(),
                topic.authorNo);
    }

    @Override
    public List<DynamicReplyBean> getCommentList() {
        return reply;
    }

    @Override
    public List<DynamicPraiseBean> getPraiseList() {
        return praise;
    }

    @Override
    public Spannable getPraiseSpannable() {
        return praiseSpannable;
    }

    @Override
    public List<CycleTopicExtension> getImages() {
        return topic.extension;
    }

    @Override
    public int getViewType() {
        // View type by image count: unknown without a topic, text for no images, one image for
        // one, and the nine grid for two or more.
        if (topic == null) {
            return VIEW_TYPE_UNKWON;
        }
        int size = AppUtils.sizeOf(topic.extension);
        if (size == 0) {
            return VIEW_TYPE_TEXT;
        } else {
            return size == 1 ? VIEW_TYPE_ONE_IMAGE : VIEW_TYPE_NINE_IMAGE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CycleDynamicBean that = (CycleDynamicBean) o;

        // Identity is the topic alone: praise, reply and hasChange are ignored, so two beans for
        // the same topic are equal even with different lists.
        return topic != null ? topic.equals(that.topic) : that.topic == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return topic == null ? 0 : topic.hashCode();
    }
}
