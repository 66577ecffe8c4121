/*
 * Drives a self-authentication form where the user picks a community, building, unit, room and
 * authentication type, then fills in owner or identity details before moving to a confirmation
 * screen. renderStep maps a step number to which sections are visible, records the community kind
 * and owner flag in the view model's view data, and attaches input watchers. checkNextStepButton
 * decides whether the next-step button is enabled from the current step, the typed fields, the
 * card photos and the room check result. View-model LiveData streams drive the loading indicator,
 * error tips, the SMS code countdown and navigation to one of two confirmation destinations.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.databinding.PselfauthFragmentEditStartupBinding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModel;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthViewModelFactory;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

import io.reactivex.functions.Consumer;

/**
 * Also listens to the title bar: the left button backs out with an optional confirmation, and the
 * right button opens the community picker.
 */
public class SelfAuthEditRoomFragment extends BaseFragment implements BTopBar.OnTopBarClickListener {
    PselfauthFragmentEditStartupBinding mViewBinding;
    SelfAuthViewModel mViewModel;

    /**
     * Set only by steps 5 and 6 (false) and 7 and 8 (true); steps 0 to 4 keep the previous value,
     * which then picks the validation rules and the confirmation destination.
     */
    boolean isSafeCommunity;
    /**
     * 是否已经发送过短信了
     */
    boolean isAlreadySendSMS = false;
    /**
     * Last step given to renderStep; any value below 5 keeps the next-step button disabled.
     */
    int currentRenderStep;
    /**
     * Created lazily and set back to null when it finishes, so each later countdown request builds
     * a fresh timer.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Created on the first visit to step 5 or 7 with the scroll view, then switched on for those
     * steps and off for all others.
     */
    SelfAuthEditLayoutListener mLayoutListener;
    /**
     * Shared click handler for every selector, image and button; its mRoomCheckResult is also read
     * when validating the safe-community form.
     */
    private SelfAuthEditOnClickListener mClicker = new SelfAuthEditOnClickListener(this);
    /**
     * Attached only to the owner name, phone and SMS code inputs, so each edit re-runs the
     * next-step validation.
     */
    private TextWatcher mInputChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNextStepButton();
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment itself returns the root view to its host.
        mViewBinding = PselfauthFragmentEditStartupBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mViewBinding.titleBar.setOnTopBarClickListener(this);
        mViewBinding.tvSelectRoom.setOnClickListener(mClicker);
        mViewBinding.tvSelectBuilding.setOnClickListener(mClicker);
        mViewBinding.tvSelectUnit.setOnClickListener(mClicker);
        mViewBinding.tvSelectAuthType.setOnClickListener(mClicker);

        mViewBinding.ivIdCardFace.setOnClickListener(mClicker);
        mViewBinding.ivIdCardNationalEmblem.setOnClickListener(mClicker);
        mViewBinding.ivIdCardGroup.setOnClickListener(mClicker);

        mViewBinding.btnNextStep.setOnClickListener(mClicker);
        mViewBinding.tvSendSmsCode.setOnClickListener(mClicker);
        mViewBinding.tvWitDepPersonNameLabel.setOnClickListener(mClicker);

        // Runs before mViewModel exists; this works because step 0 skips resetData and
        // checkNextStepButton returns at the step check before it reads the view model.
        renderStep(0, false);

        mViewModel = ViewModelProviders.of(this, SelfAuthViewModelFactory.get()).get(SelfAuthViewModel.class);
        mViewBinding.setViewModel(mViewModel);

        SelfAuthDepartment department = new SelfAuthDepartment();
        // When a current room is available its department seeds the view model and the title;
        // otherwise both stay unset until a community is picked through the right button.
        RoomService service = ARouter.getInstance().navigation(RoomService.class);
        JalneLixRoom room = service.getRoom();
        if (room != null) {
            department.depId = room.depId;
            department.depName = room.depName;
            mViewModel.setDep(department);
            setTitleWithCollapsing(mViewBinding.titleBar, department.depName);
        }
        // Html.fromHtml renders the markup held in the string resource instead of showing the
        // tags.
        mViewBinding.tvSafeHint1.setText(Html.fromHtml(getString(R.string.selfauth_safe_community_hint_1)));
        mViewBinding.etOwnerName.setFilters(AuthManagerStringUtil.getNameInputFilters(20));
        // The account user name is shown as the phone number for the intelligent-community form.
        String phone = UserBusiness.getInstance().getUserInfo().getUserName();
        mViewBinding.tvWitDepPhone.setText(phone);

