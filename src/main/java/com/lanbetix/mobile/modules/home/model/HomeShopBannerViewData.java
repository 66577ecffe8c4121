/*
 * Home-list row holding the shop banner list; it always reports ShopMallBanner, and two rows are
 * equal when their banner lists are equal element by element or are both null.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

import java.util.List;

public class HomeShopBannerViewData implements IHomeViewData {
	public List<HomeShopBannerData> mBannerList;

	@Override
	public ViewType getViewType() {
		return ViewType.ShopMallBanner;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HomeShopBannerViewData that = (HomeShopBannerViewData) o;

		return mBannerList != null ? mBannerList.equals(that.mBannerList) : that.mBannerList == null;

	}

	@Override
	public int hashCode() {
		return mBannerList != null ? mBannerList.hashCode() : 0;
	}
}
