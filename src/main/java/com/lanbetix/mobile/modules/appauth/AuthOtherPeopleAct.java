/*
 * Routable activity that reuses the auth fragment container to display only the other-people
 * authorization fragment.
 */
package com.lanbetix.mobile.modules.appauth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.modules.authmgr.ui.AuthFragmentContainerAct;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;

@Route(path = "/authManager/authFamily")
public class AuthOtherPeopleAct extends AuthFragmentContainerAct {

	@Override
	public void showFragment(String fName) {
		// The fName argument is ignored, so every call shows this one fragment.
		mBFragmentManager.showFragment(AuthManagerRouteUtils.AUTH_OTHER_PEOPLE);
	}
}
