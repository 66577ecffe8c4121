/*
 * Lets the user choose how long an authorization lasts, either a fixed 3, 6 or 12 month period or
 * a custom begin and end date, and sends that choice as a change to an existing authorization or
 * as an approval of a new one. initData reads the arguments, creates the view model with the
 * record id, wires every clickable view to onClick and sets the screen up for modify or approve
 * mode. onClick sends period taps to handleSelectMonthVisible, date taps to chooseCustomTime, and
 * the confirm tap to updateAuth or approveAuth. The checked option is kept in lastCheckView, and
 * checkConfirmButtonEnable reads it after every selection or date change to decide whether confirm
 * is enabled. A successful request result closes the screen.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.TopHintHelper;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PappauthFragmentModifyAuthTimeBinding;
import com.lanbetix.mobile.modules.appauth.event.RefreshAuthOtherListEvent;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthModifyViewModel;
import com.lanbetix.mobile.modules.appauth.viewmodel.AuthOtherViewModel;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.dialog.DatePickerDialog;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/appauth/fragment/modifyAuthTime")
public class ModifyAuthTimeFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, View.OnClickListener {

    PappauthFragmentModifyAuthTimeBinding mViewBinding;
    /**
     * The period option that is checked now, or null before any choice; it decides both the
     * validity sent on confirm and whether confirm is enabled.
     */
    CheckedTextView lastCheckView;
    AuthModifyViewModel mViewModel;

    //修改授权
    boolean isAuthModify;
    String authName;
    String authPhone;
    //授权类型
    String authType;

    /**
     * When true, the back arrow pops the navigation stack instead of finishing the activity.
     */
    boolean isNavigation;

    /**
     * Created on the first date tap and reused for both begin and end dates; its OK listener is
     * replaced on each open so the callback knows which field to fill.
     */
    DatePickerDialog mDateDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PappauthFragmentModifyAuthTimeBinding.inflate(inflater,container,false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments there is no record to act on, so the activity is closed before any
        // view is wired.
        if (getArguments() == null) {
            finishActivity();
            return;
        }

        isNavigation = getArguments().getBoolean("isNavigation");
        isAuthModify = getArguments().getBoolean("isModify");
        String recordId = getArguments().getString("recordId");
        authName = getArguments().getString("name");
        authPhone = getArguments().getString("authPhone");
        authType = getArguments().getString("authType");

        // The view model is scoped to this fragment, and the record id must be set before a
        // confirm tap calls updateAuth or approveAuth.
        mViewModel = ViewModelProviders.of(this).get(AuthModifyViewModel.class);
        mViewModel.setRecordId(recordId);

        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());
        mViewBinding.titleBar.setOnTopBarClickListener(this);

        mViewBinding.tvTimeMonth3.setOnClickListener(this);
        mViewBinding.tvTimeMonth6.setOnClickListener(this);
        mViewBinding.tvTimeMonth12.setOnClickListener(this);
        mViewBinding.tvTimeMonthCustom.setOnClickListener(this);
        mViewBinding.tvSelectEndTime.setOnClickListener(this);
        mViewBinding.tvSelectBeginTime.setOnClickListener(this);
        mViewBinding.btnConfirm.setOnClickListener(this);

        // Runs after the listeners are set; nothing is checked yet, so this leaves confirm
        // disabled.
        setUIState(isAuthModify);
        initObservable();
    }

    void initObservable() {
        AuthOtherViewModel.observerPublic(this,mViewModel);
        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {
                // Only success is handled here; a failed result gets no reaction from this
                // observer.
                if (refreshResult.success) {
                    // Modify mode posts RefreshAuthOtherListEvent to subscribers and shows a hint
                    // on the previous activity before finishing; approve mode routes to the
                    // success page with the authorized name instead.
                    if (isAuthModify) {
                        EventBus.getDefault().post(new RefreshAuthOtherListEvent());
                        TopHintHelper.showMessageWithPreActivity("Changed",false,getActivity(),getActivity().getClass());
                        finishActivity();
                    } else {
                        AuthManagerRouteUtils.goAuthAwardSuccess(authName);
                        finishActivity();
                    }
                }
            }
        });
    }

    /**
     * Modify mode swaps in the modify title and button text and hides the user info group; approve
     * mode keeps the default texts and fills name, phone and type from the arguments.
     */
    private void setUIState(boolean isModify) {
        if (isModify) {
            mViewBinding.titleBar.setTitle(getString(R.string.modify_auth_time));
            mViewBinding.btnConfirm.setText(getString(R.string.confirm_modify_auth));
            mViewBinding.groupUserInfo.setVisibility(View.GONE);
        } else {
            mViewBinding.tvName.setText(authName);
            mViewBinding.tvPhoneNumber.setText(authPhone);
            // The type label is the auth_validity_start text followed by the type name that
            // AuthManagerStringUtil derives from authType.
            mViewBinding.tvAuthType.setText(
                    getResources().getString(R.string.auth_validity_start) +
                            AuthManagerStringUtil.getAuthType(authType,getResources()));
        }
        checkConfirmButtonEnable();
    }


    @Override
    public void onRightClick(View v) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvTimeMonth3:
            case R.id.tvTimeMonth6:
            case R.id.tvTimeMonth12:
            case R.id.tvTimeMonthCustom:
                handleSelectMonthVisible(v);
                break;
            case R.id.tvSelectEndTime:
                chooseCustomTime(false);
                break;
            case R.id.tvSelectBeginTime:
                chooseCustomTime(true);
                break;
            case R.id.btnConfirm:
                // a fixed period in months, or explicit begin/end dates for the custom option
                CheckedTextView customView = mViewBinding.tvTimeMonthCustom;
                // Any checked option other than custom, 3 or 6 falls through to "12". Confirm
                // stays disabled while nothing is checked, so lastCheckView is set here. Example:
                // with tvTimeMonth6 checked, validity is "6" and both times stay null.
                String validity = lastCheckView == customView ? null :
                        lastCheckView == mViewBinding.tvTimeMonth3 ? "3" :
                                lastCheckView == mViewBinding.tvTimeMonth6 ? "6" : "12";
                // The fields show dates with slashes, so they are turned back into hyphens for the
                // request, for example y/m/d becomes y-m-d.
                String showStartTime = validity != null ? null : mViewBinding.tvBeginTime.getText().toString().replaceAll("/","-");
                String showEndTime = validity != null ? null : mViewBinding.tvEndTime.getText().toString().replaceAll("/","-");
                if (isAuthModify) {
                    mViewModel.updateAuth(validity,showStartTime,showEndTime);
                } else {
                    mViewModel.approveAuth(validity,showStartTime,showEndTime);
                }
                break;
        }

    }

    /**
     * With no option checked, confirm is off. With custom checked, both date fields must be
     * non-empty. Any fixed period turns it on.
     */
    private void checkConfirmButtonEnable() {
        if (lastCheckView == null) {
            mViewBinding.btnConfirm.setEnabled(false);
        } else if (lastCheckView == mViewBinding.tvTimeMonthCustom) {
            if (!TextUtils.isEmpty(mViewBinding.tvBeginTime.getText())
                    && !TextUtils.isEmpty(mViewBinding.tvEndTime.getText())) {
                mViewBinding.btnConfirm.setEnabled(true);
            } else {
                mViewBinding.btnConfirm.setEnabled(false);
            }
        } else {
            mViewBinding.btnConfirm.setEnabled(true);
        }
    }

    private void handleSelectMonthVisible(View selectView) {
        // Tapping the option that is already checked does nothing, so a choice can be changed but
        // never cleared.
        if (selectView == lastCheckView) return;
        if (selectView instanceof CheckedTextView) {
            CheckedTextView checkView = (CheckedTextView) selectView;
            checkView.setChecked(true);
            if (lastCheckView != null) {
                lastCheckView.setChecked(false);
            }
            lastCheckView = checkView;
            // The date fields are visible only while the custom option is checked. Dates already
            // entered are kept when it is hidden.
            if (selectView == mViewBinding.tvTimeMonthCustom) {
                mViewBinding.groupCustomTime.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.groupCustomTime.setVisibility(View.GONE);
            }
            checkConfirmButtonEnable();
        }
    }

    private void chooseCustomTime(boolean isBegin) {
        if (mDateDialog == null) {
            // Built only once; later taps reuse the same dialog.
            mDateDialog = new DatePickerDialog(getActivity(),1900, 191);
        }
        // Auto dismiss is off, so a rejected date leaves the dialog open and the user can pick
        // again.
        mDateDialog.setAutoDismiss(false);
        mDateDialog.setOnOkClick(new DatePickerDialog.OnClickOKListener() {
            @Override
            public void onClickData(Dialog dialog,  String time) {
                // A null time closes the dialog and leaves both fields unchanged.
                if (time == null) {
                    dialog.dismiss();
                    return;
                }
                // The dialog returns hyphenated dates, while the fields and compareAuthTime use
                // slashes.
                time = time.replaceAll("-","/");
                if (isBegin) {
                    // The new begin date is checked against the current end date, which may still
                    // be empty. A non-null result is an error message, shown while the dialog
                    // stays open.
                    String tip = AuthManagerStringUtil.compareAuthTime(time,mViewBinding.tvEndTime.getText().toString(),true);
                    if (tip == null) {
                        dialog.dismiss();
                        mViewBinding.tvBeginTime.setText(time);
                    } else {
                        TopHintManager.showErrorShort(getActivity(), tip);
                    }
                } else {
                    String tip = AuthManagerStringUtil.compareAuthTime(mViewBinding.tvBeginTime.getText().toString(),time,false);
                    if (tip == null) {
                        dialog.dismiss();
                        mViewBinding.tvEndTime.setText(time);
                    } else {
                        TopHintManager.showErrorShort(getActivity(), tip);
                    }
                }
                // Runs after both accepted and rejected picks, so confirm turns on as soon as both
                // dates are filled.
                checkConfirmButtonEnable();

            }
        });
        String currentDate = isBegin ? mViewBinding.tvBeginTime.getText().toString() :
                mViewBinding.tvEndTime.getText().toString();
        // The dialog opens at the field's date converted back to hyphens, or at today's date
        // formatted by TimeUtils when the field is empty.
        mDateDialog.setCurrentDate(TextUtils.isEmpty(currentDate) ? TimeUtils.getDateFormat1().format(new Date())
                : currentDate.replace("/","-"));
        mDateDialog.show();
    }

    @Override
    public void onLeftClick(View v) {
        // Back either pops the navigation graph or closes the whole activity, depending on how the
        // screen was opened.
        if (isNavigation) {
            Navigation.findNavController(v).navigateUp();
        } else {
            finishActivity();
        }
    }

}
