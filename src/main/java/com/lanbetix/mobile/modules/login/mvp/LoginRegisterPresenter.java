/*
 * Runs the register and code-login screen. It checks input, packs it into a BshBaseMapPars and
 * passes it to a LoginRegisterModel with an anonymous ILoginVertifyProcess, which forwards each
 * result to the matching LoginRegisterContract.View method. onStart creates the model, so it must
 * run before any request. Besides phone or email codes and picture codes, it checks third-party
 * accounts and completes a flash login from a JSON event carrying a token. Every subscription is
 * passed to addDispose.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.RegexUtils;
import com.lanbetix.mobile.widget.dialog.INationCodeDialog;
import com.lanbetix.mobile.widget.dialog.NationCodeDialog;

import io.reactivex.disposables.Disposable;

/**
 * @ClassName: LoginRegisterPresenter
 */
public class LoginRegisterPresenter extends BasePresenter<LoginRegisterContract.Model, LoginRegisterContract.View> implements LoginRegisterContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // mModel exists only once this has run.
        mModel = new LoginRegisterModel(LoginRepositoryManager.getInstance());
    }

    @Override
    public void chooseNationCode(Context context, String code) {

        NationCodeDialog dialog = new NationCodeDialog(context, new INationCodeDialog() {
            @Override
            public void selectItem(String key, int index) {
                mRootView.selectNationCode(key, index);
            }
        });
        // Preselects the dialog row that getNationDialogIndex maps the current code to.
        dialog.setSelect(LoginUiUtils.getNationDialogIndex(code));
        dialog.show();

    }


    @Override
    public void sendVertifyCode(String loginType, String nation, String email, String mobile, String type, Context context) {
        // With no network the method returns without any view callback.
        if (!LoginUiUtils.checkNet(context)) {
            return;
        }
        BshBaseMapPars pars = new BshBaseMapPars();
        // In phone mode, nation goes to isMobilePhone as given and is converted with getNationCode
        // only for the map. Email mode sends the address with no local check. loginType must not
        // be null.
        if (loginType.equals("phone")) {
            if (!RegexUtils.isMobilePhone(nation, mobile)) {
                mRootView.mobileError();
                return;
            }
            pars.put("nationCode", LoginUiUtils.getNationCode(nation));
            pars.put("type", type);
            pars.put("mobileNo", mobile);
            pars.put("loginType", loginType);
        } else {
            pars.put("email", email);
            pars.put("type", type);
            pars.put("loginType", loginType);
        }
        // The loading state starts only after the checks pass.
        mRootView.showLoading();
        mModel.sendVertifyCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                // Each callback captures the loginType of its own call, so the view learns which
                // channel that code was sent to.
                mRootView.successSendVertifyCode(param, loginType,statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedSendVertifyCode(param, statusCode, msg);
            }
        }, pars);
    }

    @Override
    public void sendPicCode(String nation, String mobile, String type, String loginType, String email, Context context) {
        // Only phone mode is checked locally, and loginType.equals throws on a null loginType.
        if (loginType.equals("phone")) {
            if (!RegexUtils.isMobilePhone(nation, mobile)) {
                mRootView.mobileError();
                return;
            }
        }
        BshBaseMapPars pars = new BshBaseMapPars();
        // All five fields are sent whatever the mode, and no loading state is shown for this
        // request.
        pars.put("nationCode", LoginUiUtils.getNationCode(nation));
        pars.put("mobile", mobile);
        pars.put("type", type);
        pars.put("email", email);
        pars.put("loginType", loginType);
        mModel.sendPicCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                // Both callbacks skip the view once it is gone.
                if (mRootView != null) {
                    mRootView.successSendPicCode(param, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedSendPicCode(param, statusCode, msg);
                }
            }
        }, pars);
    }

    @Override
    public void checkPicCode(String picCode, String type, String loginType, Context context) {
        // A null or empty picCode is ignored with no view callback.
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


    /**
     * 检测第三方账号
     *
     * @param openId
     * @param openType
     * @param context
     */
    @Override
    public void checkThirdBand(String openId, String openType, Context context) {
        // Returning when offline or when openId or openType is blank happens before showLoading,
        // so no loading state is left open.
        if (!LoginUiUtils.checkNet(context)) {
            return;
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(openType)) {
            return;
        }
        // Only openId and openType are sent.
        BshBaseMapPars pars = new BshBaseMapPars();
        pars.put("openId", openId);
        pars.put("openType", openType);
        mRootView.showLoading();
        mModel.checkThirdBand(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.successCheckThirdBand(param, statusCode, msg);
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                mRootView.failedCheckThirdBand(param, statusCode, msg);
            }
        }, pars);
    }


    @Override
    public void flashLogin(String event) {
        // The token is read from the "token" field of the JSON in event. No network check or
        // loading state comes before the request.
        String token = GsonUtils.getString(GsonUtils.toJSON(event), "token");
        mModel.flashLogin(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object param, int statusCode, String msg) {
                // Both callbacks do nothing once the view is gone.
                if (mRootView != null) {
                    mRootView.successUserLogin(param, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object param, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedUserFlashLogin(param, statusCode, msg);
                }
            }
        }, token);
    }

}
