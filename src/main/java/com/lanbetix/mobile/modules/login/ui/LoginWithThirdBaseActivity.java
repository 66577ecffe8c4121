/*
 * Abstract base for login screens that sign in through a third-party account: a subclass sets
 * openId, then calls checkThirdBand with an open type, which posts both to the server through
 * LoginBusiness while loading shows. A success carrying LoginData is handed to LoginSdkAction to
 * finish the SDK login. A failure hides loading, may route to the bind page, and always reaches
 * the failedVerifyThird hook. Request disposables collect in one CompositeDisposable that
 * onDestroy clears. showLoadingForTop and hideLoadingForTop keep a loading dialog on whichever
 * activity is on top, not only on this one.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.view.View;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.utils.LoginHttpCodeConfig;
import com.lanbetix.mobile.modules.login.utils.LoginRouterUtils;
import com.lanbetix.mobile.modules.login.utils.LoginSdkAction;
import com.lanbetix.mobile.modules.login.utils.LoginUiUtils;
import com.lanbetix.mobile.modules.login.utils.ScreenShotDetectUtils;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class LoginWithThirdBaseActivity<P extends IPresenter> extends BaseMVPActivity<P> {
    /**
     * Created lazily by addDispose and set back to null by unDispose, so it is null before the
     * first request and after destroy.
     */
    CompositeDisposable mCompositeDisposable;
    protected View btnLoginWx;
    protected View btnLoginQq;
    /**
     * The subclass must set this before checkThirdBand, which sends it as the openId parameter.
     */
    String openId;
    /**
     * Set by subclasses. While it is true and btnLoginWx exists, the next onResume hides the
     * loading and clears it.
     */
    protected boolean isClickWX;
    /**
     * Only created in onStart when the new agreement has been accepted, which is why onDestroy
     * null-checks it.
     */
    ScreenShotDetectUtils mScreenShotDetectUtils;

    @Override
    protected void onStart() {
        super.onStart();
        if (NewAgreementDialog.isAcceptNewAgreement())
            mScreenShotDetectUtils = new ScreenShotDetectUtils(this);

        // Whenever a subclass has assigned btnLoginWx, it is hidden again on every start.
        if (btnLoginWx != null)
            btnLoginWx.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume, so on the first return to this activity the loading
        // started for the btnLoginWx flow is hidden and the flag is reset.
        if (btnLoginWx != null && isClickWX) {
            hideLoading();
            isClickWX = false;
        }
        super.onResume();
    }

    void checkThirdBand(String openType) {
        // checkNet counts a null current activity as connected, so the request still goes out.
        // Otherwise, when offline, no loading is shown and nothing is sent.
        if (!LoginUiUtils.checkNet(BaseApplication.getAppManager().getCurrentActivity())) {
            return;
        }

        BshBaseMapPars param = new BshBaseMapPars();
        param.put("openId", openId);
        param.put("openType", openType);

        // Loading stays up until a callback ends it: the failure path hides it at once, and the
        // success path leaves it to LoginSdkAction.
        showLoading();

        LoginBusiness.checkThirdBand(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), new ILoginVertifyProcess() {
            @Override
            public void addDisposeCallback(Disposable disposable) {
                // Registers the request so that onDestroy can dispose it through unDispose.
                addDispose(disposable);
            }

            @Override
            public void successVertifyProcess(Object object, int code, String description) {
                // Only a LoginData result continues the login. If the SDK step throws, the loading
                // is hidden here so the screen is not left loading.
                if (object instanceof LoginData) {
                    LoginData loginData = null;
                    try {
                        loginData = (LoginData) object;
                        executeLoginSDKAction(loginData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                }

                Timber.tag(TAG).e("checkThirdBand success");

            }

            @Override
            public void failedVertifyProcess(Object result, int code, String description) {
                hideLoading();
                // For this code the returned LoginData's token goes into the static
                // BshBaseMapPars.token_check_third_failed before routing to the bind-third page.
                if (code == LoginHttpCodeConfig.CHECK_THIRD_BAND_FAILED) {
                    if (result instanceof LoginData) {
                        try {
                            LoginData data = (LoginData) result;
                            BshBaseMapPars.token_check_third_failed = data.getToken();

                            LoginRouterUtils.gotoLoginBindThird();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs for every failure code, after any routing above, so subclasses see the code
                // and description either way.
                failedVerifyThird(code, description);
                Timber.tag(TAG).e("checkThirdBand failed");

            }

        }, param);
    }

    /**
     * The server's userName is passed as the mobile argument. LoginSdkAction then chooses between
     * the direct-home shortcut and a fresh SDK login.
     */
    protected void executeLoginSDKAction(LoginData loginData) {
        String nationCode = loginData.getNationCode();
        String userName = loginData.getUserName();//手机号
        String userEmail = loginData.getEmail();//邮箱
        LoginSdkAction loginSdkAction = new LoginSdkAction(this, loginData, nationCode, userName, userEmail);
        loginSdkAction.execute();
    }

    /**
     * No-op hook that subclasses override to react to a failed check.
     */
    protected void failedVerifyThird(int code, String description) {

    }

    /**
     * Held weakly, so the dialog may be gone when read; a null from get() is handled as no dialog.
     */
    private WeakReference<LoadingDialog> mTopLoading;

    /**
     * If the cached dialog belongs to an activity no longer on top, it is dismissed and dropped.
     * Then, if this activity is on top, its own showLoading is used and nothing more is shown.
     * Otherwise a new dialog is built on the top activity, cached, and shown after this activity's
     * loading is hidden. A cached dialog still on the top activity is simply shown again.
     */
    public void showLoadingForTop() {
        LoadingDialog loadingDialog = mTopLoading == null ? null : mTopLoading.get();
        if (loadingDialog != null) {
            if (BaseApplication.getAppManager().getTopActivity() != AppUtils.getActivity(loadingDialog.getContext())) {
                if (loadingDialog.isShowing())
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                loadingDialog = null;
            }
        }

        if (loadingDialog == null) {
            if (BaseApplication.getAppManager().getTopActivity() == this) {
                showLoading();
            } else {
                loadingDialog = new LoadingDialog(BaseApplication.getAppManager().getTopActivity());
                mTopLoading = new WeakReference<LoadingDialog>(loadingDialog);
            }
        }

        if (loadingDialog != null) {
            hideLoading();
            loadingDialog.show();
        }
    }

    /**
     * Hides the top dialog if one was made, and always hides this activity's own loading too.
     */
    public void hideLoadingForTop() {
        if (mTopLoading != null) {
            LoadingDialog loadingDialog = mTopLoading.get();
            if (loadingDialog != null) {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        hideLoading();
    }

    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            // Clearing disposes every added request. Nulling the field lets a later addDispose
            // start a fresh container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    public boolean needStartJalnelixEngine() {
        // Every login activity built on this class returns false here.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed after super.onDestroy so their callbacks stop once the
        // activity is destroyed.
        unDispose();
        if (mScreenShotDetectUtils != null)
            mScreenShotDetectUtils.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
