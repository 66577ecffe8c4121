/*
 * Shows the screen that confirms an owner-authentication application was submitted, and it is
 * reachable through the router path on the class. Setup wires the back icon and the check button
 * to a single click handler; either tap closes the hosting activity.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.databinding.PselfauthFragmentApplicationSuccessBinding;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;

/**
 * 业主认证申请成功
 */
@Route(path = "/selfauth/fragment/commitResult")
public class AuthApplicationSuccessFragment extends BaseFragment implements View.OnClickListener {

    PselfauthFragmentApplicationSuccessBinding mViewBinding;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PselfauthFragmentApplicationSuccessBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnCheckApply.setOnClickListener(this);
    }


    /**
     * The check button first routes to the application list and then, like the back icon, falls
     * through to finish the activity. Any other clicked view only closes it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCheckApply) {
            AuthManagerRouteUtils.goAuthApplyList();
        }
        getActivity().finish();
    }

}
