/*
 * A small dialog-styled activity that runs the inherited third-party bind check. It finishes
 * itself when there is no network, when the check fails, or once it is finishing or destroyed. The
 * back key is ignored for the first 15 seconds. Its loading overloads are empty, so its layout
 * stands in for a loading view.
 */
package com.lanbetix.mobile.modules.login.ui;

import android.os.Bundle;
import android.os.SystemClock;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.TopHintHelper;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.utils.NetWorkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ThirdLoginHelperDialog extends LoginWithThirdBaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                boolean isWx = getIntent().getBooleanExtra("isWx", false);
            }
        }, 100, TimeUnit.MILLISECONDS);

        // Touches outside the dialog do not close it.
        setFinishOnTouchOutside(false);
    }

    /**
     * Taken when the instance is created; onBackPressed measures elapsed time from here.
     */
    long time = SystemClock.elapsedRealtime();

    @Override
    void checkThirdBand(String openType) {
        if (isFinishing() || isDestroyed())
            return;

        // Without a network it shows the message on the previous activity and finishes, instead of
        // the base class's own check.
        if (!NetWorkUtils.isNetWorkEnable(this)) {
            TopHintHelper.showMessageWithPreActivity(getString(R.string.common_net_un_enable), true, this, getClass());
            finish();
            return;
        }

        super.checkThirdBand(openType);
    }

    @Override
    protected void failedVerifyThird(int code, String description) {
        super.failedVerifyThird(code, description);
        // Every failed check closes this activity after the base hook has run.
        finish();
    }

    @Override
    protected void executeLoginSDKAction(LoginData loginData) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        super.executeLoginSDKAction(loginData);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until 15000 ms have passed since creation; a press at 9000 ms does
        // nothing, while one at 15000 ms closes the dialog.
        if (SystemClock.elapsedRealtime() - time >= 15000) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.common_dialog_loading;
    }

    /**
     * Both overloads are empty, so calls to them from the base flow show nothing more here.
     */
    @Override
    public void showLoading(String message, boolean isLightColor) {

    }

    @Override
    public void showLoading(String message) {

    }
}
