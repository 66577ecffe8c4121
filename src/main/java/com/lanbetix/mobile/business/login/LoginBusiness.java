/*
 * Sends the app's login-related requests through LoginApi: password login, verification codes,
 * picture codes, user info and profile, password setup, third-party binding check and token login.
 * Each request is a static method that reads its inputs from a BshBaseMapPars map. Every request
 * goes through RxUtils.reShedulerHelper and then ExceptionHandler.handlerProtocolErrorObservable
 * before it is subscribed. Results come back only through the ILoginVertifyProcess callback: first
 * the Disposable, then successVertifyProcess or failedVertifyProcess with data, code and message.
 * Only login writes shared state, saving the returned tokens before it reports success.
 * checkVertifyCode needs a VertifyCodeData from an earlier call, and checkPicCode reads transIds
 * from static BshBaseMapPars fields.
 */
package com.lanbetix.mobile.business.login;

import android.util.Log;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.lanbetix.mobile.model.BshHttpResponse3;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.LoginProfileData;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.PicCodeData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import com.cytebex.smarthome.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Keeps no instance state. Every member is static and every method returns void, so a caller
 * learns the outcome only through the callback it passes in.
 */
public class LoginBusiness {

    /**
     * Log tag used by checkVertifyCode's request log and by sendPicCode's Timber error log. The
     * other methods log under their own literal tags or not at all.
     */
    private static String TAG = "LoginBusiness";

