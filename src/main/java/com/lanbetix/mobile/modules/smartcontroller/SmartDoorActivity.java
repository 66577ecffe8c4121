/*
 * Hosts HomeControllerFragment as the page for the smart-control route. initData swaps a new
 * instance into the activity_smart_door container, and commitNow runs the transaction
 * synchronously, so the fragment is attached before initData returns.
 */
package com.lanbetix.mobile.modules.smartcontroller;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.Constant;

@Route(path = Constant.ModuleRouter.PAGE_SMART_CONTROL_MAIN)
public class SmartDoorActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, HomeControllerFragment.newInstance())
                .commitNow();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_smart_door;
    }
}
