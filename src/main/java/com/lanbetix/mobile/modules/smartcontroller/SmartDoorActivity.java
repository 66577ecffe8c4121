package com.lanbetix.mobile.modules.smartcontroller;

import android.os.Bundle;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;

public class SmartDoorActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // commitNow attaches the fragment synchronously, so it exists as soon as initData returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, HomeControllerFragment.newInstance())
                .commitNow();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_smart_door;
    }
}
