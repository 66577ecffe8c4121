/*
 * Shows the user's saved addresses in a list inside a pull-to-refresh layout, loaded from the
 * mine-info repository. initData sets up the list, its spacing and the reload and refresh
 * handlers, then makes the first request. Pull-to-refresh and the reload button both lead back to
 * getMineInfoAddressList. Its callback rebuilds the shared bean list and shows the list, the empty
 * view or the error view; every path stops the refresh spinner and keeps load-more off. The
 * pending request is held in mReqDis so a new request or onDestroy can dispose it.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.databinding.PmineActMyAddrBinding;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoAddressData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.mine.adapter.MyAddressAdapter;
import com.lanbetix.mobile.modules.mine.bean.MineInfoAddressBean;
import com.lanbetix.mobile.modules.mine.widget.TopSpaceItemDecoration;
import com.lanbetix.mobile.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/myaddressact")
public class MyAddressAct extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_address_rc)
    RecyclerView addressRc;
    /**
     * Reused across requests: each callback clears it first and refills it only when addresses
     * arrive.
     */
    List<MineInfoAddressBean> mineInfoAddressBeanList;
    MyAddressAdapter myAddressAdapter;
    PmineActMyAddrBinding mineActMyAddrBinding;
    private IMineInfoRepository mMineInfoRepository;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pmine_act_my_addr;
    }

    /**
     * Only one request is live at a time; disposing it stops a late response from touching the
     * views.
     */
    private Disposable mReqDis;
    @Override
    public void initData(Bundle savedInstanceState) {
        mineActMyAddrBinding = PmineActMyAddrBinding.bind(findViewById(R.id.my_address_root));
        mineInfoAddressBeanList = new ArrayList<>();
        mineActMyAddrBinding.myAddressRc.setLayoutManager(new LinearLayoutManager(this));
        mineActMyAddrBinding.myAddressRc.addItemDecoration(new TopSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_32)));
        mAbnormalController.setContentView(addressRc);
        // autoRefresh starts the layout's refresh, which calls onRefresh and so reloads the list.
        mAbnormalController.setOnReloadClickListener(v->{
            mineActMyAddrBinding.smartRefresh.autoRefresh();
        });
        mineActMyAddrBinding.smartRefresh.setOnRefreshLoadMoreListener(this);
        getMineInfoAddressList();
    }

    public void getMineInfoAddressList() {
        // The repository is fetched on the first call and reused by later refreshes.
        if (mMineInfoRepository == null) {
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        }
        // Drops any earlier request so two quick pulls cannot both fill the list.
        RxUtils.dispose(mReqDis);
        mReqDis = mMineInfoRepository.getMineInfoAddressList()
                .subscribe(new BiConsumer<MineInfoAddressData, Throwable>() {
                    @Override
                    public void accept(MineInfoAddressData mineInfoAddressData, Throwable throwable) throws Exception {
                        mineInfoAddressBeanList.clear();
                        // For example, three addresses from the server become three beans in
                        // order, then a new adapter is set.
                        if (throwable == null && mineInfoAddressData != null && !mineInfoAddressData.userAddressList.isEmpty()) {
                            List<MineInfoAddressData.UserAddressList> userAddressList = mineInfoAddressData.userAddressList;
                            int addressListSize = userAddressList.size();
                            for (int i = 0; i < addressListSize; i++) {
                                mineInfoAddressBeanList.add(new MineInfoAddressBean(userAddressList.get(i).name,
                                        userAddressList.get(i).address, userAddressList.get(i).tel));
                            }
                            // A fresh adapter is made over the same list each time instead of
                            // notifying an old one.
                            mineActMyAddrBinding.myAddressRc.setAdapter(new MyAddressAdapter(mineInfoAddressBeanList));
                            hideAbnormalView();
                            // Only this branch stops the spinner here; the other two stop it
                            // inside the overridden view methods.
                            mineActMyAddrBinding.smartRefresh.finishRefresh();
                        } else if (throwable == null && mineInfoAddressData != null && mineInfoAddressData.userAddressList.isEmpty()) {
                            showEmptyView();
                        } else {
                            showErrorView();
                            // A null result with no error shows the error view without a hint.
                            if (throwable != null){
                                TopHintManager.showErrorShort(MyAddressAct.this, ExceptionHandler.handleErrorMessage(throwable).getMessage());
                            }
                        }
                        // The list is loaded in one request, so load-more stays off after every
                        // outcome.
                        mineActMyAddrBinding.smartRefresh.setEnableLoadMore(false);

                    }
                });
    }

    /**
     * Also stops the refresh animation and turns off load-more.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        mineActMyAddrBinding.smartRefresh.finishRefresh();
        mineActMyAddrBinding.smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        mineActMyAddrBinding.smartRefresh.finishRefresh();
        mineActMyAddrBinding.smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMineInfoAddressList();
    }

    /**
     * Left empty because load-more is always disabled.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onDestroy() {
        // Disposed before the base teardown so the callback cannot run on a destroyed activity.
        RxUtils.dispose(mReqDis);
        super.onDestroy();
    }

}
