/*
 * Drives the password login screen. It validates phone or email input, builds a BshBaseMapPars
 * request map and hands it to a LoginPwdModel together with an anonymous ILoginVertifyProcess,
 * whose callbacks route each result back to the matching view method. Each request passes its
 * Disposable to addDispose. onStart creates mModel, so it must run before any request method. A
 * successful login stores the returned tokens in both TokenUtils and the SDK TokenManager, records
 * the outcome against the account through LoginUiUtils, and only then tells the view.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.RegexUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import com.lanbetix.mobile.widget.dialog.INationCodeDialog;
import com.lanbetix.mobile.widget.dialog.NationCodeDialog;
import com.cytebex.smarthome.utils.LogUtil;

import io.reactivex.disposables.Disposable;

/**
 * @ClassName: LoginPwdPresenter
 * @Description: 手机号或邮箱-密码登录Presenter
 */
public class LoginPwdPresenter extends BasePresenter<LoginPwdContract.Model, LoginPwdContract.View> implements LoginPwdContract.Presenter {

    private int mLoginTimes = 0;

    @Override
    public void onStart() {
        super.onStart();
        // mModel is assigned only here, so login or any other request called before onStart would
        // reach a null model.
        mModel = new LoginPwdModel(LoginRepositoryManager.getInstance());
    }

    @Override
    public void chooseNationCode(Context context, String code) {
        // The dialog reports the chosen key and index straight to the view; the presenter keeps no
        // copy of the selection.
        NationCodeDialog dialog = new NationCodeDialog(context, new INationCodeDialog() {
            @Override
            public void selectItem(String key, int index) {
                mRootView.selectNationCode(key, index);
            }
        });
        // Preselects the row that LoginUiUtils.getNationDialogIndex maps the current code to.
        dialog.setSelect(LoginUiUtils.getNationDialogIndex(code));
        dialog.show();
    }

