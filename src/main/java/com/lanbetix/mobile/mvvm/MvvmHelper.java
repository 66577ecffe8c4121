/*
 * Does the view work for one MVVM activity or fragment, chosen by which constructor built it. It
 * looks up the view stubs of the shared root layout and inflates the title bar and content into
 * them. The init-loading, translucent-loading, network-error and no-data overlays are inflated
 * only on their first show call. It creates the host's ViewModel by reflection on the host's
 * generic type, through the host's factory. It then turns the ViewModel's UI events into overlay
 * toggles, activity starts, finish and back-press. Whether mActivity is null is what tells each
 * host-dependent method to use the fragment instead.
 */
package com.lanbetix.mobile.mvvm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.mvvm.view.IBaseView;
import com.lanbetix.mobile.mvvm.viewmodel.BaseViewModel;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ReflectUtil;
import com.lanbetix.mobile.widget.view.LoadingInitView;
import com.lanbetix.mobile.widget.view.LoadingTransView;
import com.lanbetix.mobile.widget.view.NetErrorView;
import com.lanbetix.mobile.widget.view.NoDataView;

import java.util.Map;

import timber.log.Timber;

public class MvvmHelper {
    /**
     * Exactly one of mActivity and mFragment is set, depending on which constructor was used.
     */
    private BaseMvvmActivity mActivity;
    /**
     * The host as IBaseView; the error view's retry click calls its onInitData.
     */
    private IBaseView mBaseView;

    private BaseMvvmFragment mFragment;
    //region 控制器ViewStub
    //content
    public ViewStub mViewStubTitleBar, mViewStubContent;
    private ViewStub mViewStubInitLoading, mViewStubTransLoading, mViewStubError, mViewStubNoData;
    //view
    public LoadingInitView mLoadingInitView;
    public LoadingTransView mLoadingTransView;
    public NetErrorView mNetErrorView;
    public NoDataView mNoDataView;

    private View mContentView;

    public MvvmHelper(BaseMvvmActivity activity) {
        mActivity = activity;
        mBaseView = activity;
    }

    public MvvmHelper(BaseMvvmFragment fragment) {
        mFragment = fragment;
        mBaseView = fragment;
    }

    //根据layout id 配置对应控制器
    void initFragmentView(View view, int customToolbarResId, int contentViewResId) {
        mViewStubTitleBar = view.findViewById(R.id.view_stub_toolbar);
        mViewStubContent = view.findViewById(R.id.view_stub_content);
        mViewStubContent = view.findViewById(R.id.view_stub_content);
        mViewStubInitLoading = view.findViewById(R.id.view_stub_init_loading);
        mViewStubTransLoading = view.findViewById(R.id.view_stub_trans_loading);
        mViewStubNoData = view.findViewById(R.id.view_stub_nodata);
        mViewStubError = view.findViewById(R.id.view_stub_error);

        // A resource id of 0 leaves that stub uninflated: a host whose onBindTitleBarLayout
        // returns 0 gets no title bar, and one whose onBindLayout returns 0 gets no content.
        if (customToolbarResId != 0) {
            mViewStubTitleBar.setLayoutResource(customToolbarResId);
            mViewStubTitleBar.inflate();
        }
        if (contentViewResId != 0) {
            mViewStubContent.setLayoutResource(contentViewResId);
            mContentView = mViewStubContent.inflate();
        }
    }

    //根据layout id 配置对应控制器
    void initActivityView(int customToolbarResId, int contentViewResId) {
        Activity activity = mActivity;
        // These lookups need the activity's content view set, which BaseMvvmActivity does before
        // it creates this helper.
        mViewStubTitleBar = activity.findViewById(R.id.view_stub_toolbar);
        mViewStubContent = activity.findViewById(R.id.view_stub_content);
        mViewStubInitLoading = activity.findViewById(R.id.view_stub_init_loading);
        mViewStubTransLoading = activity.findViewById(R.id.view_stub_trans_loading);
        mViewStubError = activity.findViewById(R.id.view_stub_error);
        mViewStubNoData = activity.findViewById(R.id.view_stub_nodata);

        if (customToolbarResId != 0) {
            mViewStubTitleBar.setLayoutResource(customToolbarResId);
            mViewStubTitleBar.inflate();
        }
        if (contentViewResId != 0) {
            mViewStubContent.setLayoutResource(contentViewResId);
            mContentView = mViewStubContent.inflate();
        }
    }

    //通过类获取
    <VM extends BaseViewModel> VM createViewModel() {
        //得到泛型class
        Class modelClass = onBindViewModel();
        // No resolvable class means no ViewModel; the host then skips its lifecycle observer and
        // event binding.
        if (modelClass == null) {
            return null;
        }
        if (mActivity != null) {
            // ViewModelProviders keeps one instance per owner and class, so repeated calls for the
            // same host return the same ViewModel.
            return (VM) ViewModelProviders.of(mActivity, mActivity.onBindViewModelFactory()).get(modelClass);
        } else {
            return (VM) ViewModelProviders.of(mFragment, mFragment.onBindViewModelFactory()).get(modelClass);
        }
    }

