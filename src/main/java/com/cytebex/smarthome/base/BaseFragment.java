/*
 * Fragment counterpart of the activity base, sharing its view model, token-refresh and
 * loading-dialog pattern. It keeps the host activity from onAttach and inflates the data-binding
 * layout in onCreateView. In onViewCreated it then creates the view model, observes token refresh,
 * registers with EventBus if opted in, and calls initView and initData. Unlike the activity base,
 * results go through startActivityForResult with a fixed request code, EventBus is unregistered in
 * onDestroy rather than when the view goes away, and the loading dialog is not dismissed on
 * destroy.
 */
package com.cytebex.smarthome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.lanbetix.mobile.utils.TokenUtils;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.cytebex.smarthome.utils.ClassUtil;
import com.cytebex.smarthome.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<VM extends BaseViewModel, VB extends ViewDataBinding> extends Fragment {

    protected VB binding;

    protected LoadingDialog mLoadingDialog;

    public VM viewModel;
    private Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout_ attributes are not resolved
        // against the container. There is no check for a zero layout id, unlike the activity base.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), getLayoutId(), null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs each time the view is recreated, but a fragment-scoped ViewModelProvider
        // returns the same instance.
        initViewModel();
        // The view's lifecycle is the owner, so this observer is removed when the fragment's view
        // is destroyed.
        viewModel.getRefreshAccessTokenMutableLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess()) {
                LogUtil.INSTANCE.d("BaseFragment", "刷新token");
                TokenUtils.INSTANCE.saveAccessToken(data.getData().getAccessToken());
                TokenUtils.INSTANCE.saveRefreshToken(data.getData().getRefreshToken());
                TokenUtils.INSTANCE.saveAccessTokenExpires(data.getData().getAccessTokenExpires());
                TokenInfoData tokenInfoData = new TokenInfoData();
                tokenInfoData.setAccessToken(data.getData().getAccessToken());
                tokenInfoData.setAccessTokenExpires(data.getData().getAccessTokenExpires());
                TokenManager.getInstance().saveToken(tokenInfoData);
            }
        });
        // The isRegistered check is needed because the view can be recreated while the fragment is
        // still registered; unregistering happens only in onDestroy, and EventBus throws on a
        // second register.
        if (isUseEvenBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        initData();
    }

    /**
     * 获取 布局 id
     */
    public abstract
    @LayoutRes
    int getLayoutId();

    /**
     * 进行布局初始化工作
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 进行数据初始化
     */
    protected abstract void initData();

    private void initViewModel() {
        Class modelClass = ClassUtil.getViewModel(this);
        if (modelClass != null) {
            // When ClassUtil yields null, viewModel stays null.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
    }


    public void goToActivity(Class<?> clz) {
        // Uses the activity captured in onAttach, so it needs the fragment to have been attached.
        startActivity(new Intent(activity, clz));
    }

    public void goToActivity(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(activity, clz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    protected void goToActivityResult(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(activity, clz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
            // Every call uses request code 1100, so the fragment's onActivityResult cannot tell
            // these launches apart by code.
            startActivityForResult(intent, 1100);
        } else {
            startActivityForResult(intent, 1100);
        }
    }

    /**
     * There is no finishing check here; requireActivity throws IllegalStateException if the
     * fragment is not attached.
     */
    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(requireActivity());
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading(String msg, boolean canCancel) {
        //requireActivity():获取代表此片段的活动。 通常，在片段附加到活动之前，不能立即调用此方法。 在onActivityCreated()之后可以安全地调用它。
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(requireActivity());
        }
        mLoadingDialog.setLoadingText(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Only cancelable is set, after showing; cancel-on-outside-touch is left as it is, and an
        // already-visible dialog is not re-shown.
        mLoadingDialog.setCancelable(canCancel);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEvenBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 先判断本地token是否有效，无效，再用刷新token换access token
     */
    @Override
    public void onResume() {
        super.onResume();
        //1.本地token是否有效
        if (!TokenUtils.INSTANCE.isTokenValid()) {
            // The refreshed tokens are saved by the observer registered in onViewCreated.
            viewModel.refreshAccessToken(TokenUtils.INSTANCE.getRefreshToken());
        }
    }

    /**
     * 界面是否使用EvenBus
     */
    protected boolean isUseEvenBus() {
        // Subclasses that return true need at least one @Subscribe method for EventBus
        // registration to succeed.
        return false;
    }

}
