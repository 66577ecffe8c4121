/*
 * On start, both share buttons get the same listener, and the share text is requested from the
 * server with the stored token. A successful response keeps the ShareInfoData, while a failed
 * response or a thrown error shows a short top hint. Tapping a button before the data has arrived
 * does nothing.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.modules.mine.model.ShareInfoData;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;

/**
 * 推荐下载: fetches the share text from the server and hands it to the system share sheet.
 */
@Route(path = "/main/minedownloadact")
public class MineDownloadAct extends BaseActivity {
    @BindView(R.id.tv_share_wx)
    TextView tvShareWx;
    @BindView(R.id.tv_share_wxf)
    TextView tvShareWxf;

    /**
     * Stays null until a successful response sets it; share() checks it first.
     */
    ShareInfoData mShareInfoData;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        View.OnClickListener shareListener = v -> share();
        tvShareWx.setOnClickListener(shareListener);
        tvShareWxf.setOnClickListener(shareListener);
        RepositoryManager.getInstance().obtainRetrofitService(MineApi.class)
                .shareInfo(BshBaseMapPars.token)
                .compose(RxUtils.reShedulerHelper())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(response -> {
                    // A response that arrives can still report failure through its own flag; in
                    // that case its message is shown instead of storing data.
                    if (response.isSuccessful()) {
                        mShareInfoData = response.getData();
                    } else {
                        TopHintManager.showErrorShort(this, response.getMessage());
                    }
                }, throwable -> TopHintManager.showErrorShort(this, throwable.getMessage()));
    }

    private void share() {
        // Returns silently while the request is pending or after it failed.
        if (mShareInfoData == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareInfoData.title);
        // Body and link are joined into one text with a space between them. For example, content
        // "abc" and url "def" give "abc def". A null field appears as the word null.
        intent.putExtra(Intent.EXTRA_TEXT, mShareInfoData.content + " " + mShareInfoData.url);
        // The chooser, titled with the share title, offers every app that accepts plain text.
        startActivity(Intent.createChooser(intent, mShareInfoData.title));
    }
}
