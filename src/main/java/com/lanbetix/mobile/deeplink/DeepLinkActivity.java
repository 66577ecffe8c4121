/*
 * Screen that receives deep links: it shows a loading state, hands the intent to a
 * BshDeepLinkRouter, and then either stays open while the router works or calls gotoApp and
 * closes. The router is created in initData and reused by the reload button, onNewIntent and
 * onDestroy, so initData must run before those.
 */
package com.lanbetix.mobile.deeplink;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

/**
 * 用于拉起app。
 */
public class DeepLinkActivity extends BaseActivity {

    BshDeepLinkRouter mBshDeepLinkRouter;

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoading(getString(R.string.deeplink_loading_text));
        mBshDeepLinkRouter = new BshDeepLinkRouter(this);
        // Until the new agreement is accepted, the link is not routed at all: gotoApp runs and the
        // screen closes.
        if (!NewAgreementDialog.isAcceptNewAgreement()) {
            mBshDeepLinkRouter.gotoApp();
            finish();
            return;
        }
        // A false result from router means the intent was not handled here, so the screen falls
        // back to gotoApp and closes without a transition animation.
        if (!mBshDeepLinkRouter.router(getIntent())) {
            mBshDeepLinkRouter.gotoApp();
            finish();
            overridePendingTransition(R.anim.common_no_animator, R.anim.common_no_animator);
        } else {
            // Routing succeeded, so the screen stays open, and the reload button reruns routing on
            // the current intent after an error view.
            mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading(getString(R.string.deeplink_loading_text));
                    Log.d(TAG, "onClick: 重新加载web");
                    mBshDeepLinkRouter.router(getIntent());
                }
            });
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_deeplink;
    }


    public void showErrorView(String message, boolean isAuthError) {
        if (mAbnormalController != null) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_icon_load_error);
            mAbnormalController.showError(message, drawable, isAuthError);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBshDeepLinkRouter.destroy();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent below, and the reload listener later, route the
        // newest link rather than the one that first opened the screen.
        setIntent(intent);
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            showLoading(getString(R.string.deeplink_loading_text));
        }
        mAbnormalController.hide();
        if (!mBshDeepLinkRouter.router(getIntent())) {
            mBshDeepLinkRouter.gotoApp();
            finish();
        }
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean needStartJalnelixEngine() {
        return false;
    }

}
