/*
 * Runs a form screen for granting another person access to a room. The form takes the person's
 * role, a nation code and phone number, a begin and end time and, when needed, photos of both
 * sides of an ID card. Click handlers open reusable dialogs that write their choices into the
 * shared SafeCommunityEditViewModel, and each change calls checkConfirmButtonEnable to recompute
 * whether the next button may be pressed. LiveData observers registered in initObservable react to
 * the view model's results: they close the phone dialog after a check succeeds, move to the
 * confirm or success page, and show error dialogs by error type. initData must run before any
 * handler, since every handler reads mViewModel.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.jalnelix.sdk.model.CardType;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepEditBinding;
import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.modules.appauth.bean.AuthOtherBindViewData;
import com.lanbetix.mobile.modules.appauth.util.DialogCollect;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.SafeCommunityEditViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.CameraTakeUtils;
import com.lanbetix.mobile.utils.RxUtils;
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

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import org.reactivestreams.Publisher;

public class AuthOtherEditSafeCommunityFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, View.OnClickListener {
    PappauthFragmentSafeDepEditBinding mViewBinding;

    SafeCommunityEditViewModel mViewModel;
    PromptEditDialog mPhoneEditDialog;
    LengthInputFilter mLengthInputFilter;
    NationCodeDialog mNationCodeDialog;
    DatePickerDialog mDateDialog;
    /**
     * Remembers which card side the camera flow is for, so the async crop callback saves the photo
     * under the side that was tapped.
     */
    CardType mTakePicCardType;

    BottomSelectDialog mAuthIdentifySelectDialog;
    /**
     * Role labels for the selection dialog, built once from string resources; their order sets the
     * role codes "1", "2" and "3".
     */
    String[] authTypes;

    String bindName;

    /**
     * File URI of the raw camera shot, handed to the crop step.
     */
    Uri preCropUri;

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mViewBinding = PappauthFragmentSafeDepEditBinding.inflate(layoutInflater, viewGroup, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle bundle) {
        // 如果没有带进数据
        if (getArguments() == null) {
            backup();
            return;
        }
        AuthOwnerRoom ownerRoom = (AuthOwnerRoom) getArguments().getSerializable("data");
        if (ownerRoom == null) {
            backup();
            return;
        }
        // 沉浸式布局适配
        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());

        mViewModel = ViewModelProviders.of(this).get(SafeCommunityEditViewModel.class);
        // Department and room name are shown on two lines, joined by a newline.
        mViewModel.roomName = ownerRoom.depName + "\n" + ownerRoom.roomFullName;
        mViewModel.roomId = ownerRoom.roomId;
        mViewBinding.setViewModel(mViewModel);
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);
        mViewBinding.tvAuthIdentifyLabel.setOnClickListener(this);
        mViewBinding.tvPhoneNumber.setOnClickListener(this);
        mViewBinding.tvNationCode.setOnClickListener(this);
        mViewBinding.tvSelectBeginTime.setOnClickListener(this);
        mViewBinding.tvSelectEndTime.setOnClickListener(this);
        mViewBinding.flIdCardFace.setOnClickListener(this);
        mViewBinding.flIdCardNationalEmblem.setOnClickListener(this);
        initObservable();
    }

    /**
     * Pops this fragment off the navigation stack, resolving the controller through the next
     * button's view.
     */
    public void backup() {
        if (mViewBinding.btnNext != null) {
            Navigation.findNavController(mViewBinding.btnNext).navigateUp();
        }
    }

    /**
     * Besides the shared observers added by AuthOtherViewModel.observerPublic, handles three
     * screen-specific outcomes: phone check result, next-step routing and error dialogs.
     */
    void initObservable() {
        AuthOtherViewModel.observerPublic(this, mViewModel);

        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {
                // A successful request closes the phone dialog only if it is open, so other
                // successful requests don't change the phone. The number is read from the dialog's
                // field after dismiss; the text stays in the field, and only here is it copied
                // into the view model.
                if (refreshResult.success && mPhoneEditDialog != null && mPhoneEditDialog.isShowing()) {
                    mPhoneEditDialog.dismiss();
                    String phone = mPhoneEditDialog.getEditText().getText().toString();
                    mViewModel.phoneNumber.set(phone);
                    checkConfirmButtonEnable();
                }
            }
        });

        mViewModel.getNextStepLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True means the form still needs confirming, so every field and the recognized ID
                // card data are packed into a parcel for the confirm page. False means the grant
                // is already done: the success page opens with the bound user's name and this
                // activity closes.
                if (aBoolean) {
                    // 跳到确认页面
                    AuthOtherBindViewData bindViewData = new AuthOtherBindViewData();
                    bindViewData.roomId = mViewModel.roomId;
                    bindViewData.authTypeName = mViewModel.authTypeName.get();
                    bindViewData.authType = mViewModel.authType;
                    bindViewData.phone = mViewModel.phoneNumber.get();
                    bindViewData.nationCode = mViewModel.nationCode.get();
                    bindViewData.beginTime = mViewModel.beginTime.get();
                    bindViewData.endTime = mViewModel.endTime.get();

                    bindViewData.userName = mViewModel.getCardData().cardName;
                    bindViewData.idNumber = mViewModel.getCardData().cardNo;
                    bindViewData.gender = mViewModel.getCardData().gender;
                    bindViewData.nation = mViewModel.getCardData().nation;
                    bindViewData.birthday = mViewModel.getCardData().birthday;
                    bindViewData.cardAddress = mViewModel.getCardData().cardAddress;
                    bindViewData.issueBy = mViewModel.getCardData().issueBy;
                    bindViewData.validityDate = mViewModel.getCardData().validityDate;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", bindViewData);
                    Navigation.findNavController(mViewBinding.btnNext).navigate(R.id.go_safe_dep_confirm, bundle);
                } else {
                    // 跳到授权成功页面
                    AuthManagerRouteUtils.goAuthAwardSuccess(mViewModel.bindUserName);
                    finishActivity();
                }
            }
        });

        // 错误提示弹窗
        mViewModel.getErrorDialogLiveData().observe(this, errorType -> {
            // Unknown error types fall through to the empty default and show nothing.
            switch (errorType) {
                case AuthOtherViewModel.ERROR_OCR:
                    // 证件识别异常弹窗
                    SelfAuthDialogCollect.idcardOcrErrorDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_OUT_OWNER_DATE:
                    // 授权时段有误弹窗
                    DialogCollect.modifyTimeOutOfOwnerAuthTimeDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_HAS_AUTH:
                    // 手机号已被授权弹窗
                    DialogCollect.phoneAlreadyAuthDialog(getActivity());
                    break;
                case AuthOtherViewModel.ERROR_UPPER_LIMIT:
                    // 授权上限提示弹窗
                    DialogCollect.authCountUpperLimitDialog(getActivity());
                    break;
                default:
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both card frames share one camera flow and differ only in the card side passed; both
        // time labels share one picker and differ in the isBegin flag.
        switch (v.getId()) {
            case R.id.btnNext:
                mViewModel.nextStep();
                break;

            case R.id.tvAuthIdentifyLabel:
                showAuthIdentifyDialog();
                break;

            case R.id.tvPhoneNumber:
                showPhoneEditDialog();
                break;

            case R.id.tvNationCode:
                showNationCodeDialog();
                break;

            case R.id.tvSelectBeginTime:
                chooseCustomTime(true);
                break;

            case R.id.tvSelectEndTime:
                chooseCustomTime(false);
                break;

            case R.id.flIdCardFace:
                onClickCamera(CardType.front);
                break;

            case R.id.flIdCardNationalEmblem:
                onClickCamera(CardType.back);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * The button is enabled only when a role is chosen, the phone length exactly matches the
     * nation code's length (for example 9 digits for +886), both times are set and, if the view
     * model asks for an ID card upload, both card photos are saved.
     */
    void checkConfirmButtonEnable() {
        boolean enable = true;
        if (TextUtils.isEmpty(mViewModel.authType)
                || mViewModel.phoneNumber.get() == null
                || mViewModel.phoneNumber.get().length() != calculationPhoneNumberLength()
                || TextUtils.isEmpty(mViewModel.beginTime.get())
                || TextUtils.isEmpty(mViewModel.endTime.get())) {
            enable = false;
        }

        if (mViewModel.needUploadIdCard.get()) {
            if (TextUtils.isEmpty(mViewModel.cardFaceFile.get())
                    || TextUtils.isEmpty(mViewModel.cardNationalEmblemFile.get())) {
                enable = false;
            }
        }

        mViewModel.btnEnabled.set(enable);
    }

    /**
     * Shows a dialog unless it is null or already showing, so repeated taps don't stack a second
     * show.
     */
    void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    void showErrorTips(int resId) {
        TopHintManager.showErrorShort(getActivity(), resId);
    }

    /**
     * The dialog is built once and then reused, so its preselected row comes from the role held
     * when it first opened. Role codes map to row index minus one: role "2" preselects row 1.
     */
    void showAuthIdentifyDialog() {
        if (mAuthIdentifySelectDialog == null) {
            if (authTypes == null) {
                authTypes = new String[] {
                        getString(R.string.auth_type_family),
                        getString(R.string.auth_type_tenant),
                        getString(R.string.auth_type_guest),
                };
            }
            mAuthIdentifySelectDialog = new BottomSelectDialog(getActivity())
                    .setItems(authTypes)
                    .setSelectIndex(TextUtil.asInt(mViewModel.authType) - 1)
                    .setOnClickListener((dialog, position) -> {
                        // Row 0 maps to "1", row 1 to "2" and every later row to "3"; rows past
                        // the end of the label array only close the dialog.
                        if (position < authTypes.length) {
                            mViewModel.authType = position == 0 ? "1" : position == 1 ? "2" : "3";
                            mViewModel.authTypeName.set(authTypes[position]);
                            checkConfirmButtonEnable();
                        }
                        dialog.dismiss();
                    })
                    .setTitleText(null);
        }
        showDialog(mAuthIdentifySelectDialog);
    }

    /**
     * The dialog and its length filter are built once. Confirming checks the input locally and
     * then asks the view model whether the number is already bound, and the number is saved only
     * when the request-state observer reports success.
     */
    void showPhoneEditDialog() {
        if (mPhoneEditDialog == null) {
            mPhoneEditDialog = new PromptEditDialog(getActivity());
            mLengthInputFilter = new LengthInputFilter();
            InputFilter[] filters = new InputFilter[] {mLengthInputFilter};
            mPhoneEditDialog.getEditText().setFilters(filters);
            mPhoneEditDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneEditDialog.setTitle(R.string.common_phone1);
            mPhoneEditDialog.setRightButton(R.string.confirm_modify_auth, new OnDialogClickListener() {
                @Override
                public void onClick(IPromptDialog dialog, View view) {

                    String phone = mPhoneEditDialog.getEditText().getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showErrorTips(R.string.auth_edit_not_empty_phone);
                    } else if (phone.length() < mLengthInputFilter.getMax()) {
                        showErrorTips(R.string.auth_edit_right_phone);
                    } else {
                        mViewModel.checkPhoneNumberIsBinding(phone);
                    }
                }
            });
        }

        // The limit is set on every open because the nation code may have changed since the last
        // one. It is set before setText so the filter also applies to the prefilled number.
        int phoneMaxLength = calculationPhoneNumberLength();
        mLengthInputFilter.setMax(phoneMaxLength);

        String phone = mViewModel.phoneNumber.get();
        mPhoneEditDialog.getEditText().setText(phone);
        // Puts the cursor after the last digit of the prefilled number.
        mPhoneEditDialog.getEditText().setSelection(mPhoneEditDialog.getEditText().getText().length());

        showDialog(mPhoneEditDialog);
    }

    void showNationCodeDialog() {
        if (mNationCodeDialog == null) {
            mNationCodeDialog = new NationCodeDialog(getActivity(), new INationCodeDialog() {
                @Override
                public void selectItem(String s, int i) {
                    // Adds a leading "+" if missing, so "852" becomes "+852" and compares equal to
                    // the stored code.
                    s = formatNationCode(s);
                    // Choosing the code already set does nothing. A new code clears the phone,
                    // since its required length may differ, and resets the ID-card and
                    // already-bound flags, which depended on the old number's check.
                    if (!s.equals(mViewModel.nationCode.get())) {
                        mViewModel.needUploadIdCard.set(false);
                        mViewModel.isAlreadyBindingInfo.set(false);
                        mViewModel.phoneNumber.set(null);

                        mViewModel.nationCode.set(s);
                        checkConfirmButtonEnable();
                    }
                }
            });
            // The initial selection is set only when the dialog is first built.
            mNationCodeDialog.setSelect(NationCodeDialog.getNationDialogIndex(mViewModel.nationCode.get()));
        }

        showDialog(mNationCodeDialog);
    }

    /**
     * Takes a photo, crops it and passes the cropped bitmap to the view model for the chosen card
     * side. A cancelled camera turns into an error, so the crop step and the success handler are
     * skipped and the error goes to the second consumer.
     */
    void onClickCamera(CardType cardType) {
        mTakePicCardType = cardType;
        File cameraFile = CameraTakeUtils.getDefaultCameraFile();
        CameraTakeUtils.takePicture(getBaseActivity(), cameraFile, "Take ID photo").flatMap(new Function<ActivityForResultEvent, Publisher<ActivityForResultEvent>>() {
            @Override
            public Publisher<ActivityForResultEvent> apply(ActivityForResultEvent activityForResultEvent) throws Exception {
                if (activityForResultEvent.resultCode == Activity.RESULT_OK) {
                    preCropUri = Uri.fromFile(cameraFile);

                    // Crop sizes start at 500 by 400. A front card gets 500 by 500 and a back card
                    // 400 by 400; the height is then halved, so the front crop gets 500 and 250
                    // and the back crop gets 400 and 200.
                    int resX = 500;
                    int resY = 400;
                    if (mTakePicCardType.equals(CardType.front)) {
                        resY = 500;
                    } else {
                        resX = 400;
                    }
                    AppUtils.cropPictureUri(getActivity(), preCropUri, 0.5f, resX, resY/2);
                    // The stream now waits for the activity result tagged with request code 5,
                    // which carries the cropped image to the subscriber below.
                    return getBaseActivity().getRequestCodeObservable(5);
                } else {
                    return Flowable.error(new Exception(""));
                }

            }
        }).subscribe(activityForResultEvent -> {
            Intent data = activityForResultEvent.data;
            if (activityForResultEvent.resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // The cropped image arrives as an encoded byte array under "bitmap". If that
                    // extra is missing, bis.length throws, and the catch logs it without saving a
                    // picture or updating the button.
                    byte[] bis = data.getByteArrayExtra("bitmap");
                    Bitmap cropBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    mViewModel.savePic(cropBitmap, mTakePicCardType);
                    checkConfirmButtonEnable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, RxUtils.emptyConsumer());
    }

    /**
     * Required phone length by nation code: 11 for +86, 9 for +886 and 8 for any other code, null
     * included. Both the input filter and the button check use this value.
     */
    int calculationPhoneNumberLength() {
        String nationCode = mViewModel.nationCode.get();
        int phoneMaxLength = 8;
        if ("+86".equals(nationCode)) {
            phoneMaxLength = 11;
        } else if ("+886".equals(nationCode)) {
            phoneMaxLength = 9;
        }
        return phoneMaxLength;
    }

    /**
     * Expects a non-null code, since startsWith is called on it directly.
     */
    public static String formatNationCode(String nationCode) {
        if (!nationCode.startsWith("+")) {
            nationCode = "+" + nationCode;
        }

        return nationCode;
    }

    /**
     * 时间选择
     */
    private void chooseCustomTime(boolean isBegin) {
        // One picker is created and reused, but the OK listener is replaced on every call so it
        // writes the field chosen by this call's isBegin.
        DatePickerDialog dateDialog = mDateDialog;
        if (dateDialog == null) {
            dateDialog = new DatePickerDialog(getActivity(), 1900, 191);
            mDateDialog = dateDialog;
        }
        // Auto dismiss is off so the picker stays open when the chosen time fails validation and
        // the user can pick again.
        dateDialog.setAutoDismiss(false);
        dateDialog.setOnOkClick(new DatePickerDialog.OnClickOKListener() {
            @Override
            public void onClickData(Dialog dialog, String data) {
                if (data == null) {
                    dialog.dismiss();
                    return;
                } else {
                    // The picker returns dates with dashes, and the view model stores them with
                    // slashes.
                    data = data.replaceAll("-", "/");
                }
                if (isBegin) {
                    // compareAuthTime returns null when the new begin time fits the current end
                    // time; otherwise it returns a message that is shown, and the old value is
                    // kept.
                    String sTm = AuthManagerStringUtil.compareAuthTime(data, mViewModel.endTime.get(), true);
                    if (sTm == null) { // 允许修改
                        dialog.dismiss();
                        mViewModel.beginTime.set(data);

                    } else {// 提示
                        TopHintManager.showErrorShort(getActivity(), sTm);
                    }
                } else {
                    // Same check for the end time, passing the current begin time with the new end
                    // time and false as the flag.
                    String sTm = AuthManagerStringUtil.compareAuthTime(mViewModel.beginTime.get(), data, false);
                    if (sTm == null) { // 允许修改
                        dialog.dismiss();
                        mViewModel.endTime.set(data);

                    } else {// 提示
                        TopHintManager.showErrorShort(getActivity(), sTm);
                    }
                }
                // Runs after either outcome; when validation fails nothing was changed, so the
                // button state stays the same.
                checkConfirmButtonEnable();
            }
        });
        String currentTime = null;
        String timeStr = isBegin ? mViewModel.beginTime.get() : mViewModel.endTime.get();
        // With no stored time the picker opens at today, formatted by TimeUtils; a stored time has
        // its slashes turned back into dashes to match the picker's format.
        if (TextUtils.isEmpty(timeStr)) {
            DateFormat dateFormat = TimeUtils.getDateFormat1();
            currentTime = dateFormat.format(new Date()); // 当前时间

        } else {
            currentTime = timeStr.replace("/", "-");
        }
        dateDialog.setCurrentDate(currentTime);
        dateDialog.show();
    }
}
