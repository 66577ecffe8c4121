/*
 * Shows a pull-to-refresh list of BshMsgContentData items in a RecyclerView, with the data fetched
 * through the MVP presenter. initData builds the adapter, item spacing and listeners, then starts
 * a refresh. onRefresh asks the presenter for data, and the presenter answers through
 * onRefreshList, finishRefresh and showEmptyView. The abnormal-state controller wraps the list,
 * and its reload tap hides the abnormal view and starts the same refresh again.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgContentData;
import com.lanbetix.mobile.modules.mine.adapter.MineBshManagerAdapter;
import com.lanbetix.mobile.modules.mine.mvp.MineBshManagerContract;
import com.lanbetix.mobile.modules.mine.mvp.MineBshManagerPresenter;
import com.lanbetix.mobile.modules.mine.mvp.model.MineBshManagerModel;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;

import java.util.List;

@Route(path = "/main/mineBshManager")
public class MineBshManagerAct extends BaseMVPActivity<MineBshManagerPresenter> implements MineBshManagerContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    MineBshManagerAdapter mAdapter;

    /**
     * initUI must run before refreshLayout so that the adapter and refresh listener exist before
     * any data can arrive.
     */
    @Override
    public void initData(Bundle bundle) {
        // 初始化ui布局
        initUI();
        // 初始化刷新
        refreshLayout();

    }

    /**
     * Supplies a MineBshManagerModel backed by RepositoryManager.getInstance().
     */
    @Override
    public IModel getModel() {
        return new MineBshManagerModel(RepositoryManager.getInstance());
    }

    @Override
    public void onRefresh() {
        // mPresenter comes from the base class and may still be null, so a swipe before it is set
        // does nothing.
        if (mPresenter != null) {
            mPresenter.requestData();
        }
    }

    @Override
    public void onRefreshList(List<BshMsgContentData> list) {
        // Replaces the adapter's rows with the presenter's result; mAdapter is created in initUI,
        // so this relies on initData having run first.
        mAdapter.setData(list);
    }

    @Override
    public void finishRefresh() {
        // The null check covers a call after unbind has cleared the bound views.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void initUI() {
        mTopBar.setTitle(getResources().getString(R.string.discovery_bsh_mgr_name));

        mAdapter = new MineBshManagerAdapter();
        recyclerview.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.common_brand_color);

        // dp_32 is used above the first item, below the last item and as both side insets; dp_16
        // is registered for item type 0.
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int parnerSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
        SpaceItemDecoration parnerItemDecoration = new SpaceItemDecoration()
                .setFirstTop(paddingTop)
                .setHasLastSpace(true)
                .setLastBottom(paddingTop)
                .setItemLeftAndRightSpace(paddingTop, paddingTop)
                .addTypeSpace(0, parnerSpace);
        recyclerview.addItemDecoration(parnerItemDecoration);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);

        mAbnormalController.setContentView(recyclerview);
        // Reload hides the abnormal view and then goes through refreshLayout, the same path as the
        // first load.
        mAbnormalController.setOnReloadClickListener(v -> {
            mAbnormalController.hideAbnormalOnly();
            refreshLayout();
        });
    }

    /**
     * Shared by the first load and the reload button; it hands the layout and this activity, as
     * listener, to AppUtils.showSwipeRefreshLayout.
     */
    void refreshLayout() {
        AppUtils.showSwipeRefreshLayout(this, mRefreshLayout, this);
    }

    @Override
    public void showEmptyView() {
        mAbnormalController.showEmpty(R.string.commone_msg_empty_tips, 0);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.mine_act_bsh_msg;
    }
}
