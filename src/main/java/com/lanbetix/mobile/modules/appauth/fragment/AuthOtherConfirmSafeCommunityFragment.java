/*
 * Shows the identity data (name, ID number, registered address) passed in the "data" argument,
 * lets the user edit each field in a prompt dialog, and submits the result through
 * SafeCommunityConfirmViewModel. initData hands the same AuthOtherBindViewData reference to the
 * view model and to the layout binding, so edits written into mViewData are what a later
 * commitAuth call can use. Name and address edits are checked for emptiness here and written
 * straight into mViewData, while ID number edits go to the view model's verifyCardNo. The confirm
 * button submits only when the trimmed ID number has 18 characters; a successful submit routes to
 * the success screen with the current user name and finishes the activity.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepConfirmBinding;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData;
import com.lanbetix.mobile.modules.appauth.util.DialogCollect;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityConfirmViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.BTopBar;

public class AuthOtherConfirmSafeCommunityFragment extends BaseFragment implements
        BTopBar.OnTopBarClickListener, View.OnClickListener {

    /**
     * Bound to the layout in initData and mutated in place by the edit dialogs below; it stays
     * null if the fragment has no arguments.
     */
    PappauthFragmentSafeDepConfirmBinding mViewBinding;
    SafeCommunityConfirmViewModel mViewModel;
    AuthOtherBindViewData mViewData;

    /**
     * Dialogs are kept in fields so one instance is reused across clicks; mCardNoEditDialog is
     * also dismissed by the submit observer after a failed request.
     */
    PromptEditDialog mCardNoEditDialog;
    PromptEditDialog mCardAddressEditDialog;
    PromptEditDialog mNameEditDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PappauthFragmentSafeDepConfirmBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    /**
     * Finds the nav controller through a view in this layout, so it needs mViewBinding to be
     * inflated first.
     */
    public void backForward() {
        Navigation.findNavController(mViewBinding.viewDepInfo).navigateUp();
    }

    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        Bundle bundleFromOutside = getArguments();
        if (bundleFromOutside != null) {
            mViewData = bundleFromOutside.getParcelable("data");
            // The view model is scoped to this fragment, and it receives the view data before any
            // observer is attached.
            mViewModel = ViewModelProviders.of(this).get(SafeCommunityConfirmViewModel.class);
            mViewModel.setViewData(mViewData);
            // try to bind data
            mViewBinding.setViewData(mViewData);
            mViewBinding.tvUserNameLabel.setOnClickListener(this);
            mViewBinding.tvIdNumberLabel.setOnClickListener(this);
            mViewBinding.tvUserAddressLabel.setOnClickListener(this);
            mViewBinding.btnConfirm.setOnClickListener(this);
            // Observers are attached only on the path with arguments; without them the fragment
            // navigates up instead.
            initObservable();
        } else {
            // data not passed.
            backForward();
        }
    }

    void initObservable() {
        // Hands this fragment as lifecycle owner to the shared observer setup in
        // AuthOtherViewModel before adding the observers specific to this screen.
        AuthOtherViewModel.observerPublic(this, mViewModel);
        // 提交认证结果数据监听
        mViewModel.getNetRequestStateLiveData().observe(this, refreshResult -> {
            if (refreshResult.success) {
                // The user name read here may have been changed through the name dialog before
                // submitting.
                AuthManagerRouteUtils.goAuthAwardSuccess(mViewData.userName);
                finishActivity();
            } else {
                // The null check is needed because this dialog is only created after the ID number
                // label has been clicked once.
                if (mCardNoEditDialog != null) {
                    mCardNoEditDialog.dismiss();
                }
            }
        });
        mViewModel.getErrorDialogLiveData().observe(this, reason -> {
            // Each known error code opens its own dialog; a code that matches no case is ignored.
            switch (reason) {
                case AuthOtherViewModel.ERROR_OCR:
                    SelfAuthDialogCollect.idcardOcrErrorDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_OUT_OWNER_DATE:
                    DialogCollect.modifyTimeOutOfOwnerAuthTimeDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_HAS_AUTH:
                    DialogCollect.phoneAlreadyAuthDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_UPPER_LIMIT:
                    DialogCollect.authCountUpperLimitDialog(getActivity());
                    break;
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        if (!ButtonUtils.isFastDoubleClick()) {
            backForward();
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps and any taps while the host is finishing, so no dialog is
        // opened on a closing screen.
        if (ButtonUtils.isFastDoubleClick() || isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvUserNameLabel: {
                // The previous dialog instance and the label's current text go into
                // nameEditDialog, and its return value is stored back, so the next tap passes that
                // same dialog in again; the title is reset after every call.
                mNameEditDialog =   SelfAuthDialogCollect.nameEditDialog(
                        getActivity(),
                        mNameEditDialog,
                        mViewBinding.tvUserName.getText(),
                        new OnDialogClickListener() {
                            @Override
                            public void onClick(IPromptDialog dialog, View v) {
                                // Reads the text through the mNameEditDialog field rather than the
                                // dialog argument; the value is trimmed, so input made only of
                                // spaces counts as empty.
                                String name = mNameEditDialog.getEditText().getText().toString().trim();
                                if (TextUtils.isEmpty(name)) {
                                    TopHintManager.showErrorShort(getActivity(), R.string.auth_edit_not_empty_name);
                                } else {
                                    // The trimmed name replaces the view data field, and
                                    // notifyUserName is called after the assignment; the dialog
                                    // closes only when the name is not empty.
                                    mViewData.userName = name;
                                    mViewData.notifyUserName();
                                    dialog.dismiss();
                                }
                            }
                        }
                );
                mNameEditDialog.setTitle(R.string.auth_person);
                break;
            }
            case R.id.tvIdNumberLabel: {
                // Created lazily once; the title, button, input filters and input type are applied
                // only at creation.
                if (mCardNoEditDialog == null) {
                    mCardNoEditDialog = new PromptEditDialog(getActivity());
                    mCardNoEditDialog.setTitle(R.string.common_id_number);
                    mCardNoEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            // The raw, untrimmed text goes to verifyCardNo, and this listener
                            // never dismisses the dialog itself.
                            String cardNo = mCardNoEditDialog.getEditText().getText().toString();
                            mViewModel.verifyCardNo(cardNo);
                        }
                    });
                    mCardNoEditDialog.getEditText().setFilters(AuthManagerStringUtil.getIdNumberInputFilters());
                    mCardNoEditDialog.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                }
                EditText editText = mCardNoEditDialog.getEditText();
                // Every showing resets the text to the stored idNumber, so anything typed but not
                // confirmed is discarded, and the cursor is moved to the end.
                editText.setText(mViewData.idNumber);
                editText.setSelection(mCardNoEditDialog.getEditText().length());
                mCardNoEditDialog.show();
                break;
            }
            case R.id.tvUserAddressLabel: {
                if (mCardAddressEditDialog == null) {
                    mCardAddressEditDialog = new PromptEditDialog(getActivity());
                    mCardAddressEditDialog.setTitle(R.string.selfauth_place_2);
                    mCardAddressEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            String address = mCardAddressEditDialog.getEditText().getText().toString().trim();
                            if (TextUtils.isEmpty(address)) {
                                TopHintManager.showErrorShort(getActivity(), "Registered address can't be empty");
                            } else {
                                mViewData.cardAddress = address;
                                mViewData.notifyCardAddress();
                                dialog.dismiss();
                            }
                        }
                    });
                    // The address filters are built with the argument 50 and, like the other
                    // setup, are applied only when the dialog is first created.
                    mCardAddressEditDialog.getEditText().setFilters(AuthManagerStringUtil.getCardAddressInputFilters(50));
                }
                // As with the ID dialog, the text is reloaded from mViewData.cardAddress on each
                // showing, with the cursor at the end.
                EditText mCardAddressEditText = mCardAddressEditDialog.getEditText();
                mCardAddressEditText.setText(mViewData.cardAddress);
                mCardAddressEditText.setSelection(mCardAddressEditText.length());
                mCardAddressEditDialog.show();
                break;
            }
            case R.id.btnConfirm: {
                // Only the trimmed length is checked here: a value with spaces around 18
                // characters passes and calls commitAuth, while 17 characters or null posts the
                // tip instead.
                if (mViewData.idNumber != null &&
                        mViewData.idNumber.trim().length() == 18) {
                    mViewModel.commitAuth();
                } else {
                    // The hint is posted to the view model's tips LiveData rather than shown
                    // directly from the fragment.
                    mViewModel.getTipsLiveData().postValue("Please enter a valid ID card number");
                }
                break;
            }
            default:
                break;
        }
    }
}
