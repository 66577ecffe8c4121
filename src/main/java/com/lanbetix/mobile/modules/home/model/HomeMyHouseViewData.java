/*
 * Home view data for the user's house list; its view type switches to the empty state when the
 * list counts no entries.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

/**
 * 首页 我的房源 ViewData
 */
public class HomeMyHouseViewData implements IHomeViewData {

    public List<HouseData> myHouseList;

    public int totalSize() {
        return ListUtil.sizeOf(myHouseList);
    }

    @Override
    public ViewType getViewType() {
        // A count of zero gives HouseEmpty; one or more houses give HouseMySource.
        return totalSize() == 0 ? ViewType.HouseEmpty : ViewType.HouseMySource;
    }

    public static class HouseData {
        public String houseImage;   //主图
        public String fullName;     //房子描述信息
        public String houseId;      //房id
        public String houseInfo;    //房信息
        public int state;           //状态
        public String roomId;       //床id

        /**
         * roomId is left out of equality and hash, so two entries that differ only in bed id
         * compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HouseData houseData = (HouseData) o;

            if (state != houseData.state) return false;
            if (fullName != null ? !fullName.equals(houseData.fullName) : houseData.fullName != null)
                return false;
            if (houseId != null ? !houseId.equals(houseData.houseId) : houseData.houseId != null)
                return false;
            if (houseInfo != null ? !houseInfo.equals(houseData.houseInfo) : houseData.houseInfo != null)
                return false;
            return houseImage != null ? houseImage.equals(houseData.houseImage) : houseData.houseImage == null;

        }

        @Override
        public int hashCode() {
            int result = fullName != null ? fullName.hashCode() : 0;
            result = 31 * result + (houseId != null ? houseId.hashCode() : 0);
            result = 31 * result + (houseInfo != null ? houseInfo.hashCode() : 0);
            result = 31 * result + (houseImage != null ? houseImage.hashCode() : 0);
            // state is added as it is, so hash and equals use the same five fields, as the
            // equals/hashCode contract needs.
            result = 31 * result + state;
            return result;
        }
    }
}
