/*
 * Shows the outcome of a face collection and closes the host activity from its back control;
 * initData only moves that control below the status bar.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;

/**
 * 人脸采集结果
 */

public class FaceResultFragment extends BaseFragment {
    @BindView(R.id.tv_result_status)
    TextView mTvResult;
    @BindView(R.id.tv_result_desc)
    TextView mTvResultDesc;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.iv_back)
    View ivBack;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_face_result, container, false);
    }


    @Override
    public void initData(final Bundle savedInstanceState) {
        // Adds a top margin equal to the status-bar height to the back control, so the bar does
        // not cover it.
        ImmersionBar.setTitleBarMarginTop(this, ivBack);
    }

    @OnClick({R.id.iv_back})
    void onCloseClick(View v) {
        // Closing finishes the whole activity instead of popping a navigation destination.
        getActivity().finish();

    }


    void finishSelf(){
        // getActivity returns null once the fragment is detached, so the finish call is skipped in
        // that case.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }
}
