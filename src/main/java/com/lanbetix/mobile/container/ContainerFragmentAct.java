/*
 * Routed activity that hosts one fragment, chosen by the "path" intent extra. initData builds the
 * fragment manager for the container view before showFragment uses it. The whole extras bundle is
 * passed along with the path.
 */
package com.lanbetix.mobile.container;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.component.fragment.BFragmentManager;

@Route(path = "/commonPage/fragmentContainer")
public class ContainerFragmentAct extends BaseActivity {

    protected BFragmentManager mBFragmentManager;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.common_act_fragment_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBFragmentManager = new BFragmentManager(getSupportFragmentManager(), R.id.fragment_container);
        setTranslucentStatus();
        showFragment(getIntent().getStringExtra("path"));
    }

    public void showFragment(String path) {
        // An empty or missing path leaves the container blank.
        if (!TextUtils.isEmpty(path)) {
            mBFragmentManager.showFragment(path, getIntent().getExtras());
        }
    }
}
