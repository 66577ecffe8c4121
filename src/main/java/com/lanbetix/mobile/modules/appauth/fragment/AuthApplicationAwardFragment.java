/*
 * Shows the success screen after an authorization application is submitted. initData puts the
 * account from the "data" argument into the result text, wires both back controls, and posts a
 * RefreshAuthOtherListEvent on EventBus so that subscribed lists reload. Either back control
 * closes the host activity; only btnBack first routes to the family authorization page.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.databinding.PappauthFragmentApplicationAwardSuccessBinding;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请提交成功界面
 */
@Route(path = "/appauth/fragment/awardSuccess")
public class AuthApplicationAwardFragment extends BaseFragment implements View.OnClickListener {

    PappauthFragmentApplicationAwardSuccessBinding mViewBinding;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PappauthFragmentApplicationAwardSuccessBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle bundle) {
        // Without arguments there is no account to show, so the screen navigates up and returns
        // before any listener is set or the event is posted.
        if (getArguments() == null) {
            Navigation.findNavController(mViewBinding.btnBack).navigateUp();
            return;
        }
        // Null when the key is missing; String formatting then puts the text "null" into the
        // message.
        String account = getArguments().getString("data");

        mViewBinding.tvResultDesc.setText(getString(R.string.auth_for_someone, account));
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnBack.setOnClickListener(this);

        //通知列表刷新数据
        EventBus.getDefault().post(new RefreshAuthOtherListEvent());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            AuthManagerRouteUtils.goAuthFamily();
        }
        // Runs for both ivBack and btnBack; for btnBack it comes after the route call.
        getActivity().finish();
    }
}
