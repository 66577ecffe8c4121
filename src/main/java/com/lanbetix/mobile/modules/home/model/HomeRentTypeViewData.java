/*
 * Home-list row that always reports the HouseRentType view type; isRentOne starts true.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

public class HomeRentTypeViewData implements IHomeViewData {
	public boolean isRentOne = true;

	@Override
	public ViewType getViewType() {
		return ViewType.HouseRentType;
	}
}
