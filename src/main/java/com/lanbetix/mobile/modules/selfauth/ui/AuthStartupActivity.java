/*
 * Hosts the real-name authentication screens inside a navigation host fragment and applies a white
 * status bar at setup. A repeat launch carrying the "enterPage" flag moves navigation toward the
 * startup_auth destination. The Up action is forwarded to the same NavController. The back key is
 * intercepted only when the page on show is a SelfAuthEditRoomFragment whose isBlockBack is true;
 * a confirm dialog then decides whether the activity finishes.
 */
package com.lanbetix.mobile.modules.selfauth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.modules.selfauth.fragment.SelfAuthEditRoomFragment;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;

/**
 * 实名认证的Activity容器
 */
@Route(path = "/selfauth/selfauthauthact")
public class AuthStartupActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        //实名认证采用白色状态栏
        setWhiteStatusBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //点击实名认证推送打开实名认证页面
        if (IntentCompat.getBooleanExtra(intent, "enterPage")) {
            Log.i(TAG, "onNewIntent: 点击推送打开授权页面");
            NavController navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
            NavDestination dest = navController.getCurrentDestination();
            // A null destination means the graph has shown nothing yet, so the code navigates
            // straight to the startup destination.
            if (dest == null) {
                //还没打开过任何页面
                navController.navigate(R.id.startup_auth);
            } else if (dest.getId() != R.id.startup_auth) {
                // navigateUp pops one level only, so from a deeper page this moves one step back
                // and need not land on startup_auth.
                navController.navigateUp();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
        return navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getPrimaryNavigationFragment() != null) {
            Fragment fragment = fm.getPrimaryNavigationFragment();
            // The activity's primary navigation fragment is the nav host, and the page actually
            // shown is the host's own primary child, so the check looks one level down.
            Fragment primaryFragment = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primaryFragment instanceof SelfAuthEditRoomFragment) {
                if (((SelfAuthEditRoomFragment) primaryFragment).isBlockBack()) {
                    SelfAuthDialogCollect.exitConfirmDialog(this, new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View view) {
                            AuthStartupActivity.this.finish();
                        }
                    });
                    // Returning here keeps the activity open; it finishes only if the dialog's
                    // give-up button is tapped.
                    return;
                }
            }
        }
        // Any other page, and an edit-room page that does not block back, gets the default back
        // behaviour.
        super.onBackPressed();

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.selfauth_activity_startup;
    }
}
