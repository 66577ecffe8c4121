package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnelix.sdk.systemrom.SystemParm;
import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.component.router.WebRouter;

/**
 * 关于
 */
@Route(path = "/main/mineaboutact")
public class MineAboutAct extends BaseActivity {
    /**
     * Filled in by MineAboutAct_ViewBinding, which looks the views up by these ids.
     */
    @BindView(R.id.tv_version_id)
    TextView tvVersionId;
    @BindView(R.id.tv_copy_id)
    TextView tvCopyId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefixes "v" to the version name, so a version name of 1.2.0 shows as v1.2.0.
        tvVersionId.setText("v" + SystemParm.instance().getVersionName());
        // Html.fromHtml turns the &copy; entity into the © sign.
        tvCopyId.setText(Html.fromHtml("&copy;2024 Sample Apps, lnc."));
    }

    @OnClick({R.id.tv_bsh, R.id.tv_bsh_secret})
    public void onViewClicked(View view) {
        // One handler serves both labels, so it branches on the clicked view's id, and any other
        // id does nothing.
        int i = view.getId();
        if (i == R.id.tv_bsh) { // 用户协议
            // The link is a constant from ProtocolConfig and the page title comes from string
            // resources.
            String link = ProtocolConfig.BSH_PROTOCOL;
            String title = getString(R.string.logn_bsh_deal);
            Bundle bundle = new Bundle();
            bundle.putString("title_name", title);
            bundle.putBoolean("isnot_share", true);
            WebRouter.navigation(MineAboutAct.this, link, bundle);
        } else if (i == R.id.tv_bsh_secret) { // 隐私政策
            String link = ProtocolConfig.BSH_PRIVACY;
            String title = getString(R.string.login_bsh_secret);
            Bundle bundle = new Bundle();
            bundle.putString("title_name", title);
            bundle.putBoolean("isnot_share", true);
            WebRouter.navigation(MineAboutAct.this, link, bundle);
        }
    }
}
