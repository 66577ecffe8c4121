/*
 * Plain holder for one shop goods card's display strings and title span length, always shown as a
 * ShopGoods row.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

public class HomeShopGoodsViewData implements IHomeViewData {
	public String imgUrl;
	public String title;
	public String favorableRate;
	public String shopGoodsUrl;
	public String nowPrice;
	public String discountsAmount;
	public String jdPrice;
	public int titleSpanLen;

	@Override
	public ViewType getViewType() {
		return ViewType.ShopGoods;
	}
}
