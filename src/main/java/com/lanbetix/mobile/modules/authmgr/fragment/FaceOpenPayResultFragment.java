/*
 * Reuses the FaceResultFragment result page to show a payment success message that includes the
 * month count passed in the "data" argument. One button closes the host activity and the second
 * button is hidden.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;

/**
 * 人脸开通支付结果页面
 */
@Route(path = "/authManager/fragment/faceOpenPayResult")
public class FaceOpenPayResultFragment extends FaceResultFragment {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, months stays null and is still formatted into the description.
        String months = getArguments() != null ? getArguments().getString("data") : null;
        mTvResult.setText(R.string.auth_pay_success);
        mTvResultDesc.setText(getString(R.string.auth_face_open_suc_desc, months));
        btn1.setText(R.string.auth_back_face_manager);
        btn2.setVisibility(View.GONE);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }
}
