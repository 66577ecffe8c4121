/*
 * Shows self-authentication data read from the fragment arguments for confirmation, then submits
 * it through SelfAuthConfirmViewModel. When a face file is present, the user can correct the name,
 * ID number and registered address. initData needs a non-null "data" parcelable; without it the
 * fragment navigates up before the view model is created. The view model reports loading, the
 * submission result and error tips through LiveData observed in initObservable. The edit dialogs
 * write straight into the shared SelfAuthViewData, except the ID number, which goes to the view
 * model for checking.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PselfauthFragmentSafeCommunityConfirmBinding;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthConfirmViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.BTopBar;

/**
 * 自主认证-- 安居社区 确认页面
 */
public class SafeCommunityConfirmFragment extends BaseFragment
        implements View.OnClickListener, BTopBar.OnTopBarClickListener {

  PselfauthFragmentSafeCommunityConfirmBinding mViewBinding;

  /**
   * Each edit dialog is built on first use and reused afterwards, so its filters and listeners are
   * set only once.
   */
  PromptEditDialog mNameEditDialog, mCardNoEditDialog, mCardAddressEditDialog;

  @Override public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mViewBinding = PselfauthFragmentSafeCommunityConfirmBinding.inflate(inflater, container, false);
    return mViewBinding.getRoot();
  }

  SelfAuthViewData mViewData;
  SelfAuthConfirmViewModel mViewModel;

  /**
   * Pops this destination off the navigation stack. Used when arguments are missing and for the
   * top bar's left button.
   */
  public void backForward() {
    Navigation.findNavController(mViewBinding.viewDepInfo).navigateUp();
  }

  @Override public void initData(Bundle savedInstanceState) {
    if (getArguments() == null) {
      backForward();
      return;
    }
    // Nothing below can work without the "data" parcelable, so the fragment leaves instead.
    mViewData = getArguments().getParcelable("data");
    if (mViewData == null) {
      backForward();
      return;
    }
    // The view model receives the same SelfAuthViewData instance that the dialogs edit.
    mViewModel = ViewModelProviders.of(this).get(SelfAuthConfirmViewModel.class);
    mViewModel.setViewData(mViewData);


    // With no face file, the value fields lose their drawables and the labels get no click
    // listener, so the values cannot be edited.
    if (TextUtils.isEmpty(mViewData.faceFile)) {
      mViewBinding.tvUserName.setCompoundDrawables(null, null, null, null);
      mViewBinding.tvIdNumber.setCompoundDrawables(null, null, null, null);
      mViewBinding.tvUserAddress.setCompoundDrawables(null, null, null, null);
    } else {
      mViewBinding.tvUserNameLabel.setOnClickListener(this);
      mViewBinding.tvIdNumberLabel.setOnClickListener(this);
      mViewBinding.tvUserAddressLabel.setOnClickListener(this);
    }

    mViewBinding.setViewData(mViewData);
    mViewBinding.btnNextStep.setOnClickListener(this);
    mViewBinding.titleBar.setOnTopBarClickListener(this);

    // Observers are attached only after the view model holds its data.
    initObservable();
  }

  void initObservable() {
    mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
      @Override public void onChanged(Boolean b) {
        if (b) {
          showLoading(null);
        } else {
          hideLoading();
        }
      }
    });
    mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
      @Override public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {
        // Success ends the flow by routing to the commit result page and finishing the activity.
        // Failure only closes the ID number dialog, if it exists.
        if (refreshResult.success) {
          hideLoading();
          AuthManagerRouteUtils.goSelfAuthCommitResult();
          finishActivity();
        } else {
          if (mCardNoEditDialog != null) {
            mCardNoEditDialog.dismiss();
          }
        }
      }
    });
    mViewModel.getTipsLiveData().observe(this, new Observer<String>() {
      @Override public void onChanged(String s) {
        TopHintManager.showErrorShort(getActivity(), s);
      }
    });
  }

  @Override public void onClick(View v) {
    // Fast repeated taps, and taps while the activity is finishing, are dropped before any dialog
    // opens.
    if (ButtonUtils.isFastDoubleClick() || isFinishing()) {
      return;
    }
    switch (v.getId()) {
      case R.id.tvUserNameLabel:
        // The existing name dialog is passed back in for reuse, along with the current text. Its
        // confirm button stores the edited name in the view data.
        mNameEditDialog = SelfAuthDialogCollect.nameEditDialog(getActivity(), mNameEditDialog,
                mViewBinding.tvUserName.getText(), new OnDialogClickListener() {
                  @Override public void onClick(IPromptDialog dialog, View v) {
                    String userName = mNameEditDialog.getEditText().getText().toString();
                    mViewData.setUserName(userName);
                    dialog.dismiss();
                  }
                });
        break;
      case R.id.tvIdNumberLabel:
        if (mCardNoEditDialog == null) {
          mCardNoEditDialog = new PromptEditDialog(getActivity());
          mCardNoEditDialog.setTitle(R.string.common_id_number);
          mCardNoEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
            @Override public void onClick(IPromptDialog dialog, View v) {
              String idNumber = mCardNoEditDialog.getEditText().getText().toString();
              // The ID number must be non-empty and exactly 18 characters. A valid entry goes to
              // verifyCardNo, and the dialog is not dismissed here.
              if (TextUtils.isEmpty(idNumber)) {
                TopHintManager.showErrorShort(getActivity(), "ID card number can't be empty");
              } else if (idNumber.length() != 18) {
                TopHintManager.showErrorShort(getActivity(), "Please enter a valid ID card number");
              } else {
                mViewModel.verifyCardNo(idNumber);
              }
            }
          });
          mCardNoEditDialog.getEditText().setFilters(AuthManagerStringUtil.getIdNumberInputFilters());
          mCardNoEditDialog.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Each opening refills the field from the view data and puts the cursor at the end, so
        // unconfirmed edits from the last opening are discarded.
        EditText editText = mCardNoEditDialog.getEditText();
        editText.setText(mViewData.idNumber);
        editText.setSelection(editText.length());
        mCardNoEditDialog.show();
        break;
      case R.id.tvUserAddressLabel:
        if (mCardAddressEditDialog == null) {
          mCardAddressEditDialog = new PromptEditDialog(getActivity());
          mCardAddressEditDialog.setTitle(R.string.selfauth_place_2);
          mCardAddressEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
            @Override public void onClick(IPromptDialog dialog, View v) {
              String cardAddress = mCardAddressEditDialog.getEditText().getText().toString();
              // An empty address is rejected and the dialog stays open; otherwise the address is
              // written into the view data and the dialog closes.
              if (TextUtils.isEmpty(cardAddress)) {
                TopHintManager.showErrorShort(getActivity(), "Registered address can't be empty");
              } else {
                mViewData.setCardAddress(cardAddress);
                dialog.dismiss();
              }
            }
          });
          // Input is limited by the address filters built with an argument of 50.
          mCardAddressEditDialog.getEditText().setFilters(AuthManagerStringUtil.getCardAddressInputFilters(50));
        }
        EditText addressEditText = mCardAddressEditDialog.getEditText();
        addressEditText.setText(mViewData.cardAddress);
        addressEditText.setSelection(addressEditText.length());
        mCardAddressEditDialog.show();
        break;
      case R.id.btnNextStep:
        // Submission is left entirely to the view model.
        mViewModel.commitSelfAuth();
        break;
    }
  }

  @Override public void onLeftClick(View v) {
    // Fast repeated taps are ignored, so navigating up happens at most once per quick double tap.
    if (!ButtonUtils.isFastDoubleClick()) {
      backForward();
    }
  }

  @Override public void onRightClick(View v) {
  }
}
