package com.lanbetix.mobile.modules.authmgr.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;

/**
 * 我的人脸
 */
public class FaceManagerActivity extends AuthFragmentContainerAct {

    @SuppressLint("ResourceType")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the fragment registered under FACE_MANAGER into this container.
        showFragment(AuthManagerRouteUtils.FACE_MANAGER);
        getString(R.id.goto_detail);
    }
}
