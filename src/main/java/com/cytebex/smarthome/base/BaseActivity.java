/*
 * Generic base activity that wires together data-binding layout inflation, an activity-scoped view
 * model, an optional EventBus subscription, result delivery and locale wrapping. onCreate runs
 * these in a fixed order and then calls the subclass hooks initView and initData. Access-token
 * upkeep is shared with the view model: onResume asks it to refresh when the stored token is no
 * longer valid, and the observer set in onCreate writes a successful result back to TokenUtils and
 * TokenManager. onDestroy reverses the setup by dismissing the loading dialog, removing the
 * activity from KtxActivityManger and unregistering from EventBus.
 */
package com.cytebex.smarthome.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.business.multilanguage.LanguageUtil;
import com.lanbetix.mobile.utils.KtxActivityManger;
import com.lanbetix.mobile.utils.TokenUtils;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.cytebex.smarthome.utils.ClassUtil;
import com.cytebex.smarthome.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<VM extends BaseViewModel, VB extends ViewDataBinding> extends AppCompatActivity {

    protected VB binding;
    protected LoadingDialog mLoadingDialog;
    public VM viewModel;

    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning 0 gets no content view, and binding stays null.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        if (isUseEvenBus()) {
            EventBus.getDefault().register(this);
        }
        // The launcher is registered in onCreate because an ActivityResultLauncher must be
        // registered before the activity is started. Only RESULT_OK results reach onActivityResult
        // and activityResult; cancelled or other results are dropped.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                onActivityResult(result.getResultCode(), RESULT_OK, result.getData());
                activityResult(result.getResultCode(), result.getData());
            }

        });
        KtxActivityManger.INSTANCE.pushActivity(this);
        // The view model is created before initView and initData so subclasses can use it there.
        initViewModel();
        initView(savedInstanceState);
        initData();
        viewModel.getRefreshAccessTokenMutableLiveData().observe(this, data -> {
            if (data.isSuccess()) {
                LogUtil.INSTANCE.d("BaseActivity", "刷新token");
                // The access token, refresh token and expiry go to TokenUtils, but only the access
                // token and expiry are passed on to TokenManager.
                TokenUtils.INSTANCE.saveAccessToken(data.getData().getAccessToken());
                TokenUtils.INSTANCE.saveRefreshToken(data.getData().getRefreshToken());
                TokenUtils.INSTANCE.saveAccessTokenExpires(data.getData().getAccessTokenExpires());
                TokenInfoData tokenInfoData = new TokenInfoData();
                tokenInfoData.setAccessToken(data.getData().getAccessToken());
                tokenInfoData.setAccessTokenExpires(data.getData().getAccessTokenExpires());
                TokenManager.getInstance().saveToken(tokenInfoData);
            }
        });
    }

    /**
     * 获取 布局 id
     */
    @LayoutRes
    protected abstract int getLayoutId();


    public abstract void initView(Bundle savedInstanceState);

    /**
     * 进行数据初始化
     */
    public abstract void initData();

    /**
     * 监听 activity返回值
     *
     * @param resultCode 响应码
     * @param data       data
     */
    public void activityResult(int resultCode, Intent data) {

    }

    private void initViewModel() {
        // When ClassUtil yields null, viewModel stays null.
        Class modelClass = ClassUtil.getViewModel(this);
        if (modelClass != null) {
            // The provider is scoped to this activity, so the same instance is returned after a
            // configuration change.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
    }

    protected void goToActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    protected void goToActivity(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(this, clz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    protected void goToActivityResult(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(this, clz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
            // The result comes back through the callback registered in onCreate.
            resultLauncher.launch(intent);
        } else {
            resultLauncher.launch(intent);
        }
    }

    protected void goToActivityResult(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        resultLauncher.launch(intent);
    }

    protected void goToActivityResult(Intent intent) {
        resultLauncher.launch(intent);
    }

    public void showLoading(String msg) {
        // Returns early so that no dialog is shown over a window that is going away.
        if (isFinishing() || isDestroyed()) return;
        // The dialog is created lazily and reused by both showLoading variants and by hideLoading.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.setCancelable(false);
        // If the dialog is already showing, only its text is updated and it stays non-cancelable.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading(String msg, boolean canCancel) {
        if (isFinishing() || isDestroyed()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Dismissing and re-showing applies the new cancel settings to a fresh showing of the
        // dialog.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.setCancelable(canCancel);
        mLoadingDialog.setCanceledOnTouchOutside(canCancel);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        hideLoading();
        super.onDestroy();
        KtxActivityManger.INSTANCE.finishActivity(this);

        if (isUseEvenBus()) {
            // Unregistering is guarded by the same flag as registration in onCreate, so the
            // override must return a constant value.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 先判断本地token是否有效，无效，再用刷新token换access token
     */
    @Override
    protected void onResume() {
        super.onResume();
        //1.本地token是否有效
        if (!TokenUtils.INSTANCE.isTokenValid()) {
            // The refreshed tokens arrive later through the observer set up in onCreate.
            viewModel.refreshAccessToken(TokenUtils.INSTANCE.getRefreshToken());
        }
    }

    /**
     * 界面是否使用EvenBus
     */
    protected boolean isUseEvenBus() {
        // Subclasses that return true need at least one @Subscribe method, because EventBus
        // rejects registering a class without one.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // LanguageUtil.
        super.attachBaseContext(LanguageUtil.getNewLocalContext(newBase));
    }
}
