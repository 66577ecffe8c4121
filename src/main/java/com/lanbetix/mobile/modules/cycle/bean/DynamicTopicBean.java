/*
 * Holds a topic's fields and can be filled from a DynamicTopic, converting its images into
 * CycleTopicExtension entries. equals and hashCode use the same seven key fields, so display
 * fields such as content, nickName or the extension list can change without altering identity.
 * CycleDynamicBean builds its own equality on this one.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import com.lanbetix.mobile.domain.model.circle.CircleTopicExtension;
import com.lanbetix.mobile.domain.model.circle.DynamicTopic;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopicBean {
    public String addTime;
    public String authorNo;
    public String circleNo;
    public String content;
    public String nickName;
    public String portraitUrl;
    public String pubContentTitle;
    public String pubContentUrl;
    public String topicType;
    public String topicSn;
    public List<CycleTopicExtension> extension;
    public String topicId;
    public String orderField;
    public String pubId;
    public String pubType;

    public String activityId;
    public String activityTitle;


    /**
     * Copies from the given DynamicTopic into this bean, field by field; old must not be null.
     */
    public void copyTo(DynamicTopic old) {
        addTime = old.addTime;
        authorNo = old.authorNo;
        circleNo = old.circleNo;
        content = old.content;
        nickName = old.nickName;
        // A null or empty source list leaves the current extension untouched instead of clearing
        // it, so refilling from a topic without images keeps earlier images.
        if (old.extension != null && !old.extension.isEmpty()) {
            // Each source entry becomes a new CycleTopicExtension built from picture, thumb and
            // size, so the two lists share no entries.
            ArrayList<CycleTopicExtension> cycleTopicExtensions
                    = new ArrayList<>(old.extension.size());
            for (CircleTopicExtension extension : old.extension) {
                cycleTopicExtensions.add(new CycleTopicExtension(extension.picture,
                        extension.thumb, extension.size));
            }
            extension = cycleTopicExtensions;
        }
        portraitUrl = old.portraitUrl;
        pubContentTitle = old.pubContentTitle;
        pubContentUrl = old.pubContentUrl;
        topicType = old.topicType;
        topicSn = old.topicSn;
        topicId = old.topicId;
        pubType = old.pubType;
        orderField = old.orderField;
        pubId = old.pubId;
        activityId = old.activityId;
        activityTitle = old.activityTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DynamicTopicBean that = (DynamicTopicBean) o;

        // Compares the seven key fields null-safely, e.g. two beans with null topicId and equal
        // other keys are equal; hashCode must keep using this same set.
        if (addTime != null ? !addTime.equals(that.addTime) : that.addTime != null) return false;
        if (topicId != null ? !topicId.equals(that.topicId) : that.topicId != null) return false;
        if (authorNo != null ? !authorNo.equals(that.authorNo) : that.authorNo != null)
            return false;
        if (circleNo != null ? !circleNo.equals(that.circleNo) : that.circleNo != null)
            return false;
        if (topicType != null ? !topicType.equals(that.topicType) : that.topicType != null)
            return false;
        if (pubType != null ? !pubType.equals(that.pubType) : that.pubType != null) return false;
        return topicSn != null ? topicSn.equals(that.topicSn) : that.topicSn == null;

    }

    @Override
    public int hashCode() {
        // Combines the equals fields with a multiplier of 31, with null contributing 0.
        int result = addTime != null ? addTime.hashCode() : 0;
        result = 31 * result + (authorNo != null ? authorNo.hashCode() : 0);
        result = 31 * result + (circleNo != null ? circleNo.hashCode() : 0);
        result = 31 * result + (topicId != null ? topicId.hashCode() : 0);
        result = 31 * result + (topicType != null ? topicType.hashCode() : 0);
        result = 31 * result + (pubType != null ? pubType.hashCode() : 0);
        result = 31 * result + (topicSn != null ? topicSn.hashCode() : 0);
        return result;
    }

    public void release() {
        // Clears the listed fields to null; afterwards equals compares null keys, so two released
        // beans are equal.
        extension = null;
        addTime = null;
        pubContentUrl = null;
        pubContentTitle = null;
        content = null;
        topicSn = null;
        pubType = null;
        topicType = null;
        nickName = null;
        authorNo = null;
        circleNo = null;
        portraitUrl = null;
        topicId = null;
        orderField = null;
        activityId = null;
        activityTitle = null;
    }
}
