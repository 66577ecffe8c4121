/*
 * Reuses the auth fragment container but fills it with the fragment registered under the
 * FACE_MANAGER route once the base setup has run.
 */
package com.lanbetix.mobile.modules.authmgr.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;

/**
 * 我的人脸
 */
@Route(path = "/authManager/faceManager")
public class FaceManagerActivity extends AuthFragmentContainerAct {

    @SuppressLint("ResourceType")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after super.initData, so the container is set up before the fragment is shown.
        showFragment(AuthManagerRouteUtils.FACE_MANAGER);
        getString(R.id.goto_detail);
    }
}
