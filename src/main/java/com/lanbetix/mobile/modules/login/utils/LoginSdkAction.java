/*
 * Finishes a login once the server has returned LoginData. It either skips straight to the main
 * screen, or logs in to the Jalnelix SDK and on success stores the user and routes home. The
 * activity is held only to show loading and errors, and execute nulls it once the result is
 * handled. After that, a second execute on the same instance returns at once.
 */
package com.lanbetix.mobile.modules.login.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;

import io.reactivex.functions.BiConsumer;

public class LoginSdkAction {
    /**
     * Set to null once the SDK result has been handled.
     */
    private BaseActivity mActivity;
    private LoginData mLoginData;
    private String nationCode;
    private String mobile;
    private String email;

    /**
     * @param loginData 服务器返回的用户信息
     * @param mobile 账户
     */
    public LoginSdkAction(BaseActivity activity, LoginData loginData, String nationCode, String mobile, String email) {
        mActivity = activity;
        mLoginData = loginData;
        this.nationCode = nationCode;
        this.mobile = mobile;
        this.email = email;
    }

    public void execute() {
        if (mActivity == null || mActivity.isFinishing())
            return;

        //若已经登录过，且手机号没变，则直接进入首页
        if (UserBusiness.getInstance().isOnceLogin()) {
            BshUser userInfo = UserBusiness.getInstance().getUserInfo();
            if (userInfo != null) {
                String nationCodeLocal = userInfo.getNationCode();
                String userNameLocal = userInfo.getUserName();
                // When the stored user has the same nation code and username as those passed in
                // and the SDK is already logged in, the user goes home with no request, no loading
                // and no save. Any mismatch falls through to a full SDK login.
                if (nationCode.equals(nationCodeLocal)&& mobile.equals(userNameLocal)) {
                    if (JalnelixSDKBusiness.getInstance().isLoginSDK()) {
                        // Jalnelix 已经登录SDK，则直接进入首页
                        LoginRouterUtils.gotoMainActivity();
                        return;
                    }
                }
            }
        }

        // Loading is shown with a null message. The result callback hides it first, before the
        // finishing check.
        showLoading(mActivity);
        //登录成功将错误次数清空
        if(!TextUtils.isEmpty(mobile)){
            // The mobile number keys the reset when it is non-empty; otherwise the email does.
            LoginUiUtils.updateLoginsSuccessData(mobile);
        }else {
            LoginUiUtils.updateLoginsSuccessData(email);
        }
        // singleOrError turns the SDK stream into one result: an empty stream, or one with more
        // than one item, arrives as throwable instead of success.
        JalnelixSDKBusiness.getInstance().loginSDK(nationCode,mobile,email)
                .singleOrError()
                .subscribe(new BiConsumer<Boolean, Throwable>() {
                    @Override
                    public void accept(Boolean success, Throwable throwable) throws Exception {
                        hideLoading(mActivity);

                        // If the activity finished while the SDK login ran, the result is dropped
                        // with no routing and no toast.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }

                        //若已经登录过，且手机号没变，则保留已缓存的门禁数据
                        boolean sameAccount = false;
                        // Checked again after the login so that only a different account's cached
                        // room and door data are cleared.
                        if (UserBusiness.getInstance().isOnceLogin()) {
                            BshUser userInfo = UserBusiness.getInstance().getUserInfo();
                            String nationCodeLocal = userInfo.getNationCode();
                            String userNameLocal = userInfo.getUserName();
                            if (nationCode.equals(nationCodeLocal)&& mobile.equals(userNameLocal)) {
                                sameAccount = true;
                            }
                        }

                        // With BiConsumer exactly one argument is non-null, so success is unboxed
                        // only when there is no error.
                        if (throwable == null && success) {
                            //成功后
                            // clear chached lock device
                            RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
                            // Each service is looked up through ARouter and skipped when none is
                            // registered.
                            if (roomService != null && !sameAccount)
                                roomService.clear();
                            DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
                            if (doorService != null && !sameAccount)
                                doorService.clear();
                            // save logined user info
                            UserBusiness.getInstance().saveUserInfo(mLoginData);
                            // User info is saved before modules are notified and before routing to
                            // the main screen.
                            ARouter.getInstance().navigation(IModuleLifecycleService.class).notifyUserLogin();
                            LoginRouterUtils.gotoMainActivity();
                        } else {
                            // A failed result with no error shows the generic login-failure text;
                            // an error shows its own message.
                            TopHintManager.showErrorShort(mActivity, throwable == null?mActivity.getString(R.string.login_failure_tip):throwable.getMessage());
                        }
                        // Releases the activity so this action does not keep it alive, and makes
                        // later execute calls on this instance return immediately.
                        mActivity = null;
                    }
                });
    }
    
    /**
     * Null-safe wrappers, so callers need not check the activity.
     */
    static void showLoading(BaseActivity activity) {
        if (activity != null) {
            activity.showLoading(null);
        }
    }

    static void hideLoading(BaseActivity activity) {
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
