/*
 * Open-record list cell of item type 1: an OpenRecordInfo that copies the fields of another record
 * so the adapter can show it.
 */
package com.lanbetix.mobile.modules.visitorphoto.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.domain.model.openrecord.OpenRecordInfo;

/**
 * Description: 开门记录项
 * <p>
 */
public class JalneLixVisitor extends OpenRecordInfo implements MultiItemEntity {

    public JalneLixVisitor(OpenRecordInfo target) {
        setTarget(target);
    }

    /**
     * 复制开门记录的字段
     */
    public void setTarget(OpenRecordInfo target) {
        // A null target leaves every field at its default, and only these six fields are taken
        // over.
        if (target != null) {
            this.openTypeInfo = target.openTypeInfo;
            this.imgUrl = target.imgUrl;
            this.date = target.date;
            this.time = target.time;
            this.doorName = target.doorName;
            this.thumbnailUrl = target.thumbnailUrl;
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
