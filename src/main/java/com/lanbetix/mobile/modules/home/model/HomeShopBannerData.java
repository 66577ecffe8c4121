/*
 * Immutable banner entry for the shop section that exposes its title, link, image and optional
 * activity-box id, description and ad id through IBannerData. Whether the banner is an activity
 * box depends only on boxId being non-empty. equals and hashCode cover all six fields, so two
 * banners match only when every field matches, with two nulls counted as equal.
 */
package com.lanbetix.mobile.modules.home.model;

import android.text.TextUtils;

import com.lanbetix.mobile.business.banner.IBannerData;

public class HomeShopBannerData implements IBannerData {
	private String adTitle;
	private String adUrl;
	private String imgUrl;
	private String boxId;
	private String adDesc;
	private String adId;

	public HomeShopBannerData(String adTitle, String adUrl, String imgUrl) {
		this.adTitle = adTitle;
		this.adUrl = adUrl;
		this.imgUrl = imgUrl;
		this.adDesc = adDesc;
		this.adId = adId;
		this.boxId = boxId;
	}

	/**
	 * Sets all six fields, including the optional box id, description and ad id.
	 */
	public HomeShopBannerData(String adTitle, String adUrl, String imgUrl, String boxId, String adDesc, String adId) {
		this.adTitle = adTitle;
		this.adUrl = adUrl;
		this.imgUrl = imgUrl;
		this.boxId = boxId;
		this.adDesc = adDesc;
		this.adId = adId;
	}

	@Override
	public String getAdUrl() {
		return adUrl;
	}

	@Override
	public String getAdImageUrl() {
		return imgUrl;
	}

	@Override
	public String getAdTitle() {
		return adTitle;
	}

	@Override
	public boolean isActivityBox() {
		// TextUtils.isEmpty treats null and "" alike, so either value makes this false.
		return !TextUtils.isEmpty(boxId);
	}

	@Override
	public String getActivityBoxId() {
		return boxId;
	}

	@Override
	public String getAdDesc() {
		return adDesc;
	}

	@Override
	public String getAdId() {
		return adId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HomeShopBannerData that = (HomeShopBannerData) o;

		if (adTitle != null ? !adTitle.equals(that.adTitle) : that.adTitle != null) {
			return false;
		}
		if (adUrl != null ? !adUrl.equals(that.adUrl) : that.adUrl != null) {
			return false;
		}
		if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
			return false;
		}
		if (boxId != null ? !boxId.equals(that.boxId) : that.boxId != null) {
			return false;
		}
		if (adDesc != null ? !adDesc.equals(that.adDesc) : that.adDesc != null) {
			return false;
		}
		return adId != null ? adId.equals(that.adId) : that.adId == null;

	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier fold over the same six fields that equals compares, with null
		// adding 0.
		int result = adTitle != null ? adTitle.hashCode() : 0;
		result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
		result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
		result = 31 * result + (boxId != null ? boxId.hashCode() : 0);
		result = 31 * result + (adDesc != null ? adDesc.hashCode() : 0);
		result = 31 * result + (adId != null ? adId.hashCode() : 0);
		return result;
	}
}