    private Class onBindViewModel() {
        Class modelClass;
        Class type;
        Object object = mActivity == null ? mFragment : mActivity;
        // Uses the runtime class, the concrete subclass, so the generic argument declared there is
        // what gets handed to ReflectUtil.
        type = object.getClass();
        try {
            modelClass = (Class) ReflectUtil.getGenericsType(type);
            return modelClass;
        } catch (Exception e) {
            // Any reflection failure is only printed and ends in null, leaving the host without a
            // ViewModel.
            e.printStackTrace();
        }
        return null;
    }

    //region 显示与隐藏View相关控制区域

    //显示初始加载loading view
    void showInitLoadView(boolean flag) {

        if (mLoadingInitView == null) {
            View initLoadingView = mViewStubInitLoading.inflate();
            mLoadingInitView = initLoadingView.findViewById(R.id.view_init_loading);
        }

        // Hidden with GONE so it takes no layout space, and loading(flag) is switched along with
        // the visibility.
        mLoadingInitView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mLoadingInitView.loading(flag);
    }

    //显示请求失败界面
    void showNetWorkErrorView(boolean flag) {
        if (mNetErrorView == null) {
            View errorView = mViewStubError.inflate();
            mNetErrorView = errorView.findViewById(R.id.view_net_error);

            //重新加载按钮
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //检查网络是否可用
                    if (!AppUtils.checkNet(getAct().getApplicationContext())) {
                        // Without a working network the click is ignored and the error view stays
                        // visible.
                        return;
                    }
                    // Hidden before reloading, so the host's onInitData runs with the error view
                    // gone and can show it again on another failure.
                    showNetWorkErrorView(false);
                    //重新请求数据
                    mBaseView.onInitData();
                }
            });
        }
        mNetErrorView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    //显示加载无数据提示界面
    void showNoDataView(boolean flag) {
        if (mNoDataView == null) {
            View noDataView = mViewStubNoData.inflate();
            mNoDataView = noDataView.findViewById(R.id.view_no_data);
        }

        mNoDataView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls the one-argument version first so the view exists before the icon is set; the icon is
     * applied only when showing.
     */
    void showNoDataView(boolean flag, int dataIconId) {
        showNoDataView(flag);
        if (flag) {
            mNoDataView.setNoDataView(dataIconId);
        }

    }

    //显示带背景半透明加载动画
    void showTransLoadingView(boolean flag) {
        if (mLoadingTransView == null) {
            View transLoadingView = mViewStubTransLoading.inflate();
            mLoadingTransView = transLoadingView.findViewById(R.id.view_trans_loading);
        }
        mLoadingTransView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mLoadingTransView.loading(flag);
    }

    //endregion

    //初始化BaseView相关LiveEvent变量监听，绑定view
    void initBaseViewObservable(BaseViewModel viewModel, LifecycleOwner lifecycleOwner) {
        // Observers are tied to lifecycleOwner, so LiveData delivers only while it is active and
        // removes them when it is destroyed.
        if (viewModel == null) {
            return;
        }

        //初始加载、带背景动画加载等
        viewModel.getUC().getShowInitLoadViewEvent().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                // The Boolean is unboxed here, so the event is expected to carry true or false.
                showInitLoadView(isShow);
            }
        });
        viewModel.getUC().getShowTransLoadingViewEvent().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                Timber.tag("MYTAG").v("view postShowTransLoadingViewEvent start...");
                showTransLoadingView(isShow);
            }
        });
        //显示无数据展位图
        viewModel.getUC().getShowNoDataViewEvent().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                showNoDataView(isShow);
            }
        });
        //显示请求失败界面
        viewModel.getUC().getShowNetWorkErrViewEvent().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                showNetWorkErrorView(isShow);
            }
        });
        viewModel.getUC().getStartActivityEvent().observe(lifecycleOwner, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> params) {
                // The map is expected to hold the target class under CLASS and an optional Bundle
                // under BUNDLE; a null bundle adds no extras.
                Class<?> clz = (Class<?>) params.get(BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
                startActivity(clz, bundle);
            }
        });
        viewModel.getUC().getFinishActivityEvent().observe(lifecycleOwner, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // For a fragment host this finishes the whole containing activity; a detached
                // fragment yields null and the event is dropped.
                Activity activity = getAct();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        viewModel.getUC().getOnBackPressedEvent().observe(lifecycleOwner, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                Activity activity = getAct();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        //显示错误提示
        viewModel.getUC().getShowErrorHintEvent().observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(@Nullable Object tips) {
                Activity activity = getAct();
                if (activity != null && tips != null) {
                    // Any object is turned into text with String.valueOf before it is shown as a
                    // short error hint.
                    TopHintManager.showErrorShort(activity, String.valueOf(tips));
                }
            }
        });
    }
    //**************************************base function********************************
    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     * @param bundle 跳转所携带的信息
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Context ctx = getAct();
        // A null host activity, such as a detached fragment, makes this a no-op.
        if (ctx == null) return;
        //普通跳转页面
        Intent intent = new Intent(ctx.getApplicationContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The intent is built with the application context but started from the activity context.
        ctx.startActivity(intent);
    }

    private Activity getAct(){
        // For a fragment host this is getActivity(), which is null while the fragment is not
        // attached.
        return mActivity==null?mFragment.getActivity():mActivity;
    }
}
