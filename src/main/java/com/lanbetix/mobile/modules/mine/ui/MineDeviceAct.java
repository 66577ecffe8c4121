/*
 * Fetches a list of devices (model, name and datetime) from the mine-info repository and shows
 * them in a pull-to-refresh RecyclerView. initData wires up the binding, the list layout and the
 * refresh listener, and each refresh calls getMineInfoDeviceList. Its single callback rebuilds
 * deviceBeanList and picks the content, empty or error state. The showEmptyView and showErrorView
 * overrides end the refresh animation for those two outcomes, and load-more is switched off after
 * every response, so the list is never paged.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.databinding.PmineActLoginDeviceBinding;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoDeviceData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.mine.adapter.MyDeviceAdapter;
import com.lanbetix.mobile.modules.mine.bean.MineInfoDeviceBean;
import com.lanbetix.mobile.modules.mine.widget.TopSpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/minedeviceact")
public class MineDeviceAct extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Reused across refreshes: it is cleared at the start of each response and handed to a new
     * adapter on success.
     */
    List<MineInfoDeviceBean> deviceBeanList;
    /**
     * Created on the first fetch and kept for later refreshes.
     */
    private IMineInfoRepository mMineInfoRepository;
    PmineActLoginDeviceBinding mineActLoginDeviceBinding;

    @Override
    public void initData(Bundle bundle) {
        // Binds to a root found in the current content view, so the binding exists only after this
        // line, and every later use relies on initData having run.
        mineActLoginDeviceBinding = PmineActLoginDeviceBinding.bind(findViewById(R.id.device_login_root));
        deviceBeanList = new ArrayList<>();
        mineActLoginDeviceBinding.myDeviceRc.setLayoutManager(new LinearLayoutManager(this));
        mineActLoginDeviceBinding.myDeviceRc.addItemDecoration(new TopSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_32)));
        mAbnormalController.setContentView(mineActLoginDeviceBinding.myDeviceRc);
        // Reload from the abnormal view restarts the refresh header, which reaches
        // getMineInfoDeviceList through onRefresh.
        mAbnormalController.setOnReloadClickListener(v -> mineActLoginDeviceBinding.smartRefresh.autoRefresh());
        mineActLoginDeviceBinding.smartRefresh.setOnRefreshLoadMoreListener(this);
        // The listener set just above turns this refresh into an onRefresh call, and so into a
        // fetch.
        mineActLoginDeviceBinding.smartRefresh.autoRefresh();

        // Also requests the list directly from initData, without going through the refresh
        // listener.
        getMineInfoDeviceList();

    }

    public void getMineInfoDeviceList() {

        if (mMineInfoRepository == null) {
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        }
        // The BiConsumer form gets either a result or a throwable, so every outcome is handled in
        // this one callback.
        mMineInfoRepository.getMineInfoDeviceList().subscribe(new BiConsumer<MineInfoDeviceData, Throwable>() {
            @Override
            public void accept(MineInfoDeviceData mineInfoDeviceData, Throwable throwable) throws Exception {
                // Clearing first means an empty or failed response leaves no earlier devices in
                // the shared list.
                deviceBeanList.clear();
                if (throwable == null && mineInfoDeviceData != null && !mineInfoDeviceData.userDeviceList.isEmpty()) {
                    List<MineInfoDeviceData.UserDeviceList> userDeviceListList = mineInfoDeviceData.userDeviceList;
                    // Copies each entry's model, name and datetime into one bean, so three entries
                    // give three rows.
                    for (int i = 0, size = mineInfoDeviceData.userDeviceList.size(); i < size; i++) {
                        deviceBeanList.add(new MineInfoDeviceBean(userDeviceListList.get(i).model,userDeviceListList.get(i).name,userDeviceListList.get(i).datetime));
                    }
                    // Sets a new adapter on every successful refresh instead of updating the old
                    // one.
                    mineActLoginDeviceBinding.myDeviceRc.setAdapter(new MyDeviceAdapter(deviceBeanList));
                    hideAbnormalView();
                    mineActLoginDeviceBinding.smartRefresh.finishRefresh();
                } else if (throwable == null && mineInfoDeviceData != null && mineInfoDeviceData.userDeviceList.isEmpty()) {
                    // Relies on the showEmptyView override to finish the refresh, since this
                    // branch does not call finishRefresh itself.
                    showEmptyView();
                } else {
                    // Reached on any throwable and also when the result is null. showErrorView
                    // ends the refresh, and then the message from ExceptionHandler is shown as a
                    // short top hint.
                    showErrorView();
                    TopHintManager.showErrorShort(MineDeviceAct.this, ExceptionHandler.handleErrorMessage(throwable).getMessage());
                }
                // Runs after every branch, so load-more stays off whatever the outcome.
                mineActLoginDeviceBinding.smartRefresh.setEnableLoadMore(false);
            }
        });
    }

    /**
     * Adds to the base error view the steps the failure branch leaves out: it stops the refresh
     * animation and keeps load-more disabled.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        mineActLoginDeviceBinding.smartRefresh.finishRefresh();
        mineActLoginDeviceBinding.smartRefresh.setEnableLoadMore(false);
    }

    /**
     * Same extra steps as showErrorView, so the empty outcome also stops the spinner.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();
        mineActLoginDeviceBinding.smartRefresh.finishRefresh();
        mineActLoginDeviceBinding.smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.pmine_act_login_device;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMineInfoDeviceList();
    }

    /**
     * Load-more is disabled after every response, so this callback has nothing to handle.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
