package com.lanbetix.mobile.deeplink;

import android.os.Bundle;

import com.lanbetix.mobile.base.app.BaseActivity;

/**
 * A see-through page that hands a link's data to the deep-link router over the current screen
 * and closes; a link the router does not handle opens the app.
 */
public class DeepLinkTranslucentAct extends BaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BshDeepLinkRouter router = new BshDeepLinkRouter(this);
        if (!router.router(getIntent())) {
            router.gotoApp();
        }
        finish();
    }
}
