/*
 * Base activity for MVVM screens. MvvmHelper fills the view stubs of a shared root layout with a
 * title bar and the subclass content. A ViewModel is then built from the class's generic argument,
 * and its UI events are bound. setContentView creates the helper and inflates the views;
 * onAfterBindView then runs initView, initListener and initParam, and initParam depends on the
 * helper already existing. The show methods pass the loading, error and no-data overlays on to the
 * helper.
 */
package com.lanbetix.mobile.mvvm;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.mvvm.view.IBaseView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseActivity implements IBaseView {
    protected MvvmHelper mMvvmHelper;
    /**
     * Stays null when the helper cannot resolve a ViewModel class; in that case no lifecycle
     * observer is added and no events are bound.
     */
    protected VM mViewModel;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mvvm_activity_root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onInitData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Created after super.setContentView so that initActivityView can find the view stubs in
        // the inflated root layout; until then this field is null.
        mMvvmHelper = new MvvmHelper(this);

        initCommonView();
    }

    @Override
    protected void onAfterBindView() {
        initView();
        initListener();
        // Runs last so the ViewModel observers are bound only after the views and listeners are
        // set up.
        initParam();
    }

    @Override
    protected void initAbnormalController() {
    }

    //根据layout id 配置对应控制器
    protected void initCommonView() {
        mMvvmHelper.initActivityView(onBindTitleBarLayout(), onBindLayout());
    }

    private void initParam() {
        initViewModel();
        initBaseViewObservable();
        initViewObservable();
    }

    private void initViewModel() {
        mViewModel = mMvvmHelper.createViewModel();
        if (mViewModel != null) {
            getLifecycle().addObserver(mViewModel);
        }
    }

    protected void initBaseViewObservable() {
        mMvvmHelper.initBaseViewObservable(mViewModel, this);
    }

    public int onBindTitleBarLayout() {
        // Returning 0 here makes the helper skip the title bar stub.
        return R.layout.mvvm_view_title_bar;
    }

    //关闭当前页面
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showInitLoadView(boolean isShow) {
        mMvvmHelper.showInitLoadView(isShow);
    }

    @Override
    public void showNetWorkErrorView(boolean isShow) {
        mMvvmHelper.showNetWorkErrorView(isShow);
    }

    @Override
    public void showNoDataView(boolean isShow) {
        mMvvmHelper.showNoDataView(isShow);
    }

    @Override
    public void showTransLoadingView(boolean isShow) {
        mMvvmHelper.showTransLoadingView(isShow);
    }

    //**************************************abstract************************************
    //content area
    public abstract int onBindLayout();

    //view点击等事件
    public abstract void initView();

    //监听点击事件
    public void initListener() {
    }

    //绑定ViewModel工厂
    public abstract ViewModelProvider.Factory onBindViewModelFactory();

    //实现viewmodel相关
    public abstract void initViewObservable();
}
