/*
 * Collects the details for granting another person access to an owner's room, then submits them.
 * initData takes the AuthOwnerRoom passed under the "data" argument, puts it in an
 * IntelligentCommunityViewModel, binds that view model to the layout and routes every tappable
 * field to onClick. onClick opens one dialog per field, built on first use. Each dialog writes its
 * confirmed value into the view model's mViewData and then calls checkConfirmButtonEnable.
 * Confirming calls commitAuth; the observers then either open the success page and close the
 * activity or show a dialog for the reported error type.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PappauthFragmentIntelligentDepEditBinding;
import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;
import com.lanbetix.mobile.modules.appauth.util.DialogCollect;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.IntelligentCommunityViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.dialog.DatePickerDialog;
import com.lanbetix.mobile.widget.dialog.INationCodeDialog;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.NationCodeDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.filter.LengthInputFilter;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.util.Date;

/**
 * @Description: 授权的编辑，也是提交授权
 */
@Route(path = "/appauth/fragment/editIntelligent")
public class AuthOtherEditIntelligentCommunityFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, View.OnClickListener {

    /**
     * Set in initView and read by initData, backup and every click handler.
     */
    PappauthFragmentIntelligentDepEditBinding mViewBinding;
    /**
     * Created only in initData, and only when the arguments carry a room.
     */
    IntelligentCommunityViewModel mViewModel;
    /**
     * Both dialogs are built on the first tap of their field and reused afterwards.
     */
    PromptEditDialog mNameEditDialog, mPhoneEditDialog;
    BottomSelectDialog mAuthIdentifySelectDialog;
    NationCodeDialog mNationCodeDialog;
    /**
     * Labels in list order; positions 0, 1 and 2 map to the type codes "1", "2" and "3".
     */
    String[] authTypes;
    DatePickerDialog mDateDialog;
    /**
     * Kept as a field so its maximum can be reset each time the phone dialog opens and read back
     * by that dialog's confirm check.
     */
    LengthInputFilter mLengthInputFilter;


