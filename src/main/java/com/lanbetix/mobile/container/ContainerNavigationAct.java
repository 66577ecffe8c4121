/*
 * Routed activity whose layout and navigation host both come from intent extras. This lets one
 * activity serve any navigation graph that a caller's layout declares. Up navigation goes to the
 * NavController of the host view.
 */
package com.lanbetix.mobile.container;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.Navigation;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.utils.IntentCompat;

@Route(path = "/commonPage/navigation")
public class ContainerNavigationAct extends BaseActivity {

    private int customLayoutId;
    private int navId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both extras are read before super.onCreate, and getLayoutId returns this field.
        customLayoutId = IntentCompat.getIntExtra(intent, "customLayoutId", 0);
        // Falls back to the shared nav host id when the caller gives none.
        navId = IntentCompat.getIntExtra(intent, "navId", R.id.my_nav_host_fragment);
        super.onCreate(savedInstanceState);
        // Without a custom layout (extra absent or 0) the activity closes itself.
        if (customLayoutId == 0) {
            finish();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return customLayoutId;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();
    }

    @Override
    public boolean onSupportNavigateUp() {
        //重写onSupportNavigateUp 以支持通过导航目的地监听设置返回按钮
        return Navigation.findNavController(this, navId).navigateUp();
    }
}
