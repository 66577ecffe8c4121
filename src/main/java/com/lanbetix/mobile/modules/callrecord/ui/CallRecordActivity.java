/*
 * Hosts the call record screens, reachable through the "/callrecord/list" route. It inflates a
 * layout containing a navigation host, makes the status bar translucent with dark icons, and hands
 * the toolbar's Up action to that host's navigation controller.
 */
package com.lanbetix.mobile.modules.callrecord.ui;

import android.os.Bundle;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;

@Route(path = "/callrecord/list")
public class CallRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.callrecord_activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar is styled once, when the activity's data is initialised.
        setTranslucentStatus();
    }


    @Override
    public void setTranslucentStatus() {
        // The false flag in fitsSystemWindowsInt keeps content from being padded below the status
        // bar, and the status bar icons and text are drawn dark on a fully transparent bar.
        ImmersionBar.with(this)
                .fitsSystemWindowsInt(true, -1)
                .statusBarDarkFont(true, 0f) //解决状态栏图标和文字颜色
                .init();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false when the navigation graph has no earlier destination to go back to.
        return Navigation.findNavController(this, R.id.my_nav_host_fragment).navigateUp();
    }

}
