/*
 * Describes a topic within a circle: author, content, publication and activity fields, plus a list
 * of extension entries. Gson maps it by reflection through the serialized-name annotations, since
 * no adapter is declared. copyTo, clone and release work on field references only, so the
 * extension list is shared rather than duplicated. equals and hashCode compare a fixed subset of
 * identity-like fields, which lets two objects that differ in content or display fields still
 * count as equal.
 */
package com.lanbetix.mobile.domain.model.circle;

import com.google.gson.annotations.SerializedName;
import com.lanbetix.mobile.domain.factory.ModelFactory;

import java.util.List;

public class DynamicTopic implements Cloneable {
    @SerializedName("activityId")
    public String                            activityId;
    @SerializedName("activityTitle")
    public String                            activityTitle;
    @SerializedName("addTime")
    public String                            addTime;
    @SerializedName("auditState")
    public String                            auditState;
    @SerializedName("authorNo")
    public String                            authorNo;
    @SerializedName("circleNo")
    public String                            circleNo;
    @SerializedName("content")
    public String                            content;
    /**
     * A reference that copyTo and clone pass along unchanged, so changing the list through one
     * topic changes it for every copy.
     */
    @SerializedName("extension")
    public List<CircleTopicExtension>        extension;
    @SerializedName("nickName")
    public String                            nickName;
    @SerializedName("orderField")
    public String                            orderField;
    @SerializedName("portraitUrl")
    public String                            portraitUrl;
    @SerializedName("pubContentTitle")
    public String                            pubContentTitle;
    @SerializedName("pubContentUrl")
    public String                            pubContentUrl;
    @SerializedName("pubId")
    public String                            pubId;
    @SerializedName("pubType")
    public String                            pubType;
    @SerializedName("topicId")
    public String                            topicId;
    @SerializedName("topicSn")
    public String                            topicSn;
    @SerializedName("topicType")
    public String                            topicType;

    public static ModelFactory<DynamicTopic> sModelFactory;

    /**
     * Nulls all eighteen fields, including the extension list reference.
     */
    public void release() {
        this.addTime = null;
        this.authorNo = null;
        this.circleNo = null;
        this.content = null;
        this.nickName = null;
        this.extension = null;
        this.portraitUrl = null;
        this.pubContentTitle = null;
        this.pubContentUrl = null;
        this.topicType = null;
        this.topicSn = null;
        this.topicId = null;
        this.pubType = null;
        this.auditState = null;
        this.orderField = null;
        this.pubId = null;
        this.activityTitle = null;
        this.activityId = null;
    }

    /**
     * Takes every field from the argument into this instance; the extension list is assigned by
     * reference.
     */
    public void copyTo(DynamicTopic item) {
        this.addTime = item.addTime;
        this.authorNo = item.authorNo;
        this.circleNo = item.circleNo;
        this.content = item.content;
        this.nickName = item.nickName;
        this.extension = item.extension;
        this.pubType = item.pubType;
        this.portraitUrl = item.portraitUrl;
        this.pubContentTitle = item.pubContentTitle;
        this.pubContentUrl = item.pubContentUrl;
        this.topicType = item.topicType;
        this.topicSn = item.topicSn;
        this.topicId = item.topicId;
        this.auditState = item.auditState;
        this.orderField = item.orderField;
        this.pubId = item.pubId;
        this.activityTitle = item.activityTitle;
        this.activityId = item.activityId;
    }

    /**
     * Object.clone makes a field-by-field shallow copy; because the class implements Cloneable,
     * the declared exception is not thrown here.
     */
    @Override
    protected DynamicTopic clone() throws CloneNotSupportedException {
        return (DynamicTopic) super.clone();
    }

    /**
     * Equality depends only on addTime, topicId, authorNo, circleNo, topicType, pubType,
     * orderField and topicSn; two topics equal in these but with different content are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DynamicTopic that = (DynamicTopic) o;

        // Each check treats two nulls as equal and null versus non-null as different.
        if (addTime != null ? !addTime.equals(that.addTime) : that.addTime != null) {
            return false;
        }
        if (topicId != null ? !topicId.equals(that.topicId) : that.topicId != null) {
            return false;
        }
        if (authorNo != null ? !authorNo.equals(that.authorNo) : that.authorNo != null) {
            return false;
        }
        if (circleNo != null ? !circleNo.equals(that.circleNo) : that.circleNo != null) {
            return false;
        }
        if (topicType != null ? !topicType.equals(that.topicType) : that.topicType != null) {
            return false;
        }
        if (pubType != null ? !pubType.equals(that.pubType) : that.pubType != null) {
            return false;
        }
        if (orderField != null ? !orderField.equals(that.orderField) : that.orderField != null) {
            return false;
        }
        return topicSn != null ? topicSn.equals(that.topicSn) : that.topicSn == null;

    }

    /**
     * Hashes seven of the eight fields used by equals, leaving out orderField; objects that are
     * equal still get equal hashes because the hashed fields are a subset.
     */
    @Override
    public int hashCode() {
        int result = addTime != null ? addTime.hashCode() : 0;
        // Standard 31-multiplier fold; a null field contributes 0, so topics with every hashed
        // field null hash to 0.
        result = 31 * result + (authorNo != null ? authorNo.hashCode() : 0);
        result = 31 * result + (circleNo != null ? circleNo.hashCode() : 0);
        result = 31 * result + (topicId != null ? topicId.hashCode() : 0);
        result = 31 * result + (topicType != null ? topicType.hashCode() : 0);
        result = 31 * result + (pubType != null ? pubType.hashCode() : 0);
        result = 31 * result + (topicSn != null ? topicSn.hashCode() : 0);
        return result;
    }
}
