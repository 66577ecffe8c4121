/*
 * Displays one owner-permission application passed in by the list screen under the "data" key.
 * Missing arguments close the activity, and a missing record navigates back. The audit status
 * selects which extra block shows: the refusal reason, or a contact bar that dials the manager.
 * Identity-card details appear only for records that are flagged as safe community and carry an ID
 * number.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.databinding.PselfauthFragmentAuthRecordDetailBinding;
import com.lanbetix.mobile.modules.selfauth.model.ApplicationRecordModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.view.BTopBar;

/**
 * 业主权限申请详情
 */
public class AuthorityApplyRecordDetailFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, View.OnClickListener {

    PselfauthFragmentAuthRecordDetailBinding mViewBinding;

    ApplicationRecordModel mModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PselfauthFragmentAuthRecordDetailBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both listeners are attached before the arguments are checked, so they exist even on the
        // early-return paths.
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        mViewBinding.btnContact.setOnClickListener(this);
        if (getArguments() == null) {
            finishActivity();
            return;
        }
        mModel = getArguments().getParcelable("data");
        if (mModel == null) {
            Navigation.findNavController(getView()).navigateUp();
            return;
        }
        ApplicationRecordModel item = mModel;
        mViewBinding.tvName.setText(item.authName);
        mViewBinding.tvPhoneNumber.setText(item.authPhone);
        // The auth type is prefixed with a localized label string.
        mViewBinding.tvAuthType.setText(StringUtils.contactString(getString(R.string.selfauth_auth_type_start), item.authType));
        mViewBinding.tvValueCity.setText(item.cityName);
        mViewBinding.tvValueDepartment.setText(item.depName);
        mViewBinding.tvValueRoom.setText(item.roomFullName);
        mViewBinding.tvValueTime.setText(item.authApplyTime);
        mViewBinding.tvValueStatus.setText(item.statusText);
        mViewBinding.tvValueStatus.setTextColor(item.statusColor);
        // Status "0" shows the contact bar only when a manager phone number exists. For example,
        // status "0" with an empty managerTel hides the bar. Every other status hides it too.
        if ("2".equals(item.authAuditStatus)) {
            // 2:审批拒绝
            mViewBinding.groupReason.setVisibility(View.VISIBLE);
            mViewBinding.tvValueReason.setText(item.refuseReason);
            mViewBinding.llBottom.setVisibility(View.GONE);
        } else if ("0".equals(item.authAuditStatus)
                && !TextUtils.isEmpty(mModel.managerTel)) {
            mViewBinding.llBottom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llBottom.setVisibility(View.GONE);
        }
        // The identity group stays in its layout default state unless both conditions hold.
        if (item.isSafeCommunity && !TextUtils.isEmpty(item.idNumber)) {
            mViewBinding.groupIdentify.setVisibility(View.VISIBLE);
            mViewBinding.tvValueIdNumber.setText(item.idNumber);
            mViewBinding.tvValueGender.setText(item.gender);
            mViewBinding.tvValueNation.setText(item.nation);
            mViewBinding.tvValueBirthday.setText(item.birthday);
            mViewBinding.tvValueValidity.setText(item.idCardValidity);
        }
    }

    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // ACTION_VIEW with a tel: URI opens the dialer prefilled with the number, without placing
        // the call itself.
        if (v.getId() == R.id.btnContact) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("tel:" + mModel.managerTel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onLeftClick(View v) {
        if (!ButtonUtils.isFastDoubleClick()) {
            Navigation.findNavController(v).navigateUp();
        }
    }

    @Override
    public void onRightClick(View v) {

    }

}
