package com.lanbetix.mobile.modules.login.ui;

import com.lanbetix.mobile.modules.login.mvp.LoginRegisterPresenter;

/**
 * Adds nothing of its own; all behaviour comes from LoginSendVerifyCodeBase with
 * LoginRegisterPresenter.
 */
public class LoginBindThirdAct extends LoginSendVerifyCodeBase<LoginRegisterPresenter> {
}