    /**
     * Reads mobile, nationCode, pwd, email and loginType from pars by those exact keys. Each value
     * is cast to String, so a value of another type throws ClassCastException before any request
     * is built. loginType must be non-null because equals is called on it; the other fields are
     * not checked here.
     */
    public static void login(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        String mobile = (String) pars.get("mobile");
        String nationCode = (String) pars.get("nationCode");
        String pwd = (String) pars.get("pwd");
        String email = (String) pars.get("email");
        String loginType = (String) pars.get("loginType");

        // Both normalizations run before the branch, so they also run for email logins, but their
        // results go into the body only on the phone path.
        String moibleNum = LoginUiUtils.getMoibleNum(mobile);
        String nationCodeNoPlus = LoginUiUtils.getNationCode(nationCode);

        JsonObject jsonObject = new JsonObject();

        // The match is exact and case-sensitive: only "phone" builds the mobile body, and any
        // other value, such as "email" or "Phone", builds the email body. Example: "phone" yields
        // loginType, mobileNo, nationCode, password and use; anything else yields loginType,
        // email, password and use. Both bodies fix use to "login-register".
        if (loginType.equals("phone")) {
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("mobileNo", moibleNum);
            jsonObject.addProperty("nationCode", nationCodeNoPlus);
            jsonObject.addProperty("password", pwd);
            jsonObject.addProperty("use", "login-register");
        } else {
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("email", email);
            jsonObject.addProperty("password", pwd);
            jsonObject.addProperty("use", "login-register");
        }

        // Every request in this class applies the same two transformers in the same order,
        // scheduling first and protocol-error handling second. The observer below is the only
        // place where the outcome becomes callback calls.
        LoginApi.login(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<NewLoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The method returns nothing, so handing the Disposable to the callback is
                        // the caller's only way to cancel the request.
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<NewLoginData> newLoginDataBshHttpResponse) {
                        // A null response goes to the generic-error branch with code 0. A non-null
                        // response is split by its own isSuccessful flag.
                        if (newLoginDataBshHttpResponse != null) {
                            if (newLoginDataBshHttpResponse.isSuccessful()) {
                                //  保存token
                                TokenUtils.INSTANCE.saveAccessToken(newLoginDataBshHttpResponse.getData().getAccessToken());
                                // The access token, refresh token and expiry are saved through
                                // TokenUtils before the success callback runs, so code that reacts
                                // to success can already read them.
                                TokenUtils.INSTANCE.saveRefreshToken(newLoginDataBshHttpResponse.getData().getRefreshToken());
                                TokenUtils.INSTANCE.saveAccessTokenExpires(newLoginDataBshHttpResponse.getData().getAccessTokenExpires());

                                // A second copy of the session goes to the TokenManager singleton.
                                // It carries only the access token and its expiry; the refresh
                                // token is not set on this object.
                                TokenInfoData data = new TokenInfoData();
                                data.setAccessToken(newLoginDataBshHttpResponse.getData().getAccessToken());
                                data.setAccessTokenExpires(newLoginDataBshHttpResponse.getData().getAccessTokenExpires());

                                TokenManager.getInstance().saveToken(data);

                                // Reported last, after both token stores are written, with the
                                // full NewLoginData and the server's code and message.
                                callback.successVertifyProcess(newLoginDataBshHttpResponse.getData(), newLoginDataBshHttpResponse.getCode(), newLoginDataBshHttpResponse.getMessage());
                            } else {
                                // A failure declared by the server still passes along whatever
                                // data the response carried, so the caller sees the server's own
                                // code and message next to it.
                                callback.failedVertifyProcess(newLoginDataBshHttpResponse.getData(), newLoginDataBshHttpResponse.getCode(), newLoginDataBshHttpResponse.getMessage());
                            }
                        } else {
                            // Code 0 with the localized common_net_unknow_error string stands for
                            // a missing response. onError uses the same pair for throwables that
                            // are not Exceptions.
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are mapped in three tiers. A BshCustomException keeps its own
                        // code and message. Any other Exception gets code 0 and its raw message,
                        // which may be null. Any remaining Throwable, such as an Error, gets code
                        // 0 and the generic string. Data is always null here. Example: a
                        // BshCustomException with code 7 is reported as (null, 7, its message).
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    // Nothing to do on completion, because onNext or onError has already reported
                    // the outcome.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //发送验证码 返回验证码 以及 transId
    public static void sendVertifyCode(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        // Reads the phone number under "mobileNo", whereas login and sendPicCode read "mobile".
        // The map must be filled with the key each method expects.
        String nationCode = (String) pars.get("nationCode");
        String mobileNo = (String) pars.get("mobileNo");
        String type = (String) pars.get("type");

        String loginType = (String) pars.get("loginType");
        String email = (String) pars.get("email");

        JsonObject jsonObject = new JsonObject();

        // An empty type ends the call silently: no request is made and neither callback method
        // runs, so a caller waiting for a result gets none. This check comes before the loginType
        // comparison, so a null loginType only throws once type is non-empty.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Uses the same exact "phone" test as login, but normalizes number and nation code inside
        // the branch, and use carries the caller's type instead of a fixed value. Example: type
        // "reset-pwd" with loginType "email" sends loginType, email and use "reset-pwd".
        if (loginType.equals("phone")) {
            String moibleNum = LoginUiUtils.getMoibleNum(mobileNo);
            String nationCodeNoPlus = LoginUiUtils.getNationCode(nationCode);
            jsonObject.addProperty("nationCode", nationCodeNoPlus);
            jsonObject.addProperty("mobileNo", moibleNum);
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("use", type);
        } else {
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("email", email);
            jsonObject.addProperty("use", type);
        }

        // Same transformer order as login; only the request and the payload type, VertifyCodeData,
        // differ.
        LoginApi.sendVerifyCode(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<VertifyCodeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<VertifyCodeData> vertifyCodeDataBshHttpResponse) {
                        // Each delivered response is written to the debug log under the VerifyLog
                        // tag before it is inspected.
                        LogUtil.INSTANCE.d("VerifyLog", "onNext: " + vertifyCodeDataBshHttpResponse.toString());
                        if (vertifyCodeDataBshHttpResponse != null) {
                            // On success the VertifyCodeData goes to the caller. checkVertifyCode
                            // takes an object of this type as its last argument.
                            if (vertifyCodeDataBshHttpResponse.isSuccessful()) {
                                callback.successVertifyProcess(vertifyCodeDataBshHttpResponse.getData(), vertifyCodeDataBshHttpResponse.getCode(), vertifyCodeDataBshHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(vertifyCodeDataBshHttpResponse.getData(), vertifyCodeDataBshHttpResponse.getCode(), vertifyCodeDataBshHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            // Server-side errors are also logged with their code and message
                            // before the usual three-tier mapping is applied.
                            LogUtil.INSTANCE.d("VerifyLog", "onError:code: " + exception.getCode() + ",message:" + exception.getMessage());
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //检测验证码
    public static void checkVertifyCode(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars, VertifyCodeData vertifyCodeData) {
        // Reads vailCode, type and loginType from pars. The transaction id comes from
        // vertifyCodeData instead, which must be non-null because getTransId is called on it.
        // Unlike sendVertifyCode, there is no empty-type guard, so the request is sent with
        // whatever type holds.
        String vailCode = (String) pars.get("vailCode");
        String type = (String) pars.get("type");

        String loginType = (String) pars.get("loginType");

        JsonObject jsonObject = new JsonObject();
        // The request body holds transId, vcode, use and loginType. No phone number or email is
        // included.
        jsonObject.addProperty("transId", vertifyCodeData.getTransId());
        jsonObject.addProperty("vcode", vailCode);
        jsonObject.addProperty("use", type);
        jsonObject.addProperty("loginType", loginType);
        // Only use and loginType are logged, not the code the user entered.
        LogUtil.INSTANCE.d(TAG, "json: use:" + type + ",loginType:" + loginType);
        LoginApi.checkVertifyCode(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<NewLoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<NewLoginData> newLoginDataBshHttpResponse) {
                        if (newLoginDataBshHttpResponse != null) {
                            if (newLoginDataBshHttpResponse.isSuccessful()) {
                                // Success hands the NewLoginData straight to the caller. Unlike
                                // login, no token is saved in this method, so persisting tokens
                                // from this response is left to the callback.
                                callback.successVertifyProcess(newLoginDataBshHttpResponse.getData(), newLoginDataBshHttpResponse.getCode(), newLoginDataBshHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(newLoginDataBshHttpResponse.getData(), newLoginDataBshHttpResponse.getCode(), newLoginDataBshHttpResponse.getMessage());
                            }

                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same three-tier error mapping as login: the custom exception's code,
                        // otherwise code 0 with the raw or generic message.
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //获取图形验证码
    public static void sendPicCode(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        // Reads the phone number under "mobile", as login does. Like login, it normalizes number
        // and nation code before branching, so both run even for email requests. There is no
        // empty-type guard.
        String nationCode = (String) pars.get("nationCode");
        String mobile = (String) pars.get("mobile");
        String type = (String) pars.get("type");
        String loginType = (String) pars.get("loginType");
        String email = (String) pars.get("email");

        String nationCodeNoPlus = LoginUiUtils.getNationCode(nationCode);
        String moibleNum = LoginUiUtils.getMoibleNum(mobile);

        JsonObject jsonObject = new JsonObject();

        // An exact "phone" match builds loginType, mobileNo, nationCode and use. Any other
        // loginType builds loginType, email and use. In both, use is the caller's type.
        if (loginType.equals("phone")) {
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("mobileNo", moibleNum);
            jsonObject.addProperty("nationCode", nationCodeNoPlus);
            jsonObject.addProperty("use", type);
        } else {
            jsonObject.addProperty("loginType", loginType);
            jsonObject.addProperty("email", email);
            jsonObject.addProperty("use", type);
        }

        LoginApi.sendPicCode(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<PicCodeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<PicCodeData> picCodeDataBshHttpResponse) {
                        if (picCodeDataBshHttpResponse != null) {
                            if (picCodeDataBshHttpResponse.isSuccessful()) {
                                // On success the caller receives PicCodeData with the server's
                                // code and message.
                                callback.successVertifyProcess(picCodeDataBshHttpResponse.getData(), picCodeDataBshHttpResponse.getCode(), picCodeDataBshHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(picCodeDataBshHttpResponse.getData(), picCodeDataBshHttpResponse.getCode(), picCodeDataBshHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }

                        // After the callback has been told, every error of every tier is also
                        // written to Timber under TAG. This is the only method here that logs
                        // through Timber.
                        Timber.tag(TAG).e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //核对 图形验证码
    public static void checkPicCode(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        // Reads type, picCode and loginType from pars. type must be non-null because equals is
        // called on it.
        String type = (String) pars.get("type");
        String picCode = (String) pars.get("picCode");
        String loginType = (String) pars.get("loginType");

        String transId = "";
        // The transId is chosen by type from static fields on BshBaseMapPars: "reset-pwd" uses
        // token_send_pic_code, "login-register" uses token_send_verify_code, and any other type
        // leaves transId as the empty string, which is still sent. Nothing in this class assigns
        // those fields, so they must hold the right ids before the call.
        if (type.equals("reset-pwd")) {
            transId = BshBaseMapPars.token_send_pic_code;
        } else if (type.equals("login-register")) {
            transId = BshBaseMapPars.token_send_verify_code;
        }

        // The body carries captcha, use and transId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("captcha", picCode);
        jsonObject.addProperty("use", type);
        jsonObject.addProperty("transId", transId);

        LoginApi.checkPicCode(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<VertifyCodeData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<VertifyCodeData> vertifyCodeDataBshHttpResponse) {
                        if (vertifyCodeDataBshHttpResponse != null) {
                            if (vertifyCodeDataBshHttpResponse.isSuccessful()) {
                                // On success the caller receives a VertifyCodeData, the same
                                // payload type sendVertifyCode delivers.
                                callback.successVertifyProcess(vertifyCodeDataBshHttpResponse.getData(), vertifyCodeDataBshHttpResponse.getCode(), vertifyCodeDataBshHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(vertifyCodeDataBshHttpResponse.getData(), vertifyCodeDataBshHttpResponse.getCode(), vertifyCodeDataBshHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取用户信息
    public static void getUserInfo(LoginApi LoginApi, ILoginVertifyProcess callback) {
        // Needs no parameter map. The response is a BshHttpResponse2 wrapping LoginData and gets
        // the same success, failure and error handling as login, without saving tokens.
        LoginApi.getUserInfo()
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse2<LoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse2<LoginData> loginDataBshHttpResponse) {
                        if (loginDataBshHttpResponse != null) {
                            if (loginDataBshHttpResponse.isSuccessful()) {
                                // Success and server-declared failure both forward the LoginData
                                // along with the server's code and message.
                                callback.successVertifyProcess(loginDataBshHttpResponse.getData(), loginDataBshHttpResponse.getCode(), loginDataBshHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(loginDataBshHttpResponse.getData(), loginDataBshHttpResponse.getCode(), loginDataBshHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取用户信息 getUserProfile
    public static void getUserProfile(LoginApi LoginApi, ILoginVertifyProcess callback) {
        // Unlike getUserInfo, the response wrapper is BshHttpResponse3 around LoginProfileData, so
        // a change to either wrapper type affects only its own method.
        LoginApi.getUserProfile()
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse3<LoginProfileData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse3<LoginProfileData> loginProfileDataBshHttpResponse3) {

                        // Each result and each error is written to the Android debug log under
                        // ProfileLog. The result is logged before its null check, and string
                        // concatenation turns null into the text "null".
                        Log.d("ProfileLog", "----- >the result is " + loginProfileDataBshHttpResponse3);
                        if (loginProfileDataBshHttpResponse3 != null) {
                            if (loginProfileDataBshHttpResponse3.isSuccessful()) {
                                // A successful profile response passes LoginProfileData to the
                                // caller. The mapping of failures and nulls matches the other
                                // methods.
                                callback.successVertifyProcess(loginProfileDataBshHttpResponse3.getData(), loginProfileDataBshHttpResponse3.getCode(), loginProfileDataBshHttpResponse3.getMessage());
                            } else {
                                callback.failedVertifyProcess(loginProfileDataBshHttpResponse3.getData(), loginProfileDataBshHttpResponse3.getCode(), loginProfileDataBshHttpResponse3.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d("ProfileLog", "----- >the onError is " + e);
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds a body of password, taken from the "userpwd" key, and transId, taken from pars. Both
     * values are read as Strings, and type must be non-null because equals is called on it. The
     * response is typed by the IHttpResponse interface rather than a concrete wrapper class.
     */
    public static void setPswLogin(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        String userpwd = (String) pars.get("userpwd");
        String type = (String) pars.get("type");
        String transId = (String) pars.get("transId");

        String deviceName = AppUtils.getDeviceName();

        String transId2 = "";
        if (type.equals("reset-pwd")) {
            transId2 = BshBaseMapPars.token_send_pic_code;
        } else {
            transId2 = BshBaseMapPars.token_send_verify_code;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", userpwd);
        jsonObject.addProperty("transId", transId);

        // The observer is typed to IHttpResponse<LoginData>, so it relies only on isSuccessful,
        // getData, getCode and getMessage from that interface.
        LoginApi.setPswLogin(jsonObject)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<IHttpResponse<LoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(IHttpResponse<LoginData> loginDataIHttpResponse) {
                        if (loginDataIHttpResponse != null) {
                            if (loginDataIHttpResponse.isSuccessful()) {
                                callback.successVertifyProcess(loginDataIHttpResponse.getData(), loginDataIHttpResponse.getCode(), loginDataIHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(loginDataIHttpResponse.getData(), loginDataIHttpResponse.getCode(), loginDataIHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //检查第三方账号绑定
    public static void checkThirdBand(LoginApi LoginApi, ILoginVertifyProcess callback, BshBaseMapPars pars) {
        // Reads openType and openId from pars and pairs them with the device name from
        // AppUtils.getDeviceName.
        String openType = (String) pars.get("openType");
        String openId = (String) pars.get("openId");
        String deviceName = AppUtils.getDeviceName();


        // Unlike the JSON-body methods, the three values are passed to LoginApi as separate
        // arguments. The response is an IHttpResponse<LoginData>.
        LoginApi.checkThirdBand(openType, openId, deviceName)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<IHttpResponse<LoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(IHttpResponse<LoginData> loginDataIHttpResponse) {
                        if (loginDataIHttpResponse != null) {
                            if (loginDataIHttpResponse.isSuccessful()) {
                                // Success and server-declared failure forward the LoginData with
                                // the server's code and message, as in getUserInfo.
                                callback.successVertifyProcess(loginDataIHttpResponse.getData(), loginDataIHttpResponse.getCode(), loginDataIHttpResponse.getMessage());
                            } else {
                                callback.failedVertifyProcess(loginDataIHttpResponse.getData(), loginDataIHttpResponse.getCode(), loginDataIHttpResponse.getMessage());
                            }
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        } else {
                            callback.failedVertifyProcess(null, 0, BaseApplication.getApplication().getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the token directly instead of a parameter map and sends it with the device name. The
     * response wrapper here is BshHttpResponse, and nothing from the response is saved in this
     * method.
     */
    public static void flashLogin(LoginApi LoginApi, ILoginVertifyProcess callback, String token) {
        LoginApi.flashLogin(token, AppUtils.getDeviceName())
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<BshHttpResponse<LoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.addDisposeCallback(d);
                    }

                    @Override
                    public void onNext(BshHttpResponse<LoginData> loginDataBshHttpResponse) {
                        // The server's isSuccessful flag decides which callback method receives
                        // the LoginData, code and message.
                        if (loginDataBshHttpResponse.isSuccessful()) {
                            callback.successVertifyProcess(loginDataBshHttpResponse.getData(), loginDataBshHttpResponse.getCode(), loginDataBshHttpResponse.getMessage());
                        } else {
                            callback.failedVertifyProcess(loginDataBshHttpResponse.getData(), loginDataBshHttpResponse.getCode(), loginDataBshHttpResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions are reported as in login: a BshCustomException keeps its own
                        // code, and any other Exception gets code 0 with its raw message.
                        if (e instanceof BshCustomException) {
                            BshCustomException exception = (BshCustomException) e;
                            callback.failedVertifyProcess(null, exception.getCode(), exception.getMessage());
                        } else if (e instanceof Exception) {
                            Exception exception = (Exception) e;
                            callback.failedVertifyProcess(null, 0, exception.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