    /**
     * Inflates the layout without attaching it to the container.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PappauthFragmentIntelligentDepEditBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    /**
     * Leaves through backup when there are no arguments or no room under "data". The room is set
     * on the view model before binding, and checkConfirmButtonEnable runs last so the button
     * matches the prefilled values.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() == null) {
            backup();
            return;
        }
        AuthOwnerRoom ownerRoom = (AuthOwnerRoom) getArguments().getSerializable("data");
        if (ownerRoom == null) {
            backup();
            return;
        }
        mViewModel = ViewModelProviders.of(this).get(IntelligentCommunityViewModel.class);
        mViewModel.setOwnerRoom(ownerRoom);
        mViewBinding.setViewModel(mViewModel);
        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        mViewBinding.tvAuthIdentifyLabel.setOnClickListener(this);
        mViewBinding.tvNationCode.setOnClickListener(this);
        mViewBinding.tvPhoneNumber.setOnClickListener(this);
        mViewBinding.tvUserName.setOnClickListener(this);
        mViewBinding.tvSelectBeginTime.setOnClickListener(this);
        mViewBinding.tvSelectEndTime.setOnClickListener(this);
        mViewBinding.btnConfirm.setOnClickListener(this);
        initObservable();
        checkConfirmButtonEnable();
    }

    /**
     * liveData的初始化。跟viewModel有关业务都在这里
     */
    void initObservable() {
        // Registers the observers shared with AuthOtherViewModel first, then this screen's own
        // result and error observers.
        AuthOtherViewModel.observerPublic(this, mViewModel);
        //授权结果
        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult complete) {
                //如果这个授权过程已经结束，
                if (complete.success) {
                    // Passes the confirmed name from mViewData to the success route, then closes
                    // the whole activity rather than only this fragment.
                    AuthManagerRouteUtils.goAuthAwardSuccess(mViewModel.mViewData.authUserName);
                    finishActivity();
                }
            }
        });

        //授权失败的错误弹窗
        mViewModel.getErrorDialogLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorType) {
                // Only these four error types get a dialog here; any other value shows nothing.
                switch (errorType) {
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
            }
        });
    }

    /**
     * Uses the confirm button as the view for locating the NavController and pops this
     * destination; it does nothing when the button is absent.
     */
    public void backup() {
        if (mViewBinding.btnConfirm != null) {
            NavController controller = Navigation.findNavController(mViewBinding.btnConfirm);
            controller.navigateUp();
        }
    }

    @Override
    public void onLeftClick(View rootView) {
        // Back arrow: navigates up from the title bar's root view.
        Navigation.findNavController(rootView).navigateUp();
    }

    @Override
    public void onRightClick(View rootView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.btnConfirm:
                mViewModel.commitAuth();
                break;
            //选择授权身份
            case R.id.tvAuthIdentifyLabel:
                // The starting selection is computed only when the dialog is built, so later opens
                // keep the first index.
                if (mAuthIdentifySelectDialog == null) {
                    if (authTypes == null) {
                        authTypes = new String[]{getString(R.string.auth_type_family)
                                , getString(R.string.auth_type_tenant)
                                , getString(R.string.auth_type_guest)};
                    }
                    mAuthIdentifySelectDialog = new BottomSelectDialog(getActivity())
                            .setItems(authTypes)
                            .setSelectIndex(TextUtil.asInt(mViewModel.getAuthType()) - 1)
                            .setOnClickListener((dialog, index) -> {
                                if (index < authTypes.length) {
                                    // Maps the position back to a type code, e.g. index 1 becomes
                                    // "2", then stores the matching label for display.
                                    mViewModel.setAuthType(index == 0 ? "1" : (index == 1 ? "2" : "3"));
                                    mViewModel.mViewData.setAuthTypeName(authTypes[index]);
                                    checkConfirmButtonEnable();
                                }
                                dialog.dismiss();
                            }).setTitleText(null);
                }
                showDialog(mAuthIdentifySelectDialog);
                break;
            //选择国家编码
            case R.id.tvNationCode:
                // Built once; its starting row is looked up from the nation code held at that
                // moment.
                if (mNationCodeDialog == null) {
                    NationCodeDialog dialog = new NationCodeDialog(getActivity(), new INationCodeDialog() {
                        @Override
                        public void selectItem(String nationCode, int index) {
                            // Adds a leading "+" so the value matches the keys in
                            // calculationPhoneNumberLength, e.g. "886" becomes "+886". Changing
                            // the code can make an already entered phone the wrong length, which
                            // turns the button off.
                            mViewModel.mViewData.setNationCode(formatNationCode(nationCode));
                            checkConfirmButtonEnable();
                        }
                    });
                    dialog.setSelect(NationCodeDialog.getNationDialogIndex(mViewModel.mViewData.nationCode));
                    mNationCodeDialog = dialog;
                }
                showDialog(mNationCodeDialog);
                break;
            //手机和名字
            case R.id.tvUserName:
                if (mNameEditDialog == null) {
                    mNameEditDialog = new PromptEditDialog(getActivity());
                    // Name input is limited by the filters from AuthManagerStringUtil with a limit
                    // of 20.
                    InputFilter[] filters = AuthManagerStringUtil.getNameInputFilters(20);
                    mNameEditDialog.getEditText().setFilters(filters);
                    mNameEditDialog.setTitle(R.string.appauth_name);
                    mNameEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            String text = mNameEditDialog.getEditText().getText().toString();
                            // An empty name or a one-character name shows an error; dismiss is
                            // called only after both checks pass, so the dialog stays open on
                            // error.
                            if (TextUtils.isEmpty(text)) {
                                showErrorTips(R.string.auth_edit_not_empty_name);
                                return;
                            }
                            if (text.length() < 2) {
                                showErrorTips(R.string.auth_edit_right_name);
                                return;
                            }
                            dialog.dismiss();
                            mViewModel.mViewData.setAuthUserName(text);
                            checkConfirmButtonEnable();
                        }
                    });
                }
                // Refills the editor from the displayed name on every open and puts the cursor at
                // the end.
                CharSequence name = mViewBinding.tvUserName.getText();
                mNameEditDialog.getEditText().setText(name);
                mNameEditDialog.getEditText().setSelection(mNameEditDialog.getEditText().getText().length());
                showDialog(mNameEditDialog);
                break;
            case R.id.tvPhoneNumber:
                if (mPhoneEditDialog == null) {
                    mPhoneEditDialog = new PromptEditDialog(getActivity());
                    // A single filter instance, so the maximum set before each show also applies
                    // in the confirm check below.
                    mLengthInputFilter = new LengthInputFilter();
                    InputFilter[] filters = new InputFilter[]{mLengthInputFilter};
                    mPhoneEditDialog.getEditText().setFilters(filters);
                    mPhoneEditDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    mPhoneEditDialog.setTitle(R.string.common_phone1);
                    mPhoneEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            String text = mPhoneEditDialog.getEditText().getText().toString();
                            if (TextUtils.isEmpty(text)) {
                                showErrorTips(R.string.auth_edit_not_empty_phone);
                                return;
                            }
                            // Because the filter blocks extra digits, only exactly the maximum
                            // length passes, e.g. with "+886" the maximum is 9 and an 8-digit
                            // entry is rejected.
                            if (text.length() < mLengthInputFilter.getMax()) {
                                showErrorTips(R.string.auth_edit_right_phone);
                                return;
                            }
                            dialog.dismiss();
                            mViewModel.mViewData.setAuthUserPhone(text);
                            checkConfirmButtonEnable();
                        }
                    });
                }
                // Recomputed on every open, because the nation code may have changed since the
                // dialog was built.
                int number = calculationPhoneNumberLength();
                mLengthInputFilter.setMax(number);
                CharSequence phone = mViewBinding.tvPhoneNumber.getText();
                mPhoneEditDialog.getEditText().setText(phone);
                mPhoneEditDialog.getEditText().setSelection(mPhoneEditDialog.getEditText().getText().length());
                showDialog(mPhoneEditDialog);
                break;
            case R.id.tvSelectBeginTime:
                chooseCustomTime(true);
                break;
            case R.id.tvSelectEndTime:
                chooseCustomTime(false);
                break;
        }
    }

    // 计算当前可以输入手机号的长度
    int calculationPhoneNumberLength() {
        String nation = mViewModel.mViewData.nationCode;
        return "+86".equals(nation) ? 11 : ("+886".equals(nation) ? 9 : 8);
    }

    void showErrorTips(int id) {
        TopHintManager.showErrorShort(getActivity(), id);
    }

    //选择开始结束时间。一样的代码
    private void chooseCustomTime(boolean isStart) {
        // One picker is shared by the start and end fields. Its OK listener is replaced on every
        // call, so the isStart of the latest tap decides which date is set.
        DatePickerDialog dateDialog = mDateDialog;
        if (dateDialog == null) {
            dateDialog = new DatePickerDialog(getActivity(), 1900, 191);
            mDateDialog = dateDialog;
        }
        // Auto-dismiss is off so the picker stays open when compareAuthTime rejects a date.
        dateDialog.setAutoDismiss(false);
        dateDialog.setOnOkClick(new DatePickerDialog.OnClickOKListener() {
            @Override
            public void onClickData(Dialog dialog, String data) {
                // A null pick closes the picker and changes nothing.
                if (data == null) {
                    dialog.dismiss();
                    return;
                }
                // Turns each '-' into '/' so the picked value has the same form as the displayed
                // dates it is compared with and stored beside.
                data = data.replaceAll("-", "/");
                if (isStart) {
                    // compareAuthTime returns null when the pair is acceptable; otherwise its
                    // message is shown and the picker stays open for another choice.
                    String result = AuthManagerStringUtil.compareAuthTime(data, mViewBinding.tvEndTime.getText().toString(), true);
                    if (result == null) {
                        dialog.dismiss();
                        mViewModel.mViewData.setAuthBeginDate(data);
                    } else {
                        TopHintManager.showErrorShort(getActivity(), result);
                    }
                } else {
                    String result = AuthManagerStringUtil.compareAuthTime(mViewBinding.tvBeginTime.getText().toString(), data, false);
                    if (result == null) {
                        dialog.dismiss();
                        mViewModel.mViewData.setAuthEndDate(data);
                    } else {
                        TopHintManager.showErrorShort(getActivity(), result);
                    }
                }
                // Runs even after a rejection; since no date changed, the button state does not
                // change either.
                checkConfirmButtonEnable();
            }
        });
        TextView text = isStart ? mViewBinding.tvBeginTime : mViewBinding.tvEndTime;
        String cur = text.getText().toString();
        // Starts the picker at the displayed date with '/' turned back into '-', or at today's
        // date in TimeUtils' format when the field is empty.
        String date = TextUtils.isEmpty(cur) ? TimeUtils.getDateFormat1().format(new Date()) : cur.replace("/", "-");
        dateDialog.setCurrentDate(date);
        dateDialog.show();
    }


    /**
     * The button is enabled only when all of these hold: a type is set, a name is set, the phone
     * length equals the limit for the current nation code, and both dates are set.
     */
    void checkConfirmButtonEnable() {
        boolean enable = !TextUtils.isEmpty(mViewModel.getAuthType())
                && !TextUtils.isEmpty(mViewModel.mViewData.authUserName)
                && mViewModel.mViewData.authUserPhone != null && mViewModel.mViewData.authUserPhone.length() == calculationPhoneNumberLength()
                && !TextUtils.isEmpty(mViewModel.mViewData.authBeginDate)
                && !TextUtils.isEmpty(mViewModel.mViewData.authEndDate);
        mViewBinding.btnConfirm.setEnabled(enable);
    }


    /**
     * 获取前面带"+"的编码
     */
    public static String formatNationCode(String code) {
        // A code already starting with '+' is returned unchanged, e.g. "+86" stays "+86" and "86"
        // becomes "+86".
        return code.startsWith("+") ? code : ("+" + code);
    }

    void showDialog(Dialog dialog) {
        // Skips a null dialog and skips show when the dialog is already open, such as after a
        // quick second tap.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
