/*
 * Fragment counterpart of the MVVM base. onCreate creates MvvmHelper, initView(inflater, ...)
 * inflates the root layout and fills its title bar and content stubs, and initData runs the
 * subclass setup, builds and binds the ViewModel, then loads data. Data loads at once through
 * onInitData. When enableLazyData returns true, loading instead waits until the fragment is both
 * created and visible. The two private flags hold that state between setUserVisibleHint and
 * initData.
 */
package com.lanbetix.mobile.mvvm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.mvvm.view.IBaseView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends BaseFragment implements IBaseView {
    protected Activity mActivity;
    protected VM mViewModel;
    protected MvvmHelper mMvvmHelper;

    /**
     * Set in initData and read together with isViewVisable by lazyLoad; both are cleared after a
     * load, so onInitData runs once per creation.
     */
    private boolean isViewCreated = false;
    private boolean isViewVisable = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Created here because initCommonView, called while the root view is built, needs it.
        mMvvmHelper = new MvvmHelper(this);
    }

    //自定义layout
    protected int getLayoutId() {
        return R.layout.mvvm_fragment_root;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initCommonView(rootView);
        return rootView;
    }

    protected void initCommonView(View view) {
        mMvvmHelper.initFragmentView(view, onBindTitleBarLayout(), onBindLayout());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded even when lazy loading is off, though only lazyLoad reads it.
        isViewVisable = isVisibleToUser;
        if (enableLazyData() && isViewVisable) {
            lazyLoad();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isViewCreated = true;
        // Takes the root view from getView(), so initData must run after the fragment's view
        // exists.
        initView(getView());
        initListener();
        initParam();
        //懒加载
        if (enableLazyData()) {
            lazyLoad();
        } else {
            onInitData();
        }
    }

    /**
     * Example: if the fragment becomes visible before initData, the hint call only sets
     * isViewVisable and initData's call does the load. If it becomes visible later, initData's
     * call skips and the hint call loads. After a load both flags are false, so later visibility
     * changes don't reload.
     */
    private void lazyLoad() {
        if (isViewCreated && isViewVisable) {
            onInitData();
            isViewCreated = false;
            isViewVisable = false;
        }
    }

    public int onBindTitleBarLayout() {
        return R.layout.mvvm_view_title_bar;
    }

    //自动加载懒加载数据 如果打开懒加载 需要设置下面值为true，并且在 onInitData 方法中开启懒加载请求
    public boolean enableLazyData() {
        return false;
    }

    public void initParam() {
        initViewModel();
        initBaseViewObservable();
        initViewObservable();
    }

    protected void initBaseViewObservable() {
        mMvvmHelper.initBaseViewObservable(mViewModel, this);
    }

    private void initViewModel() {
        mViewModel = mMvvmHelper.createViewModel();
        if (mViewModel != null) {
            getLifecycle().addObserver(mViewModel);
        }
    }

    @Override
    protected void initAbnormalController(View rootView) {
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
    public abstract void initView(View view);

    //监听点击事件
    public void initListener() {
    }

    //绑定ViewModel工厂
    public abstract ViewModelProvider.Factory onBindViewModelFactory();

    //实现viewmodel相关
    public abstract void initViewObservable();
}
