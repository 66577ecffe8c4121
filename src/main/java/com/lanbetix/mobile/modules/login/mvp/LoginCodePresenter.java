/*
 * Drives the verification-code login screen. Each request method checks its input or the network,
 * packs request fields into a BshBaseMapPars, shows a loading indicator and passes an anonymous
 * ILoginVertifyProcess callback to the model. The callback's success and failure branches forward
 * the results to matching view methods, and every callback hands its Disposable to addDispose. The
 * model is created in onStart, so onStart must run before any request method. After a successful
 * code check, the tokens are stored in both TokenUtils and the SDK TokenManager before the
 * presenter navigates or reports a successful login.
 */
package com.lanbetix.mobile.modules.login.mvp;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.mvp.BasePresenter;
import com.lanbetix.mobile.utils.RegexUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import com.cytebex.smarthome.utils.LogUtil;

/**
 * mModel and mRootView are inherited from BasePresenter. Most callbacks null-check mRootView, but
 * the request methods call it directly before a request starts.
 */
public class LoginCodePresenter extends BasePresenter<LoginCodeContract.Model, LoginCodeContract.View>
        implements LoginCodeContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // The model wraps the shared LoginRepositoryManager singleton, and every request method
        // below relies on this assignment.
        this.mModel = new LoginCodeModel(LoginRepositoryManager.getInstance());
    }

    /**
     * Looks up the system vibrator from the given Context and vibrates once for 200 ms as error
     * feedback.
     */
    public void errorVibrator(Context mContext) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        //震动200毫秒
        vib.vibrate(200);
    }

    @Override
    public void checkVertifyCode(String vailCode, String type, String loginType, Context mContext,
                                 VertifyCodeData vertifyCodeData) {
        // The offline check returns before showLoading, so there is no loading indicator to clear
        // on this path.
        if (!LoginUiUtils.checkNet(mContext)) {
            mRootView.notNet();
            return;
        }
        // The model receives type, vailCode and loginType as request fields, with vertifyCodeData
        // passed alongside as a separate argument.
        BshBaseMapPars mParsNode = new BshBaseMapPars();
        mParsNode.put("type", type);
        mParsNode.put("vailCode", vailCode);
        mParsNode.put("loginType", loginType);
        mRootView.showLoading();
        mModel.checkVertifyCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                // Only a NewLoginData payload is handled. Any other success payload leaves the
                // view unchanged, including its loading indicator.
                if (data instanceof NewLoginData) {
                    NewLoginData resultData = (NewLoginData) data;

                    //token保存
                    TokenUtils.INSTANCE.saveAccessToken(resultData.getAccessToken());
                    TokenUtils.INSTANCE.saveRefreshToken(resultData.getRefreshToken());
                    TokenUtils.INSTANCE.saveAccessTokenExpires(resultData.getAccessTokenExpires());

                    // The SDK TokenManager gets only the access token and its expiry. The refresh
                    // token is kept in TokenUtils alone.
                    TokenInfoData tokenInfoData = new TokenInfoData();
                    tokenInfoData.setAccessToken(resultData.getAccessToken());
                    tokenInfoData.setAccessTokenExpires(resultData.getAccessTokenExpires());
                    TokenManager.getInstance().saveToken(tokenInfoData);

                    // type must be non-null, or equals throws inside the callback. For "reset-pwd"
                    // the presenter hides loading itself and opens the set-password screen with
                    // mode 4 and the transaction id. Every other type reports getLoginSuccess
                    // instead.
                    if (type.equals("reset-pwd")) {
                        mRootView.hideLoading();
                        LoginRouterUtils.gotoLoginSetPwdAct(4, resultData.getTransId());
                    } else {
                        mRootView.getLoginSuccess();
                    }
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedCheckVertifyCode(data, statusCode, msg);
                }
            }
        }, mParsNode, vertifyCodeData);
    }


    @Override
    public void checkVertifyCodeRegister(String vailCode, Context mContext) {
        if (!LoginUiUtils.checkNet(mContext)) {
            mRootView.notNet();
            return;
        }
        // Registration verification sends vailCode only, with no type or loginType.
        BshBaseMapPars mParsNode = new BshBaseMapPars();
        mParsNode.put("vailCode", vailCode);
        mRootView.showLoading();
        mModel.checkVertifyCodeRegister(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.successCheckVertifyCodeRegister(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedCheckVertifyCodeRegister(data, statusCode, msg);
                }
            }
        }, mParsNode);
    }

    @Override
    public void sendVertifyCode(String phoneNationCode, String mobile, String type,
                                String loginType, String email, Context mContext) {
        // The phone regex runs only when mobile is non-empty. For example, an email-only request
        // with mobile "" skips validation and sends an empty mobileNo.
        if (!TextUtils.isEmpty(mobile)) {
            if (!RegexUtils.isMobilePhone(phoneNationCode, mobile)) {
                mRootView.mobileError();
                return;
            }
        }
        BshBaseMapPars mBshBaseMapPars = new BshBaseMapPars();
        // The raw nation code is converted by LoginUiUtils.getNationCode before sending. The phone
        // field is keyed "mobileNo" here but "mobile" in sendPicCode.
        mBshBaseMapPars.put("nationCode", LoginUiUtils.getNationCode(phoneNationCode));
        mBshBaseMapPars.put("mobileNo", mobile);
        mBshBaseMapPars.put("type", type);
        mBshBaseMapPars.put("loginType", loginType);
        mBshBaseMapPars.put("email", email);
        mRootView.showLoading();
        // Unlike the code checks, sending a code does no network check first.
        mModel.sendVertifyCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.successSendVertifyCode(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedSendVertifyCode(data, statusCode, msg);
                }
            }
        }, mBshBaseMapPars);
    }

    @Override
    public void sendPicCode(String region, String mobile, String type, String loginType,
                            String email, Context mContext) {
        if (!TextUtils.isEmpty(mobile)) {
            if (!RegexUtils.isMobilePhone(region, mobile)) {
                mRootView.mobileError();
                return;
            }
        }
        BshBaseMapPars mBshBaseMapPars = new BshBaseMapPars();
        mBshBaseMapPars.put("nationCode", LoginUiUtils.getNationCode(region));
        mBshBaseMapPars.put("mobile", mobile);
        mBshBaseMapPars.put("type", type);
        mBshBaseMapPars.put("loginType", loginType);
        mBshBaseMapPars.put("email", email);
        // Picture-code requests use their own loading indicator, and both callbacks call
        // hideLoading before reporting the result.
        mRootView.showPicCodeLoading();
        mModel.sendPicCode(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.successSendPicCode(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    mRootView.failedSendPicCode(data, statusCode, msg);
                }
            }
        }, mBshBaseMapPars);
    }

    @Override
    public void checkPicCode(String picCode, String type, Context mContext) {
        // An empty or null picture code returns silently, so the view gets no callback.
        if (TextUtils.isEmpty(picCode)) {
            return;
        }
        BshBaseMapPars mParsNode = new BshBaseMapPars();
        mParsNode.put("type", type);
        mParsNode.put("picCode", picCode);
        mRootView.showPicCodeLoading();
        mModel.checkPicCode(new ILoginVertifyProcess() {


            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.successCheckPicCode(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedCheckPicCode(data, statusCode, msg);
                }
            }
        }, mParsNode);
    }

    @Override
    public void getUserInfo() {
        // There is no network check or loading indicator here. Results go to the same
        // successCheckVertifyCode and failedCheckVertifyCode view methods used for code
        // verification.
        mModel.getUserInfo(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                LogUtil.INSTANCE.d("Login", "获取用户信息成功");
                if (mRootView != null) {
                    mRootView.successCheckVertifyCode(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedCheckVertifyCode(data, statusCode, msg);
                }
            }
        });
    }

    @Override
    public void getUserProfile() {
        // Mirrors getUserInfo, including its log message and view methods, and differs only in the
        // model call.
        mModel.getUserProfile(new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(io.reactivex.disposables.Disposable disposable) {
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object data, int statusCode, String msg) {
                LogUtil.INSTANCE.d("Login", "获取用户信息成功");
                if (mRootView != null) {
                    mRootView.successCheckVertifyCode(data, statusCode, msg);
                }
            }

            @Override
            public void failedVertifyProcess(Object data, int statusCode, String msg) {
                if (mRootView != null) {
                    mRootView.failedCheckVertifyCode(data, statusCode, msg);
                }
            }
        });
    }
}
