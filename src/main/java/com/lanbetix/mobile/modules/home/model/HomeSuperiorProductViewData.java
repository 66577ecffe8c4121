/*
 * Home-list row holding up to two products side by side; whether the second slot is filled decides
 * the row type.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

/**
 * 一个 item 里面两个 Product
 *
 */

public class HomeSuperiorProductViewData implements IHomeViewData {
	public OneProductViewData product1;
	public OneProductViewData product2;

	public HomeSuperiorProductViewData(OneProductViewData product1, OneProductViewData product2) {
		this.product1 = product1;
		this.product2 = product2;
	}

	@Override
	public ViewType getViewType() {
		// Only product2 decides the layout: null gives SuperiorProducts_Single and anything else
		// gives SuperiorProducts; a null product1 does not change this.
		return product2 == null ? ViewType.SuperiorProducts_Single : ViewType.SuperiorProducts;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HomeSuperiorProductViewData that = (HomeSuperiorProductViewData) o;

		if (product1 != null ? !product1.equals(that.product1) : that.product1 != null) {
			return false;
		}
		return product2 != null ? product2.equals(that.product2) : that.product2 == null;

	}

	@Override
	public int hashCode() {
		// Combines both products' hashes, with null as 0, matching the fields that equals checks.
		int result = product1 != null ? product1.hashCode() : 0;
		result = 31 * result + (product2 != null ? product2.hashCode() : 0);
		return result;
	}
}
