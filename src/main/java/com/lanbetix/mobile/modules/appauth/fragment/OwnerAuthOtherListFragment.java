/*
 * Shows a pull-to-refresh list of authorization records and routes each tap to a screen or a
 * dialog action. Refreshing goes from onRefresh to the view model, whose list LiveData replaces
 * the adapter data. Its request-state LiveData stops the spinner and picks between the error view
 * and the normal UI. Its removed-index LiveData deletes one row. The binding from initView and the
 * adapter from setupRecyclerView must exist before initData subscribes the observers, because the
 * callbacks use both.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PappauthFragmentAuthOtherListBinding;
import com.lanbetix.mobile.modules.appauth.adapter.AuthOtherListAdapter;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;
import com.lanbetix.mobile.modules.appauth.util.DialogCollect;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherListViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/appauth/fragment/authOther")
public class OwnerAuthOtherListFragment extends BaseFragment implements BTopBar.OnTopBarClickListener,
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    PappauthFragmentAuthOtherListBinding mViewBinding;

    AuthOtherListAdapter mAdapter;
    AuthOtherListViewModel mViewModel;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the base fragment adds the returned root.
        mViewBinding = PappauthFragmentAuthOtherListBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }


    /**
     * The order here matters: setupRecyclerView creates mAdapter, which the observers registered
     * in initObservable write to. The view model must be obtained before those observers
     * subscribe.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());
        mViewBinding.titleBar.setOnTopBarClickListener(this);

        mViewBinding.btnAuthOther.setOnClickListener(this);

        mViewBinding.refreshLayout.setOnRefreshListener(this);
        mViewBinding.refreshLayout.setColorSchemeResources(R.color.common_brand_color);


        setupRecyclerView();


        mViewModel = ViewModelProviders.of(this).get(AuthOtherListViewModel.class);
        initObservable();

        // After a failed load with an empty list, reload hides only the abnormal view and starts
        // the same refresh as the first load.
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAbnormalController.hideAbnormalOnly();
                autoRefresh();
            }
        });

        autoRefresh();
    }


    /**
     * Passes this fragment as the OnRefreshListener, so a refresh started here ends in onRefresh
     * and mViewModel.refresh().
     */
    void autoRefresh() {
        AppUtils.showSwipeRefreshLayout(this, mViewBinding.refreshLayout, this);
    }


    void initObservable() {
        // Lets the shared AuthOtherViewModel helper observe the common view model outputs with
        // this fragment as lifecycle owner.
        AuthOtherViewModel.observerPublic(this, mViewModel);

        // 请求列表成功返回
        mViewModel.getListLiveData().observe(this, new Observer<List<AuthOtherViewData>>() {
            @Override
            public void onChanged(List<AuthOtherViewData> data) {
                mAdapter.setNewData(data);
            }
        });

        // 请求列表数据完成
        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult result) {
                // A null result carries no outcome, so the spinner state is left unchanged.
                if (result == null) {
                    return;
                }
                mViewBinding.refreshLayout.setRefreshing(false);
                // The error view appears only when the request failed and no rows are shown. A
                // failed refresh over an existing list keeps the old rows and goes through
                // refreshUIState instead.
                if (!result.success && isEmpty()) {
                    showErrorView();
                } else {
                    refreshUIState();
                }
            }
        });

        // 移交成功,刷新UI
        mViewModel.getRemoveAuthIndexLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // The index comes from the view model after a transfer succeeds, so only that row
                // is removed and the list is not reloaded.
                mAdapter.remove(index);
                refreshUIState();
            }
        });
    }


    void setupRecyclerView() {
        mAdapter = new AuthOtherListAdapter();
        mViewBinding.recyclerView.setAdapter(mAdapter);
        int spaceFirst = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int spaceNorm = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Spacing in pixels, from dimension resources: 32dp above the first item and below the
        // last, 32dp on the left and right, and 32dp or 16dp between items depending on view type
        // 0 or 1.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration()
            .setFirstTop(spaceFirst)
            .setHasLastSpace(true)
            .setLastBottom(spaceFirst)
            .addTypeSpace(0, spaceFirst)
            .addTypeSpace(1, spaceNorm)
            .setItemLeftAndRightSpace(spaceFirst, spaceFirst);
        mViewBinding.recyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onLeftClick(View view) {
        getActivity().finish();
    }

    @Override
    public void onRightClick(View view) {

    }


    @Override
    public void onClick(View v) {
        // Drops a second tap that comes too soon, so one press opens one screen.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnAuthOther:
                AuthManagerRouteUtils.goChooseOwnerRoom();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        final int childId = view.getId();
        // 当前点击的授权记录
        final AuthOtherViewData data = mAdapter.getItem(position);
        if (data == null) {
            return;
        }
        switch (childId) {
            // 审核
            case R.id.tv_just_auth:
                AuthManagerRouteUtils.goConfirmAuth(data.recordId, data.userName, data.authPhone, data.authType);
                break;
            // 修改
            case R.id.tv_modify_auth:
                AuthManagerRouteUtils.goModifyAuthTime(data.recordId);
                break;
            // 拒绝
            case R.id.tv_reject:
                DialogCollect.rejectAuthDialog(getActivity(), new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        // Assumes the dialog from rejectAuthDialog is a PromptEditDialog. The
                        // trimmed text is checked, so a reason of only spaces counts as empty.
                        String rejectReason = ((PromptEditDialog) dialog).getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(rejectReason)) {
                            TopHintManager.showErrorShort(getActivity(), R.string.auth_reject_no_right);
                            // The dialog stays open on an empty reason, so the user can type one
                            // without reopening it.
                            return;
                        }
                        mViewModel.rejectAuth(data.recordId, rejectReason);
                        // The dialog is dismissed only after the reject request has been handed to
                        // the view model.
                        dialog.dismiss();
                    }
                });
                break;
            // 人员移交
            case R.id.tv_people_move:
                DialogCollect.peopleMoveDialog(getChildFragmentManager(), new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        // The row is not removed here. It leaves the list only when the view model
                        // posts its index to the removed-index LiveData.
                        mViewModel.removeAuth(data.recordId);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRefreshListEvent(RefreshAuthOtherListEvent event) {
        // When this event is received, the list reloads through the same path as a manual pull.
        autoRefresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // The same fast-tap guard and null check as for child clicks apply. The whole record is
        // passed on to the detail screen.
        final AuthOtherViewData data = mAdapter.getItem(position);
        if (data == null) {
            return;
        }
        // 跳转到授权详情
        AuthManagerRouteUtils.goAuthOtherDetail(data);
    }


    @Override
    public void onRefresh() {
        mViewModel.refresh();
    }


    /**
     * Emptiness is judged by the adapter's item count, not by the last data fetched. The
     * request-state observer uses this to choose the error view.
     */
    @Override
    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }
}
