/*
 * Shows a refreshable list of functions fetched from the network. initData sets up the adapter,
 * the layout manager, the reload action on the abnormal-state view and the refresh listener, and
 * then starts an automatic refresh. Each refresh calls onRefresh, which calls getFunctionList.
 * That sends the static token to MineApi.functionList and, on the main thread, fills the adapter.
 * Depending on the adapter's item count it then shows the empty view or the content, or it shows
 * an error hint.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.mine.adapter.MineIntroduceAdapter;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.cytebex.smarthome.bean.FunctionData;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/main/mineintroduceact")
public class MineIntroduceAct extends BaseActivity implements OnRefreshListener {

    /**
     * This is set in initData, so getFunctionList must not run before initData.
     */
    RepositoryManager repositoryManager;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    MineIntroduceAdapter mMineIntroduceAdapter;
    /**
     * Holds the most recent response list, which is also handed to the adapter.
     */
    List<FunctionData> mFunctionData;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTopBar.setTitle(getString(R.string.mine_introduce));
        repositoryManager = RepositoryManager.getInstance();
        mMineIntroduceAdapter = new MineIntroduceAdapter();
        recyclerview.setAdapter(mMineIntroduceAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The inherited abnormal-state controller swaps this list for its empty or error views.
        mAbnormalController.setContentView(recyclerview);
        // Tapping reload starts the same auto-refresh path as the first load.
        mAbnormalController.setOnReloadClickListener(view -> mSmartRefreshLayout.autoRefresh(200));
        mSmartRefreshLayout.setOnRefreshListener(this);
        // The automatic refresh fires onRefresh, which performs the first fetch.
        mSmartRefreshLayout.autoRefresh(150);
    }

    private void getFunctionList() {
        // The token is read from a static field each time this runs, so it reflects the current
        // value.
        String token = BshBaseMapPars.token;
        repositoryManager
                .obtainRetrofitService(MineApi.class)
                .functionList(token)
                .compose(RxUtils.rxSchedulerHelper())//线程调度
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .onErrorResumeNext(autoHandleFlowableErrorView())
                .singleOrError()
                .subscribe((mapHttpResponse, throwable) -> {
                    // The refresh spinner is stopped in both the success case and the error case.
                    mSmartRefreshLayout.finishRefresh();
                    if (throwable == null) {
                        mFunctionData = mapHttpResponse.getData();
                        mMineIntroduceAdapter.setData(mFunctionData);
                        // Decided from the adapter after setData. For example, an empty response
                        // list gives item count 0 and shows the empty view.
                        if (isEmpty()) {
                            showEmptyView();
                        } else {
                            hideAbnormalView();
                        }
                    } else {
                        // Failed loads show a short top hint with the error message and keep any
                        // earlier list.
                        TopHintManager.showErrorShort(this, throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean isEmpty() {
        return mMineIntroduceAdapter.getItemCount() == 0;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getFunctionList();
    }
}
