/*
 * Only hosts a navigation graph. The layout supplies the nav host fragment, initData just sets a
 * translucent status bar, and the Up action is passed to that host's NavController.
 */
package com.lanbetix.mobile.modules.selfauth.ui;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;

/**
 * 申请记录: hosts the self-apply records graph of selfauth_activity_apply_list
 * (AuthorityApplyListFragment, then goto_detail to AuthorityApplyRecordDetailFragment).
 */
@Route(path = "/selfHelpAuth/applyList")
public class AuthApplyListActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.selfauth_activity_apply_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp returns false when there is nothing to go back to in the graph, so the result
        // tells the caller whether Up was handled.
        return Navigation.findNavController(this, R.id.my_nav_host_fragment).navigateUp();
    }
}