        // Must come after mViewModel is assigned, because every observer registered there reads
        // it.
        initObservable();
    }

    private void initObservable() {
        mClicker.initObservable();
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // A null value is ignored, leaving the loading indicator as it was.
                if (show != null) {
                    if (show) {
                        showLoading(null);
                    } else {
                        hideLoading();
                    }
                }
            }
        });
        mViewModel.getTipsLiveData().observe(this, s -> TopHintManager.showErrorShort(getActivity(), s));
        // Each event starts a 60-second countdown with one-second ticks on the SMS code button.
        mViewModel.getStartCodeCountDownLiveData().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void data) {
                if (mCountDownTimer == null) {
                    mCountDownTimer = new CountDownTimer(60000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (!isFinishing()) {
                                mViewBinding.tvSendSmsCode.setText(getString(R.string.send_sms_code_count_down,
                                        String.valueOf((millisUntilFinished + 300) / 1000)));
                                mViewBinding.tvSendSmsCode.setTextColor(getResources().getColor(R.color.color_A9A9A9));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Cleared before the view checks, so the next countdown request
                            // creates a new timer even if the fragment is finishing.
                            mCountDownTimer = null;
                            if (!isFinishing()) {
                                mViewBinding.tvSendSmsCode.setEnabled(true);
                                mViewBinding.tvSendSmsCode.setText(R.string.send_sms_code);
                                mViewBinding.tvSendSmsCode.setTextColor(getResources().getColor(R.color.common_brand_color));
                            }
                        }
                    };
                }
                mCountDownTimer.start();
                // The button stays disabled until onFinish re-enables it.
                mViewBinding.tvSendSmsCode.setEnabled(false);
            }
        });

        mViewModel.getNextStepCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean validate) {
                // On success the view data, with phone overwritten by the account user name, goes
                // under the "data" key to the safe or the intelligent confirmation destination
                // according to isSafeCommunity; on failure the button state is recalculated.
                if (validate) {
                    Bundle data = new Bundle();
                    SelfAuthViewData authData = mViewModel.getViewData();
                    authData.phone = UserBusiness.getInstance().getUserInfo().getUserName();
                    Button v = mViewBinding.btnNextStep;
                    if (SelfAuthEditRoomFragment.this.isSafeCommunity) {
                        data.putParcelable("data", authData);
                        Navigation.findNavController(v).navigate(R.id.go_safe_confirm, data);
                    } else {
                        data.putParcelable("data", authData);
                        Navigation.findNavController(v).navigate(R.id.go_intelligent_confirm, data);
                    }
                } else {
                    checkNextStepButton();
                }
            }
        });
    }

    /**
     * @param step   步骤
     * @param isBind 是否已经绑定
     */
    public void renderStep(int step, boolean isBind) {
        // Steps 0 to 4 reveal building, unit, room and authentication type one by one; 5 and 6 are
        // intelligent community with and without the owner info block, and 7 and 8 are safe
        // community with and without it. A step outside 0 to 8 changes no visibility but is still
        // recorded.
        currentRenderStep = step;

        switch (step) {
            case 0:
                visibleUI(false, false, false, false, false, false, false, false, false);
                break;
            case 1:
                visibleUI(true, false, false, false, false, false, false, false, false);
                break;
            case 2:
                visibleUI(true, true, false, false, false, false, false, false, false);
                break;
            case 3:
                visibleUI(true, true, true, false, false, false, false, false, false);
                break;
            case 4:
                visibleUI(true, true, true, true, false, false, false, false, false);
                break;
            case 5:
                isSafeCommunity = false;
                visibleUI(true, true, true, true, true, false, false, false, isBind);
                break;
            case 6:
                isSafeCommunity = false;
                visibleUI(true, true, true, true, false, true, false, false, isBind);
                break;
            case 7:
                isSafeCommunity = true;
                visibleUI(true, true, true, true, false, false, true, false, isBind);
                break;
            case 8:
                visibleUI(true, true, true, true, false, false, false, true, isBind);
                isSafeCommunity = true;
                break;
        }
        // 底部留空白
        if (step == 5 ||
                step == 7 && !isBind) {
            mViewBinding.viewSpace.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.viewSpace.setVisibility(View.GONE);
        }

        if (step >= 5) {
            // isOwner is true exactly for steps 5 and 7, the steps that show the owner info
            // inputs.
            resetData(isSafeCommunity, step == 5 || step == 7);
        }

        // 注册按钮更新监听事件
        mViewBinding.etOwnerPhone.removeTextChangedListener(mInputChangeWatcher);
        // Removing first keeps repeated renderStep calls from registering the same watcher twice
        // on one input.
        mViewBinding.etOwnerSMSCode.removeTextChangedListener(mInputChangeWatcher);
        mViewBinding.etOwnerName.removeTextChangedListener(mInputChangeWatcher);
        if (step == 5 ||
                step == 7) {
            if (mLayoutListener == null) {
                mLayoutListener = new SelfAuthEditLayoutListener(this, mViewBinding.scrollView);
            }
            mLayoutListener.listener();

            mViewBinding.etOwnerPhone.addTextChangedListener(mInputChangeWatcher);
            mViewBinding.etOwnerSMSCode.addTextChangedListener(mInputChangeWatcher);
            mViewBinding.etOwnerName.addTextChangedListener(mInputChangeWatcher);
        } else {
            if (mLayoutListener != null) {
                mLayoutListener.unlistener();
            }
            // Leaving the owner-input steps resets the SMS-sent flag.
            isAlreadySendSMS = false;
        }
        // Re-evaluated after every step change so the button matches the newly shown section.
        checkNextStepButton();
    }

    /**
     * 记录小区类型和是否填写业主信息
     *
     * @param isSafeCommunity 是否安居小区
     * @param isOwner         是否业主信息
     */
    void resetData(boolean isSafeCommunity, boolean isOwner) {
        // Both flags are stored on the view data that is later passed to the confirmation screen.
        mViewModel.getViewData().isSafeCommunity = isSafeCommunity;
        mViewModel.getViewData().isOwner = isOwner;
    }

    /**
     * Rules run in order and the first failure disables the button. Authentication type "0" needs
     * a non-empty name, an 11-character phone and an SMS code of at least 4 characters, so a
     * 10-digit phone disables it. Safe communities then need a room-check ID card or all three
     * card photo files; intelligent communities need a non-empty person name unless a card is
     * already bound.
     */
    void checkNextStepButton() {
        Button button = mViewBinding.btnNextStep;
        if (currentRenderStep < 5) {
            button.setEnabled(false);
            return;
        }
        if (("0").equals(mViewModel.getViewData().authType)) {
            boolean editPass = mViewBinding.etOwnerName.length() > 0 && mViewBinding.etOwnerPhone.length() == 11 && mViewBinding.etOwnerSMSCode.length() >= 4;
            if (!editPass) {
                button.setEnabled(false);
                return;
            }
        }

        if (isSafeCommunity) {
            // An ID card already present on the room check result satisfies the requirement
            // without any uploaded photos.
            boolean pass = mClicker.mRoomCheckResult.idCard != null;
            if (!pass) {
                pass = !TextUtils.isEmpty(mViewModel.cardFiles.cardFaceFile) && !TextUtils.isEmpty(mViewModel.cardFiles.cardGroupFile) && !TextUtils.isEmpty(mViewModel.cardFiles.cardNationalEmblemFile);
            }
            if (!pass) {
                button.setEnabled(false);
                return;
            }
        } else {
            if (!mViewModel.getViewData().isBindCard) {
                boolean pass = !TextUtils.isEmpty(mViewBinding.tvWitDepPersonName.getText());
                if (!pass) {
                    button.setEnabled(false);
                    return;
                }
            }
        }

        button.setEnabled(true);
    }

    /**
     * The flags are cumulative selector visibility plus one section flag for steps 5 to 8; isBind
     * switches the safe section to the already-bound view and makes the person name read-only.
     */
    public void visibleUI(
            boolean showBuilding,
            boolean showUnit,
            boolean showRoom,
            boolean showAuthType,
            boolean showIntelligent,
            boolean showIntelligentOwner,
            boolean showSafe,
            boolean showSafeOwner,
            boolean isBind) {
        // Returns early when the binding is not yet inflated, changing nothing.
        if (mViewBinding == null) {
            return;
        }
        // Hidden selectors get their placeholder text back, so a later reveal does not show an
        // earlier choice.
        if (!showBuilding) {
            mViewBinding.tvSelectBuilding.setText(R.string.selfauth_building);
        }
        if (!showUnit) {
            mViewBinding.tvSelectUnit.setText(R.string.selfauth_unit);
        }
        if (!showRoom) {
            mViewBinding.tvSelectRoom.setText(R.string.selfauth_room_number);
        }
        if (!showAuthType) {
            mViewBinding.tvSelectAuthType.setText(R.string.selfauth_choose_auth_type);
        }

        setViewVisible(mViewBinding.viewLineUnit, showUnit ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.tvSelectUnit, showUnit ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.viewLineRoom, showRoom ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.tvSelectRoom, showRoom ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.tvSelectUnit, showUnit ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.tvSelectAuthType, showAuthType ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.viewIntelligentCommunity, showIntelligent || showIntelligentOwner ? View.VISIBLE : View.GONE);
        // With isBind true the safe-community inputs are hidden and viewAlreadyBindInfo takes
        // their place.
        setViewVisible(mViewBinding.viewSafeCommunity, (showSafeOwner || showSafe) && !isBind ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.viewOwnerInfo, showSafe || showIntelligent ? View.VISIBLE : View.GONE);
        setViewVisible(mViewBinding.viewAlreadyBindInfo, isBind && (showSafe || showSafeOwner) ? View.VISIBLE : View.GONE);

        if (showIntelligent || showIntelligentOwner) {
            // When bound, the person name label loses its click handler and the arrow icon, so the
            // name cannot be re-picked.
            if (isBind) {
                mViewBinding.tvWitDepPersonNameLabel.setOnClickListener(null);
                mViewBinding.tvWitDepPersonName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mViewBinding.tvWitDepPersonName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_small, 0);
                mViewBinding.tvWitDepPersonNameLabel.setOnClickListener(mClicker);
            }
        }
    }

    /**
     * Tolerates views that are absent from the inflated layout.
     */
    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    @Override
    public void onRightClick(View view) {
        // Rapid repeat taps and taps while finishing are dropped before any dialog or navigation
        // starts.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        onClickRightWithDialog();
    }

    private void onClickRightWithDialog() {
        // Without location permission the picker opens only after the user confirms the permission
        // dialog.
        if (!CheckPermissionUtils.isGetLocationPermission(getContext())) {
            PermissionCheckDialog permissionCheckDialog = new PermissionCheckDialog();
            permissionCheckDialog.checkLocationPermission(getContext(), new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    onClickRight();
                }
            });
        } else {
            onClickRight();
        }
    }

    //    点击跳转到选择小区页面
    private void onClickRight() {
        // Launches the picker, then listens on the host activity for results with request code
        // 1200.
        AuthManagerRouteUtils.goPickDepartment(getActivity());
        getBaseActivity().getRequestCodeObservable(1200)
                .subscribe(new Consumer<ActivityForResultEvent>() {
                    @Override
                    public void accept(ActivityForResultEvent requestCodeResultEvent) throws Exception {
                        // A cancelled pick or missing data leaves the form unchanged.
                        if (requestCodeResultEvent.resultCode == Activity.RESULT_OK
                                && requestCodeResultEvent.data != null) {
                            // 选择小区后返回
                            SelfAuthDepartment selectedDepartment = (SelfAuthDepartment)
                                    requestCodeResultEvent.data.getSerializableExtra("data");
                            // A result without a department extra leaves the form and title
                            // unchanged.
                            if (selectedDepartment == null) {
                                return;
                            }

                            // The form resets to step 0 before the new department is applied,
                            // clearing any building, unit or room chosen for the old one.
                            renderStep(0, false);
                            setTitleWithCollapsing(mViewBinding.titleBar, selectedDepartment.depName);
                            mViewModel.setDep(selectedDepartment);
                        }
                    }
                }, RxUtils.emptyConsumer());
    }

    @Override
    public void onLeftClick(View view) {
        if (isBlockBack()) {
            SelfAuthDialogCollect.exitConfirmDialog(getActivity(), new OnDialogClickListener() {
                @Override
                public void onClick(IPromptDialog dialog, View view) {
                    // Confirming the exit dialog closes the activity; dismissing it keeps the user
                    // on the form.
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    /**
     * Back needs confirmation only once a building has been chosen in the view model.
     */
    public boolean isBlockBack() {
        // 已选择楼栋时，返回前需要确认
        return !(mViewModel.getBuilding() == null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from updating views that belong to the destroyed view
        // hierarchy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    void setTitleWithCollapsing(CollapsingTopBar collapsingTopBar, String title) {
        // The available width is the screen width minus the dp_250 dimension, measured at the
        // sp_48 text size.
        int titleTextSize = getResources().getDimensionPixelSize(R.dimen.sp_48);
        int maxWith = getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelSize(R.dimen.dp_250);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(titleTextSize);

        int longEnoughCount = 10;
        boolean showDotsSymbol = false;
        // 标题过长时逐字截短，直到放得下或只剩十个字
        while (title != null && title.length() > longEnoughCount) {
            // The width check runs only while the title is longer than ten characters, so a title
            // of ten or fewer is never trimmed.
            boolean shouldBreak = maxWith > textPaint.measureText(title);
            if (shouldBreak) {
                break;
            }

            title = title.substring(0, title.length() - 1);
            showDotsSymbol = true;
        }


        // For example, a fifteen-character title that fits after losing three characters becomes
        // its first twelve characters plus "..."; one that never fits stops at ten characters plus
        // "...".
        collapsingTopBar.setTitle(title + (showDotsSymbol ? "..." : ""));
    }

}