    @Override
    public void login(String mobile, String nationCode, String pwd, Context context, String loginType, String email) {
        // When checkNet fails the method returns, and this method itself sends no view callback in
        // that case.
        if (!LoginUiUtils.checkNet(context)) {
            return;
        }
        // Only phone logins are checked locally. The number must pass RegexUtils.isMobilePhone for
        // the nation code, and the password needs at least 6 characters, so "12345" is rejected
        // and "123456" passes. Email logins go out unchecked. loginType is dereferenced here, so
        // it must not be null.
        if (loginType.equals("phone")) {
            if (!RegexUtils.isMobilePhone(nationCode, mobile) || pwd.length() < 6) {
                mRootView.mobileOrPwdError();
                return;
            }
        }
        // Only the result of enMD5LoginPwd goes into the request under "pwd"; the typed password
        // itself is not put in the map.
        String pwdMd5 = ArmsUtils.enMD5LoginPwd(pwd);
        BshBaseMapPars pars = new BshBaseMapPars();
        // Mobile and email are both sent along with loginType, whichever mode is active.
        pars.put("nationCode", nationCode);
        pars.put("mobile", mobile);
        pars.put("pwd", pwdMd5);
        pars.put("loginType", loginType);
        pars.put("email", email);
        // showLoading comes after every early return, so rejected input never starts a loading
        // state.
        mRootView.showLoading();
        mModel.login(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                // Each subscription the model creates is handed to addDispose from BasePresenter.
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                // If the view is gone when the response arrives, the whole block is skipped,
                // including token storage and the success bookkeeping.
                if (mRootView != null) {
                    // The cast assumes the model delivers a NewLoginData on success; any other
                    // type throws ClassCastException.
                    NewLoginData loginData = (NewLoginData) param;
                    // Tokens go to TokenUtils first and are then mirrored into TokenManager as a
                    // TokenInfoData with the access token and its expiry; the refresh token is
                    // kept only in TokenUtils.
                    TokenUtils.INSTANCE.saveAccessToken(loginData.getAccessToken());
                    TokenUtils.INSTANCE.saveRefreshToken(loginData.getRefreshToken());
                    TokenUtils.INSTANCE.saveAccessTokenExpires(loginData.getAccessTokenExpires());

                    TokenInfoData tokenInfoData = new TokenInfoData();
                    tokenInfoData.setAccessToken(loginData.getAccessToken());
                    tokenInfoData.setAccessTokenExpires(loginData.getAccessTokenExpires());
                    TokenManager.getInstance().saveToken(tokenInfoData);
                    // Success is recorded against the identifier the user typed: the mobile number
                    // for "phone", otherwise the email.
                    if (loginType.equals("phone")) {
                        LoginUiUtils.updateLoginsSuccessData(mobile);
                    } else {
                        LoginUiUtils.updateLoginsSuccessData(email);
                    }
                    // The view is told only after both token stores are written, so it can read
                    // them straight away.
                    mRootView.getLoginSuccess();
                }
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                if (mRootView != null) {
                    if (loginType.equals("phone")) {
                        // Failure is recorded against the same identifier that success would use,
                        // before the view sees the error.
                        LoginUiUtils.updateLoginFailData(mobile);
                    } else {
                        LoginUiUtils.updateLoginFailData(email);
                    }
                    mRootView.failedLogin(param, statusCode, msg);
                }
            }
        }, pars);
    }

    @Override
    public void sendVertifyCode(String nation, String mobile, String type, Context context, String loginType, String email) {
        if (!LoginUiUtils.checkNet(context)) {
            return;
        }
        BshBaseMapPars pars = new BshBaseMapPars();
        // The nation value is converted with getNationCode before the phone check. The converted
        // code is used for isMobilePhone, and the map entry below passes it through getNationCode
        // once more.
        String nationCode = LoginUiUtils.getNationCode(nation);
        // Phone mode checks the number and sends it as "mobileNo". Email mode sends only "email",
        // "type" and "loginType", with no local format check.
        if (loginType.equals("phone")) {
            if (!RegexUtils.isMobilePhone(nationCode, mobile)) {
                mRootView.mobileError();
                return;
            }
            pars.put("nationCode", LoginUiUtils.getNationCode(nationCode));
            pars.put("type", type);
            pars.put("mobileNo", mobile);
            pars.put("loginType", loginType);
        } else {
            pars.put("email", email);
            pars.put("type", type);
            pars.put("loginType", loginType);
        }
        // The loading state starts only after the input checks pass. Success and failure are then
        // forwarded unchanged to the view.
        mRootView.showLoading();
        mModel.sendVertifyCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.successSendVertifyCode(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedSendVertifyCode(param, statusCode, msg);
            }
        }, pars);
    }

    @Override
    public void sendPicCode(String nation, String mobile, String type, String loginType, String email, Context context) {
        // The literal comes first in "phone".equals, so a null loginType skips the check instead
        // of throwing. The number is checked against the raw nation value, while the map gets
        // getNationCode(nation).
        if ("phone".equals(loginType) && !RegexUtils.isMobilePhone(nation, mobile)) {
            mRootView.mobileError();
            return;
        }
        BshBaseMapPars pars = new BshBaseMapPars();
        // All five fields are sent whatever the mode, and this request shows no loading state.
        pars.put("nationCode", LoginUiUtils.getNationCode(nation));
        pars.put("mobile", mobile);
        pars.put("type", type);
        pars.put("loginType", loginType);
        pars.put("email", email);
        mModel.sendPicCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.successSendPicCode(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedSendPicCode(param, statusCode, msg);
            }
        }, pars);
    }

    @Override
    public void checkPicCode(String picCode, String type, String loginType, Context context) {
        // A null or empty picCode is dropped with no view callback. This method does no network
        // check.
        if (TextUtils.isEmpty(picCode)) {
            return;
        }
        BshBaseMapPars pars = new BshBaseMapPars();
        pars.put("type", type);
        pars.put("picCode", picCode);
        pars.put("loginType", loginType);
        mModel.checkPicCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.successCheckPicCode(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedCheckPicCode(param, statusCode, msg);
            }
        }, pars);
    }

    @Override
    public void getUserInfo() {
        // This call takes no parameter map. Its success and failure go to successLogin and
        // failedLogin, the same view methods getUserProfile uses, so the view cannot tell which
        // call answered.
        mModel.getUserInfo(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                LogUtil.INSTANCE.d("Login", "获取用户信息成功");
                mRootView.successLogin(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedLogin(param, statusCode, msg);
            }
        });
    }

    @Override
    public void getUserProfile() {
        // Same flow as getUserInfo, but through the model's getUserProfile.
        mModel.getUserProfile(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                LogUtil.INSTANCE.d("Login", "获取用户信息成功");
                mRootView.successLogin(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedLogin(param, statusCode, msg);
            }
        });
    }
}
