/*
 * Binds authorization records to list rows whose layout follows each record's item type. Name,
 * phone, department, room and auth type are set on every row, while the action buttons and
 * validity details depend on the type.
 */
package com.lanbetix.mobile.modules.appauth.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;

public class AuthOtherListAdapter extends BaseMultiItemQuickAdapter<AuthOtherViewData, BaseViewHolder> {

	// item type 0: awaiting review (approve / reject), 1: already authorized
	public AuthOtherListAdapter() {
		// Starts with no data; rows are supplied later through the base adapter.
		super(null);
		addItemType(1,
				R.layout.appauth_recycler_other_auth_item);
		addItemType(0,
				R.layout.appauth_recycler_other_auth_audit_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, AuthOtherViewData item) {
		helper.setText(R.id.tv_username, item.userName);
		helper.setText(R.id.tv_phone_number, item.authPhone);
		helper.setText(R.id.tv_dep_name, item.depName);
		helper.setText(R.id.tv_room_name, item.roomFullName);
		// The numeric auth type is turned into display text using the row view's resources.
		helper.setText(R.id.tv_auth_type, AuthManagerStringUtil.getAuthType(item.authType, helper.itemView.getResources()));
		Resources resources = helper.itemView.getResources();
		if (item.getItemType() == 0) {
			// The approve and reject views report taps through the base adapter's child-click
			// listener.
			helper.addOnClickListener(R.id.tv_just_auth);
			helper.addOnClickListener(R.id.tv_reject);
		} else {
			helper.addOnClickListener(R.id.tv_modify_auth);
			helper.addOnClickListener(R.id.tv_people_move);
			// The validity text is the localized prefix followed by the record's authValidity
			// string.
			helper.setText(R.id.tv_auth_validity, resources.getString(R.string.auth_validity_start) + item.authValidity);
			// The expiry icon is shown only when authOutOfDate is true.
			helper.setGone(R.id.iv_expire, item.authOutOfDate);
		}
	}
}
