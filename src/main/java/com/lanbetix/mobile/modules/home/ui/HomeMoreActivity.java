/*
 * Hosts one of several "more" pages in a single container. initData maps the int "type" extra to a
 * fragment route and shows that fragment in fragment_container, passing along all of the intent's
 * extras. A missing or unknown type closes the activity at once.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.component.fragment.BFragmentManager;
import com.lanbetix.mobile.utils.IntentCompat;

@Route(path = "/home/morePageContainer")
public class HomeMoreActivity extends BaseActivity {

    BFragmentManager mBFragmentManager;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_activity_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The default of -1 matches no case, so an intent without "type" leaves path null.
        int type = IntentCompat.getIntExtra(getIntent(), "type", -1);
        String path = null;
        // Types 0 to 4 each select one route; any other value leaves path null.
        switch (type) {
            case 0:
                path = "/home/homeAppMore";
                break;
            case 1:
                path = "/home/homeRecommendMore";
                break;
            case 2:
                path = "/home/homeBusinessAppMore";
                break;
            case 3:
                path = "/home/groupBuyMore";
                break;
            case 4:
                path = "/home/superiorProductMore";
                break;
        }
        // Finishing before the status bar and fragment manager are set up means nothing is shown
        // for an unknown type.
        if (path == null) {
            finish();
            return;
        }
        setWhiteStatusBar();
        mBFragmentManager = new BFragmentManager(getSupportFragmentManager(), R.id.fragment_container);
        // The whole extras bundle is forwarded, so the fragment also receives "type" and any other
        // extras the caller set.
        mBFragmentManager.showFragment(path, getIntent().getExtras());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
