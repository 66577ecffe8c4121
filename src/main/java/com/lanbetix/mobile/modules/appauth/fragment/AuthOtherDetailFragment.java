/*
 * Shows the detail of one authorization record, taken from the "data" argument or, failing that,
 * from the host activity's intent extras. It asks AuthOtherDetailViewModel for the full detail by
 * recordId and recordType, and renderDataToUI fills the layout when the result arrives. Records of
 * type "usa" in audit state get reject and confirm buttons: reject sends a non-empty reason to
 * rejectAuth, and confirm navigates on with name, recordId, phone and type. A successful request
 * posts RefreshAuthOtherListEvent, routes to the family screen and finishes the activity, while a
 * failure shows the error view, whose reload repeats the detail request.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PselfauthFragmentAuthRecordDetailBinding;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherViewData;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;
import com.lanbetix.mobile.modules.appauth.util.DialogCollect;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherDetailViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.BTopBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this fragment under this path in the ARouter route table.
 */
@Route(path = "/appauth/fragment/authOtherDetail")
public class AuthOtherDetailFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, View.OnClickListener {

    PselfauthFragmentAuthRecordDetailBinding mViewBinding;
    AuthOtherDetailViewModel mViewModel;
    AuthOtherViewData mViewData;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PselfauthFragmentAuthRecordDetailBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Falls back to the host activity's intent extras only when there are no arguments and the
        // host is not finishing.
        if(bundle == null && !isFinishing()) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle == null) {
            finishActivity();
            return;
        }
        mViewData = bundle.getParcelable("data");

        // Both a missing bundle and a bundle without "data" close the activity before any view
        // model or listener is set up.
        if (mViewData == null) {
            finishActivity();
            return;
        }
        mViewModel = ViewModelProviders.of(this).get(AuthOtherDetailViewModel.class);
        // Final locals shadow the fields for the setup code that follows.
        final PselfauthFragmentAuthRecordDetailBinding mViewBinding = this.mViewBinding;
        final AuthOtherViewData authOtherViewData = mViewData;
        // Audit-state records get the application-detail title, and all other records get the
        // user-detail title.
        mViewBinding.titleBar.setTitle(getString(
                authOtherViewData.isAuditState ? R.string.auth_apply_detail : R.string.auth_user_detail));
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        ImmersionBar.setTitleBarMarginTop(this, mViewBinding.getRoot());
        // The contact button and the scroll view start hidden; renderDataToUI makes the scroll
        // view visible once detail data arrives.
        mViewBinding.btnContact.setVisibility(View.GONE);
        mViewBinding.scrollView.setVisibility(View.GONE);
        // The detail request is issued before initObservable attaches the observers that receive
        // its result.
        mViewModel.getAuthDetail(authOtherViewData.recordId, authOtherViewData.recordType);
        initObservable();
        // The inherited abnormal controller uses the scroll view as its content area for error
        // display.
        mAbnormalController.setContentView(mViewBinding.scrollView);
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view, then repeats the request with the record id and type from
                // the fields.
                mAbnormalController.hideAbnormalOnly();
                mViewModel.getAuthDetail(mViewData.recordId, mViewData.recordType);
            }
        });
    }

    void initObservable() {
        AuthOtherViewModel.observerPublic(this, mViewModel);
        mViewModel.getNetRequestStateLiveData().observe(this, refreshResult -> {
            // On success, other screens are told to refresh their list through EventBus before the
            // app routes away and finishes.
            if (refreshResult.success) {
                EventBus.getDefault().post(new RefreshAuthOtherListEvent());
                AuthManagerRouteUtils.goAuthFamily();
                finishActivity();
            } else {
                showErrorView();
            }
        });
        mViewModel.getAuthDetailLiveData().observe(this, dataBean -> {
            // Each detail result is rendered first and then passed to refreshUIState.
            renderDataToUI(mViewBinding, dataBean);
            refreshUIState();
        });
    }

    private void showErrorTips(String str) {
        TopHintManager.showErrorShort(getActivity(), str);
    }

    void renderDataToUI(PselfauthFragmentAuthRecordDetailBinding binding, AuthOtherViewData dataBean) {
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.tvName.setText(dataBean.userName);
        binding.tvPhoneNumber.setText(dataBean.authPhone);
        // The type label is the string resource prefix followed directly by the authType text.
        binding.tvAuthType.setText(getString(R.string.selfauth_auth_type_start) + dataBean.authType);

        binding.tvValueCity.setText(dataBean.cityName);
        binding.tvValueDepartment.setText(dataBean.depName);
        binding.tvValueRoom.setText(dataBean.roomFullName);
        binding.tvValueTime.setText(dataBean.authApplyTime);
        binding.tvValueStatus.setText(dataBean.authValidity);
        // The constant is compared first, so a null recordType falls into the authenticated-record
        // branch.
        if ("usa".equals(dataBean.recordType)) {
            // 待审核记录
            if (dataBean.isAuditState) {
                binding.llBottom.setVisibility(View.VISIBLE);
                binding.btnReject.setVisibility(View.VISIBLE);
                binding.btnConfirmAuth.setVisibility(View.VISIBLE);
                // Click listeners for the two buttons are attached only in this branch, so onClick
                // can reach reject or confirm only for audit-state "usa" records.
                binding.btnReject.setOnClickListener(this);
                binding.btnConfirmAuth.setOnClickListener(this);
            } else {
                binding.llBottom.setVisibility(View.GONE);
                // Non-audit "usa" records keep the status value but shown in grey, with no action
                // buttons.
                binding.tvValueStatus.setTextColor(getResources().getColor(R.color.color_888888));
            }
        } else {
            // 已认证记录
            binding.tvLabelTime.setText(R.string.auth_record_time);
            binding.llBottom.setVisibility(View.GONE);
            binding.tvLabelStatus.setText(getString(R.string.auth_validity));
            binding.tvValueStatus.setTextColor(getResources().getColor(R.color.color_888888));
        }

        // The identity group appears only for safe-community records with a non-empty ID number;
        // otherwise it keeps its layout default.
        if (dataBean.isSafeCommunity && !TextUtils.isEmpty(dataBean.idNumber)) {
            binding.groupIdentify.setVisibility(View.VISIBLE);
            binding.tvValueIdNumber.setText(dataBean.idNumber);
            binding.tvValueGender.setText(dataBean.gender);
            binding.tvValueBirthday.setText(dataBean.birthday);
            binding.tvValueNation.setText(dataBean.nation);
            binding.tvValueValidity.setText(dataBean.idCardValidity);
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The back button finishes the whole activity instead of navigating up.
        finishActivity();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnReject: {
                DialogCollect.rejectAuthDialog(getActivity(), new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View v) {
                        // Casts the dialog to PromptEditDialog, so rejectAuthDialog must pass one
                        // to this listener or a ClassCastException is thrown.
                        String reason = ((PromptEditDialog)dialog).getEditText().getText().toString().trim();
                        if(TextUtils.isEmpty(reason)) {
                            showErrorTips(getString(R.string.auth_reject_no_right));
                        } else {
                            // The dialog is not dismissed here; an empty reason only shows the
                            // error tip and leaves the dialog open.
                            mViewModel.rejectAuth(mViewData.recordId, reason);
                        }
                    }
                });
                break;
            }
            case R.id.btnConfirmAuth: {
                // The destination receives these four values under these keys; a null field is
                // stored as null.
                Bundle data = new Bundle();
                data.putString("name", mViewData.userName);
                data.putString("recordId", mViewData.recordId);
                data.putString("authPhone", mViewData.authPhone);
                data.putString("authType", mViewData.authType);
                // Looks up the nav controller from the clicked button and follows the
                // go_modify_auth action.
                Navigation.findNavController(v).navigate(R.id.go_modify_auth, data);
                break;
            }
            default:
                break;
        }
    }
}
