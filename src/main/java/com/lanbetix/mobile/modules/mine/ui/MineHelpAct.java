/*
 * Requests help entries from a Retrofit MineApi service, passing a token, and shows them in a
 * pull-to-refresh list. initData sets up the adapter and starts a delayed auto-refresh, and each
 * refresh calls getHelps. The result fills the adapter, and isEmpty, read from the adapter's item
 * count, then decides between the empty view and the content.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.mine.adapter.MineHelpAdapter;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.modules.mine.model.GetHelpsData;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 帮助与反馈
 */
@Route(path = "/main/minehelpact")
public class MineHelpAct extends BaseActivity implements OnRefreshListener {

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout mSmartRefreshLayout;
  /**
   * Singleton taken in initData and used to create the MineApi service on every request.
   */
  RepositoryManager repositoryManager;
  MineHelpAdapter mMineHelpAdapter;
  List<GetHelpsData> mGetHelpsData;


  @Override
  public int getLayoutId(@Nullable Bundle savedInstanceState) {
    return R.layout.mine_act_help;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    repositoryManager = RepositoryManager.getInstance();
    mMineHelpAdapter = new MineHelpAdapter();
    recyclerview.setAdapter(mMineHelpAdapter);

    recyclerview.setLayoutManager(new LinearLayoutManager(this));

    mAbnormalController.setContentView(recyclerview);
    // Reload from the abnormal view starts a refresh after a short delay, which leads back to
    // getHelps through onRefresh.
    mAbnormalController.setOnReloadClickListener(v -> mSmartRefreshLayout.autoRefresh(200));
    mSmartRefreshLayout.setOnRefreshListener(this);
    mSmartRefreshLayout.autoRefresh(150);
  }

  /**
   * Reads the adapter rather than mGetHelpsData, so it reflects what the list actually holds.
   */
  @Override
  public boolean isEmpty() {
    return mMineHelpAdapter.getItemCount() == 0;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    getHelps();
  }

  private void getHelps() {
    String token = BshBaseMapPars.token;
    // The token is read on each call, so a changed value is used by the next refresh.
    // singleOrError turns the stream into a Single that fails if no item arrives or if more than
    // one does, so the callback gets one response or one error.
    repositoryManager.obtainRetrofitService(MineApi.class).getHelps(token).compose(RxUtils.rxSchedulerHelper())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .onErrorResumeNext(autoHandleFlowableErrorView())
            .singleOrError()
            .subscribe((response, throwable) -> {
              // Runs first so the spinner stops on both success and failure.
              mSmartRefreshLayout.finishRefresh();
              if (throwable == null) {
                mGetHelpsData = response.getData();
                mMineHelpAdapter.setData(mGetHelpsData);
                // Checked after setData, so an empty response shows the empty view rather than a
                // blank list.
                if (isEmpty())
                  showEmptyView();
                else {
                  hideAbnormalView();
                }
              } else {
                // On failure only the message is shown. The adapter keeps its earlier data, and no
                // error view is set here.
                TopHintManager.showErrorShort(this, throwable.getMessage());
              }
            });
  }
}
