package com.lanbetix.mobile.modules.cycle.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.modules.cycle.utils.CycleTimeUtils;

public class LocalFailedDynamicViewData implements MultiItemEntity {

    public LocalDynamic mDynamic;
    public CharSequence textContent;

    public LocalFailedDynamicViewData(LocalDynamic localDynamic) {
        mDynamic = localDynamic;
    }

    @Override
    public int getItemType() {
        // Null and empty image arrays both give type 0; one or more images give 1.
        return isEmpty(mDynamic.localImageFiles) ? 0 : 1;
    }

    private static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public String getPushTime() {
        return CycleTimeUtils.formatPushTime(mDynamic.pushTime);
    }

    public String getImage() {
        // Only the first image is used; with no images it returns null.
        return isEmpty(mDynamic.localImageFiles) ? null : "file://" + mDynamic.localImageFiles[0];
    }

}
