/*
 * Verify-code login screen that reuses LoginSendVerifyCodeBase with a LoginRegisterPresenter.
 * After the base setup in initData, it records its own route path in LoginRouterUtils.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.lanbetix.mobile.modules.login.mvp.LoginRegisterPresenter;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;

@Route(path = "/login/loginVerifyCode")
public class LoginVerifyCodeAct extends LoginSendVerifyCodeBase<LoginRegisterPresenter> {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This is assigned after super.initData to a static field, so it holds the value from
        // whichever screen ran this last.
        LoginRouterUtils.verifyCodeRouterPath = "/login/loginVerifyCode";
    }

}
