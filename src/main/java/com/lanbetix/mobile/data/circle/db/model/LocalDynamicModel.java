/*
 * Maps one locally stored dynamic to the greenDAO table CIRCLE_PUSH_DYNAMIC_TABS, holding its
 * text, image references, circle and push state. Image lists are kept as JSON array strings that
 * DbModelConverter decodes. That converter reads and writes the public fields directly, while the
 * getters and setters expose the same fields.
 */
package com.lanbetix.mobile.data.circle.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "CIRCLE_PUSH_DYNAMIC_TABS"
)
public class LocalDynamicModel {

    /**
     * Null until the row is inserted. The autoincrement key is stored in the _id column and
     * returned by CircleDaoImpl.insertDynamic.
     */
    @Id(autoincrement = true)
    @Property(nameInDb = "_id")
    public Long id;//动态在db里的id

    public String userId;//发布人的用户id
    public String content;//动态内容
    /**
     * DbModelConverter decodes this as a String array.
     */
    public String localImageFiles;//图片内容 为JsonArray
    public String bucket;//oss资源桶
    /**
     * DbModelConverter decodes this as a List<String>.
     */
    public String ossImageUrls;//oss图像内容 为JsonArray
    /**
     * CircleDaoImpl sorts per-user query results on this value, newest first.
     */
    public Long pushTime;//发布时间
    public String depId;
    public String circleNo;
    /**
     * The raw UPDATE in CircleDaoImpl reads this column name from LocalDynamicModelDao.Properties
     * but spells out the table name. As a result, only the table name above is duplicated there as
     * text.
     */
    @Property(nameInDb = "PUSH_STATE")
    public byte pushState;//动态发布状态
    public String ext;//扩展字段


    /**
     * Arguments follow the field declaration order. pushState is a primitive byte, so it cannot be
     * null.
     */
    public LocalDynamicModel(Long id, String userId, String content, String localImageFiles, String bucket,
                             String ossImageUrls, Long pushTime, String depId, String circleNo,
                             byte pushState, String ext) {
        this.id = id;
        this.userId = userId;
        this.content = content;
        this.localImageFiles = localImageFiles;
        this.bucket = bucket;
        this.ossImageUrls = ossImageUrls;
        this.pushTime = pushTime;
        this.depId = depId;
        this.circleNo = circleNo;
        this.pushState = pushState;
        this.ext = ext;
    }

    /**
     * Used by DbModelConverter.apiToDb, which then fills every field directly.
     */
    public LocalDynamicModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalImageFiles() {
        return this.localImageFiles;
    }

    public void setLocalImageFiles(String localImageFiles) {
        this.localImageFiles = localImageFiles;
    }

    public String getBucket() {
        return this.bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getOssImageUrls() {
        return this.ossImageUrls;
    }

    public void setOssImageUrls(String ossImageUrls) {
        this.ossImageUrls = ossImageUrls;
    }

    public Long getPushTime() {
        return this.pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }

    public String getDepId() {
        return this.depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getCircleNo() {
        return this.circleNo;
    }

    public void setCircleNo(String circleNo) {
        this.circleNo = circleNo;
    }

    public byte getPushState() {
        return this.pushState;
    }

    public void setPushState(byte pushState) {
        this.pushState = pushState;
    }

    public String getExt() {
        return this.ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
