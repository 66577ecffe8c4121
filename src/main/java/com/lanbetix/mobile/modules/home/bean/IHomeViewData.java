/*
 * Declares the contract for home-list items: each item reports a ViewType, and ViewType maps
 * between the enum and the int view type that an adapter passes around. getType gives the int, and
 * valueOf turns an int back into the enum by its position in the declaration order.
 */
package com.lanbetix.mobile.modules.home.bean;

public interface IHomeViewData {

    ViewType getViewType();

    enum ViewType {

        Unknown(-1),

        BannerAd(0),        //banner广告
        HomeApps(1),        //首页图标
        Recommend(2),       //小区推荐
        SingleRecommend(3), //单广告推荐
        BusinessApps(4),    //方格结构
        SingleBusiness(5),  //单功能结构
        ModuleTitle(6),     //模块标题
        GroupBuy_CountDown(7),
        GroupBuy_WarmUp(8),
        GroupBuy_Close(9),
        SuperiorProducts(10),  //名优特产的时间轴
        SuperiorProducts_Single(11), // 名优特产的单独
        HotInformationOne(12),  //大图
        HotInformationThree(13), //小图

        HouseEmpty(14),         //空房源
        HouseMySource(15),      //我的房源
        HouseRentType(16),      //租房/卖房
        HouseRentingLeft(17),   //左侧图文
        HouseRentingRight(18),  //右侧图文
        ModuleTitle16(19),      //讲解区域
        ShopMallBanner(20),     //商城首页顶部轮播
        ShopGoods(21),          //商城首页商品列表
        BShopHome(22),
        BShopItemWrap(23),
        BannerTwoAd(24),

        HouseMarket(25), //房产页面列表中的条目

        NeighborShare(26);

        /**
         * Each number equals the constant's declaration position minus one, which valueOf relies
         * on.
         */
        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        // Unknown 在第 0 位，所以按 type + 1 取下标
        public static ViewType valueOf(int type) {
            ViewType[] viewTypes = ViewType.values();

            // Example: type 2 gives index 3, which is Recommend; -1 gives index 0, which is
            // Unknown; a type of 28 or more gives Unknown.
            if (type < viewTypes.length) {
                return viewTypes[type + 1];
            } else {
                return Unknown;
            }

        }
    }
}
