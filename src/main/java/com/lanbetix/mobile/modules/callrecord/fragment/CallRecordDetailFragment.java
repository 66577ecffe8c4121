/*
 * Shows one call record passed in through fragment arguments under the key "data", which is the
 * key the list screen uses when it navigates here. Without that record it navigates straight back.
 * Otherwise it fills the title bar and text fields, shows masked user name and phone only for
 * accepted calls, and loads the caller photo with a fallback image.
 */
package com.lanbetix.mobile.modules.callrecord.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.databinding.PcallrecordFragmentDetailBinding;
import com.lanbetix.mobile.modules.callrecord.model.CallRecordViewData;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.widget.view.BTopBar;

public class CallRecordDetailFragment extends BaseFragment implements BTopBar.OnTopBarClickListener {

    PcallrecordFragmentDetailBinding mViewBinding;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewBinding = PcallrecordFragmentDetailBinding.inflate(inflater,container,false);

        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        CallRecordViewData data = null;

        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
        }

        // Navigates up at once when the arguments hold no record, using any view in the layout to
        // find the NavController.
        if (data == null) {

            backUp(mViewBinding.ivCallPhoto);
            return;
        }

        mViewBinding.titleBar.setOnTopBarClickListener(this);
        mViewBinding.titleBar.setTitle(data.title);
        mViewBinding.tvDep.setText(data.depName);
        mViewBinding.tvDoorName.setText(data.doorName);

        // append adds to whatever label text the layout already holds, rather than replacing it.
        mViewBinding.tvCallTime.append(data.callTime);
        mViewBinding.tvCallResult.append(data.callResult);

        // For a call that was not accepted, the user-name and operator rows are hidden instead of
        // being filled.
        if (data.acceptCall) {
            mViewBinding.tvUserName.setText(StringUtils.hideUserName(data.userName));
            mViewBinding.tvPhone.append(StringUtils.hidePhone(data.callMobile));
        } else {

            mViewBinding.llUserName.setVisibility(View.GONE);
            mViewBinding.llOpUser.setVisibility(View.GONE);

        }

        // If callerImg fails to load, Glide shows the call_record_default_bg mipmap instead.
        GlideApp.with(this).load(data.callerImg).error(Glide.with(this).load(R.mipmap.call_record_default_bg)).into(mViewBinding.ivCallPhoto);

    }

    @Override
    public void onLeftClick(View view) {

        // Taps that isFastDoubleClick reports as repeats are dropped, so one rapid double tap
        // cannot navigate up twice.
        if (!ButtonUtils.isFastDoubleClick()) {

            backUp(view);
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    void backUp(View view) {
        Navigation.findNavController(view).navigateUp();
    }

}
