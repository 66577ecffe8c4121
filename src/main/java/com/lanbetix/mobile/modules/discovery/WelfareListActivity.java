/*
 * Shows the welfare offers of one push channel. initData reads the channel and the title from the
 * launching intent, sets up a vertical list and requests the offers once through DiscoveryNetApi.
 * A successful reply fills the adapter. Any error or unsuccessful reply shows a short toast and
 * leaves the list empty.
 */
package com.lanbetix.mobile.modules.discovery;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.modules.discovery.adapter.WelfareListAdapter;
import com.lanbetix.mobile.modules.discovery.api.DiscoveryNetApi;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;

/**
 * Welfare (offers) list of one push channel; the channel comes in the intent under
 * KEY_PUSH_CHANNEL.
 */
public class WelfareListActivity extends BaseActivity {

    /**
     * Callers must put the channel under this constant, whose key string differs from the
     * constant's name.
     */
    public static final String KEY_PUSH_CHANNEL = "pushUserName";

    private String mPushChannel;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.discovery_act_welfare_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is null when the intent has no such extra, and it is then passed to the request as
        // null.
        mPushChannel = getIntent().getStringExtra(KEY_PUSH_CHANNEL);
        String title = getIntent().getStringExtra(Constant.KEY_TITLE_NAME);
        mTopBar.setTitle(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WelfareListAdapter adapter = new WelfareListAdapter();
        recyclerView.setAdapter(adapter);

        // singleOrError turns the stream into a Single, so the callback gets either the one reply
        // or an error, including when the stream ends with no item or with more than one.
        RepositoryManager.getInstance().obtainRetrofitService(DiscoveryNetApi.class)
                .getWelfareList(mPushChannel, AppUtils.getAuthDepIds(), 1, 20)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .singleOrError()
                .subscribe((response, throwable) -> {
                    if (throwable == null && response.isSuccessful()) {
                        adapter.setData(response.data);
                    } else {
                        // When throwable is non-null the response is null, so the message comes
                        // from the throwable; otherwise it comes from the unsuccessful reply.
                        Toast.makeText(this, throwable != null ? throwable.getMessage() : response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the channel read in initData, and null before initData has run.
     */
    public String getPushChannel() {
        return mPushChannel;
    }
}
