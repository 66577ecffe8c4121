/*
 * Hosts a navigation graph through authmgr_activity_pay_track and makes the status bar translucent
 * in initData. Up is handed to the NavController of my_nav_host_fragment, so it pops the graph's
 * back stack, and returns false when the graph cannot go back.
 */
package com.lanbetix.mobile.modules.authmgr.ui;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;

/**
 * 支付记录: hosts the pay-track graph of authmgr_activity_pay_track (FacePayTrackFragment, then
 * goto_detail to FacePayDetailFragment).
 */
@Route(path = "/authManager/payTrack")
public class FacePayTrackActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.authmgr_activity_pay_track;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.my_nav_host_fragment).navigateUp();
    }
}
