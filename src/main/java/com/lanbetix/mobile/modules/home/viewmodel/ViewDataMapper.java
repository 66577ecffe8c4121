/*
 * Static converters from home-page domain models into the view data the home list renders. Each
 * method walks its input in order and builds one view item per record, except toGoodsViewData,
 * which pairs products into rows, and addAllViewData, which appends into a caller-supplied list
 * instead of returning one. Prices, shares and tags are formatted into display strings here, so
 * views only bind the results.
 */
package com.lanbetix.mobile.modules.home.viewmodel;

import android.util.Log;

import com.lanbetix.mobile.domain.model.home.HotInformationData;
import com.lanbetix.mobile.domain.model.home.JDHuiJiaBannerData;
import com.lanbetix.mobile.domain.model.home.JDHuiJiaProductData;
import com.lanbetix.mobile.domain.model.home.ModuleListData;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.model.house.RentingHouseData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeHouseRentingViewData;
import com.lanbetix.mobile.modules.home.model.HomeMyHouseViewData;
import com.lanbetix.mobile.modules.home.model.HomeRecommendViewData;
import com.lanbetix.mobile.modules.home.model.HomeShopBannerData;
import com.lanbetix.mobile.modules.home.model.HomeShopBannerViewData;
import com.lanbetix.mobile.modules.home.model.HomeShopGoodsViewData;
import com.lanbetix.mobile.modules.home.model.HomeSuperiorProductViewData;
import com.lanbetix.mobile.modules.home.model.HotInformationViewData;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ViewDataMapper {
    /**
     * Passes the records to the view data and copies the module's title, description, sort order
     * and isLinDaoTop flag.
     */
    public static HomeRecommendViewData toRecommendViewData(ModuleListData<RecommendData> moduleListData) {
        HomeRecommendViewData recommendViewData = new HomeRecommendViewData(moduleListData.records);
        recommendViewData.titleName = moduleListData.moduleName;
        recommendViewData.desc = moduleListData.desc;
        recommendViewData.sort = moduleListData.sort;
        recommendViewData.isLinDaoTop = moduleListData.isLinDaoTop();
        return recommendViewData;
    }

    /**
     * Packs products two per row. One product gives a single row with a null second slot, and an
     * empty list gives no rows. In the loop, an odd trailing item gets a row with a null second
     * slot: 5 products give rows (0,1), (2,3) and (4).
     */
    public static List<IHomeViewData> toGoodsViewData(List<SuperiorProductData> moduleListData) {
        // moduleListData must not be null, since size() is called on it.
        List<IHomeViewData> list = new ArrayList<>(moduleListData.size());
        // This branch builds the same single row, the product plus null, that the loop below would
        // give for one item.
        if (moduleListData.size() == 1) {
            SuperiorProductData data = moduleListData.get(0);
            OneProductViewData itemBean1 = new OneProductViewData(data);
            list.add(new HomeSuperiorProductViewData(itemBean1, null));
        } else {
            for (int i = 0; i < moduleListData.size(); i += 2) {
                boolean hasSecond = i + 1 < moduleListData.size();
                SuperiorProductData data1 = moduleListData.get(i);
                SuperiorProductData data2 = hasSecond ? moduleListData.get(i + 1) : null;
                OneProductViewData itemBean1 = new OneProductViewData(data1);
                OneProductViewData itemBean2 = hasSecond ? new OneProductViewData(data2) : null;
                list.add(new HomeSuperiorProductViewData(itemBean1, itemBean2));
            }
        }
        return list;
    }


    public static HomeShopBannerViewData toBannerViewData(List<JDHuiJiaBannerData> bannerDataList) {
        HomeShopBannerViewData data = new HomeShopBannerViewData();
        List<HomeShopBannerData> list = new ArrayList<>(bannerDataList.size());
        for (JDHuiJiaBannerData bannerData : bannerDataList) {
            // Each banner keeps only its title, link and image URL, in input order.
            HomeShopBannerData homeShopBannerData = new HomeShopBannerData(bannerData.title,bannerData.url,bannerData.imageUrl);
            list.add(homeShopBannerData);
        }
        data.mBannerList = list;
        return data;
    }

    public static List<HomeShopGoodsViewData> toShopGoodsViewData(List<JDHuiJiaProductData> moduleListData) {
        // df always shows two decimals, so 12.5 becomes "12.50"; dfInt drops zero decimals, so a
        // coupon of 5.0 shows as "5" and 5.5 as "5.5".
        DecimalFormat df = new DecimalFormat("#0.00");
        DecimalFormat dfInt = new DecimalFormat("#0.##");
        List<HomeShopGoodsViewData> list = new ArrayList<>(moduleListData.size());
        for (JDHuiJiaProductData product : moduleListData) {
            HomeShopGoodsViewData data = new HomeShopGoodsViewData();
            data.imgUrl = product.imageUrl;
            // Each numeric field is read through TextUtil.asDouble with 0.0 passed as the default.
            data.nowPrice = "Now ￥" + df.format(TextUtil.asDouble(product.lowestCouponPrice, 0.0));
            double cash = TextUtil.asDouble(product.couponPrice, 0.0);
            // A zero coupon leaves discountsAmount unset, so that product gets no coupon label.
            if (cash != 0.0) {
                data.discountsAmount = "Coupon ￥" + dfInt.format(cash);
            }
            // The share is rounded up before the percent sign: 97.2 gives "Good reviews: 98%".
            data.favorableRate = "Good reviews: " + ((int) Math.ceil(TextUtil.asDouble(product.goodCommentsShare, 0.0))) + "%";
            data.shopGoodsUrl = product.detailUrl;
            data.jdPrice = "JD price: ￥" + df.format(TextUtil.asDouble(product.price, 0.0));
            String ownerPrefix = "";
            // Owner code "g" or "p" picks a prefix; any other value, including null, gives none,
            // since equals is called on the literal.
            if ("g".equals(product.owner)) {
                ownerPrefix = "JD Self-run";
            } else if ("p".equals(product.owner)) {
                ownerPrefix = "JD";
            }
            // Length of the owner prefix: 11 for "g", 2 for "p", 0 otherwise. The view can use it
            // to style the prefix separately from the title.
            data.titleSpanLen = ownerPrefix.length();
            // With owner "p" and title "Phone", the title becomes "JDPhone" and titleSpanLen is 2.
            data.title = ownerPrefix + product.title;
            list.add(data);
        }
        return list;
    }


    public static List<HomeMyHouseViewData.HouseData> apiToViewData(List<MyHouseData> apiList) {
        if (apiList == null) {
            // A null list yields the shared empty list from Collections, which cannot be added to.
            return Collections.emptyList();
        }
        List<HomeMyHouseViewData.HouseData> result = new ArrayList<>(ListUtil.sizeOf(apiList));

        for (int i = 0; i < apiList.size(); i++) {
            HomeMyHouseViewData.HouseData data = new HomeMyHouseViewData.HouseData();
            MyHouseData bean = apiList.get(i);
            // Only the first image is shown; a house with no images gets a null houseImage.
            data.houseImage = ListUtil.isEmpty(bean.images) ? null : bean.images.get(0);
            data.houseInfo = bean.houseInfo;
            data.houseId = bean.houseId;
            data.roomId = bean.roomId;
            data.state = bean.state;
            data.fullName = bean.houseName;
            result.add(data);
        }
        return result;
    }

    /**
     * Appends to result rather than replacing it, and prefixTitle is put before every house name.
     * A null list adds nothing.
     */
    public static void addAllViewData(List<RentingHouseData> rentingHouses, List<HomeHouseRentingViewData> result, String prefixTitle) {
        if (rentingHouses == null) {
            return;
        }
        for (int i = 0; i < rentingHouses.size(); i++) {
            IHomeViewData.ViewType viewType;
            // Index parity picks the column: items 0, 2 and 4 go left, 1 and 3 go right, counted
            // within this call only, so appending to a non-empty result starts again at left.
            if (i % 2 == 0) {
                viewType = IHomeViewData.ViewType.HouseRentingLeft;
            } else {
                viewType = IHomeViewData.ViewType.HouseRentingRight;
            }
            Log.d("ViewDataMapper", "addAllViewData: " +viewType);
            HomeHouseRentingViewData data = new HomeHouseRentingViewData(viewType);
            RentingHouseData bean = rentingHouses.get(i);
            data.houseImage = bean.houseImage;
            // A price of 2500 shows as "2500 yuan/month"; info and location are joined by three
            // spaces.
            data.housePrice = bean.housePrice + " yuan/month";
            data.houseInfo = bean.houseInfo + "   " + bean.houseLocation;
            data.houseId = bean.houseId;
            data.fullName = prefixTitle + bean.fullName;
            data.houseTags = new String[ListUtil.sizeOf(bean.houseTags)];
            // The tags array is sized up front by ListUtil.sizeOf; the copy runs only when
            // houseTags is non-null, because toArray needs a list to call on.
            if (bean.houseTags!=null){
                bean.houseTags.toArray(data.houseTags);
            }

            result.add(data);
        }
    }

    public static List<HotInformationViewData> toHotInfoList(List<HotInformationData> moduleListData) {
        // One view item per record, in input order; the input must not be null.
        List<HotInformationViewData> list = new ArrayList<>(moduleListData.size());
        for (HotInformationData data : moduleListData) {
            HotInformationViewData viewData = new HotInformationViewData(data);
            list.add(viewData);
        }
        return list;
    }


}
