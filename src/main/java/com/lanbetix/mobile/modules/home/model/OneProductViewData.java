/*
 * View model for one superior product that copies its text fields from SuperiorProductData and
 * formats both prices with HomeUtils.formatAmount. Only originalPrice gets the fullwidth currency
 * sign U+FFE5 in front; price stays bare. equals and hashCode cover all seven string fields with
 * null-safe checks.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;

public class OneProductViewData {
	public String name;
	public String shopName;
	public String id;
	public String imgUrl;
	public String url;
	public String price;
	public String originalPrice;

	/**
	 * Leaves every field null for callers that set the public fields directly.
	 */
	public OneProductViewData(){

	}

	/**
	 * data must be non-null, or the first field read throws NullPointerException.
	 */
	public OneProductViewData(SuperiorProductData data) {
		name = data.name;
		shopName = data.shopName;
		id = data.id;
		imgUrl = data.imgUrl;
		url = data.url;
		price = HomeUtils.formatAmount(data.price);
		// The sign is joined after formatting, so originalPrice always starts with U+FFE5 whatever
		// formatAmount returns.
		originalPrice = "\uffe5" + HomeUtils.formatAmount(data.originalPrice);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		OneProductViewData that = (OneProductViewData) o;

		if (name != null ? !name.equals(that.name) : that.name != null) {
			return false;
		}
		if (shopName != null ? !shopName.equals(that.shopName) : that.shopName != null) {
			return false;
		}
		if (id != null ? !id.equals(that.id) : that.id != null) {
			return false;
		}
		if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
			return false;
		}
		if (url != null ? !url.equals(that.url) : that.url != null) {
			return false;
		}
		if (price != null ? !price.equals(that.price) : that.price != null) {
			return false;
		}
		return originalPrice != null ? originalPrice.equals(that.originalPrice) : that.originalPrice == null;

	}

	@Override
	public int hashCode() {
		// 31-multiplier fold in the same field order as equals, with null as 0.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (shopName != null ? shopName.hashCode() : 0);
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + (originalPrice != null ? originalPrice.hashCode() : 0);
		return result;
	}
}
