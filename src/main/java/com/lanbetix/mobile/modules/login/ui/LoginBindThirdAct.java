/*
 * Registers a routed screen that takes all its behaviour from LoginSendVerifyCodeBase with a
 * LoginRegisterPresenter.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.modules.login.mvp.LoginRegisterPresenter;

@Route(path = "/login/loginBindThird")
public class LoginBindThirdAct extends LoginSendVerifyCodeBase<LoginRegisterPresenter> {
}
