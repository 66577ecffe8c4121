/*
 * Shows the login screen, or skips it. If the intent carries bLogout, it first shows the passed
 * message as an error hint. If the user has logged in before and the Jalnelix SDK is logged in, it
 * routes to the main screen and finishes. Otherwise it runs the startup interceptor chain: the
 * exit dialog, then the agreement, then startGetPhone. onResume starts the chain again only when
 * isFromMoveBack is true and no chain has been started yet. onStart records this route as the
 * verify-code router path.
 */
package com.lanbetix.mobile.modules.login.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.modules.home.ui.CustomTextView;
import com.lanbetix.mobile.modules.login.chain.AgreementInterceptor;
import com.lanbetix.mobile.modules.login.chain.Chain;
import com.lanbetix.mobile.modules.login.chain.LoginChain;
import com.lanbetix.mobile.modules.login.chain.ShowExitDialogInterceptor;
import com.lanbetix.mobile.modules.login.mvp.LoginRegisterPresenter;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen. On entry it either goes straight to the main screen when the user and the Jalnelix
 * SDK are both logged in, or runs the startup interceptor chain.
 */
@Route(path = "/login/loginact")
public class LoginActivity extends LoginSendVerifyCodeBase<LoginRegisterPresenter> {

    private boolean isCheckSelect;
    /**
     * Set by startInitChain and never cleared in this class, so it blocks onResume from starting a
     * second chain.
     */
    private boolean doStartChain;
    private boolean isFromMoveBack;
    private boolean isShowOneKeyLogin;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        // The flag defaults to false, so the hint appears only when a caller sets bLogout to true;
        // msg can then still be null.
        Boolean isError = intent.getBooleanExtra("bLogout", false);
        if (isError) {
            TopHintManager.showErrorLong(this, msg);
        }
        // Both the user and the SDK must report a login; if either one does not, the startup chain
        // runs instead.
        if (UserBusiness.getInstance().isOnceLogin() && JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            LoginRouterUtils.gotoMainActivity();
            finish();
        } else {
            startInitChain();
        }
        // Keeps the soft keyboard hidden when the screen opens, even if an input field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        isFromMoveBack = false;
        AppTimeCompat.appStartEnd();


        if (mTopBar != null) {
            mTopBar.setLeftIcon(null);
        }

        CustomTextView customTextView = new CustomTextView(this);
        ConstraintLayout constraintLayout = findViewById(R.id.ll_main);
        // These ConstraintLayout params have width and height of 0 and no constraints are set, so
        // the view is added to ll_main without a visible area of its own.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        customTextView.setLayoutParams(params);

        constraintLayout.addView(customTextView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so returning from another
        // screen points the shared path back at this route.
        LoginRouterUtils.verifyCodeRouterPath = "/login/loginact";
    }

    /**
     * The interceptors are added in this order. The last one calls startGetPhone and does not pass
     * the chain on, so it always ends the chain.
     */
    void startInitChain() {
        doStartChain = true;
        List<Chain.Interceptor> interceptors = new ArrayList<>(3);
        interceptors.add(new ShowExitDialogInterceptor(this));
        interceptors.add(new AgreementInterceptor(this));
        interceptors.add(chain -> {
            startGetPhone();
        });
        LoginChain loginChain = new LoginChain(interceptors);
        loginChain.start();
    }

    void startGetPhone() {
        // Nothing changes until the new agreement has been accepted; after that, tvWx is hidden.
        if (!NewAgreementDialog.isAcceptNewAgreement()) {
            return;
        }
        tvWx.setVisibility(View.GONE);
    }

    @Override
    public void failedUserFlashLogin(Object data, int code, String msg) {
        // The top loading indicator is hidden before the error hint, so the two are not shown at
        // the same time.
        hideLoadingForTop();
        TopHintManager.showErrorShort(this, msg);
    }

    @Override
    public void onRightClick(View v) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks guard against a second chain: one started in initData sets doStartChain, and
        // that blocks the restart here.
        if (isFromMoveBack && !doStartChain) {
            startInitChain();
        }
        isFromMoveBack = false;
        isShowOneKeyLogin = false;
    }
}
