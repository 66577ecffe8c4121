package com.lanbetix.mobile.modules.appauth;

import com.lanbetix.mobile.modules.authmgr.ui.AuthFragmentContainerAct;

public class AuthOtherPeopleAct extends AuthFragmentContainerAct {

	/**
	 * fName is ignored. This container always shows the authorize-others fragment.
	 */
	@Override
	public void showFragment(String fName) {
		mBFragmentManager.showFragment("/appauth/fragment/authOther");
	}
}
