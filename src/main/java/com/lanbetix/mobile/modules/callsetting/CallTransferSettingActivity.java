/*
 * Lets the user set the number that calls for the current room are transferred to: either a
 * landline or a mobile number with a country code. The presenter loads the saved setting and calls
 * renderUI, which wires up the inputs and picks the mode; after that the switch (checked means
 * landline) toggles between the two input groups. Every text change re-runs checkCommitEnabled,
 * whose length rules depend on mNationCode, the shared country code kept with a leading plus.
 * Mobile numbers under +86 also need an SMS code, with a 60-second resend countdown, and bind and
 * unbind results go back to the caller through setResult before the activity finishes.
 */
package com.lanbetix.mobile.modules.callsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.common.TopHintHelper;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.callsetting.interfaces.CallTransferSettingContact;
import com.lanbetix.mobile.modules.callsetting.mvp.CallTransferSettingModel;
import com.lanbetix.mobile.modules.callsetting.mvp.CallTransferSettingPresenter;
import com.lanbetix.mobile.modules.login.utils.TextWatcherAdapter;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.widget.dialog.INationCodeDialog;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.NationCodeDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.filter.LengthInputFilter;

import java.util.List;

/** 呼叫转移设置页面 */
@Route(path = "/callsetting/transfer/phone")
public class CallTransferSettingActivity extends BaseMVPActivity<CallTransferSettingPresenter> implements CallTransferSettingContact.View {

    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    /**
     * Checked means landline mode and unchecked means mobile mode; checkCommitEnabled,
     * successBindingNewPhone and the save handler all read this state.
     */
    @BindView(R.id.switch_btn)
    SwitchCompat switchCompat;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.iv_clear_2)
    ImageView ivClear2;
    /**
     * Container for the landline input, shown only in landline mode; mGroupMobileView holds the
     * mobile inputs.
     */
    @BindView(R.id.fl_telephone)
    View flTelephone;
    @BindView(R.id.view_mobile_phone)
    View mGroupMobileView;
    @BindView(R.id.et_mobile_phone)
    EditText etMobilePhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_nation_code)
    TextView tvNationCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Hidden with INVISIBLE rather than GONE, so the layout keeps its space when the tip is off.
     */
    @BindView(R.id.tv_no_auth_tips)
    TextView tvNoAuthTips;
    @BindView(R.id.iv_clear)
    View ivClear;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;

    /**
     * Fetched through ARouter in initData and used to get the current room.
     */
    RoomService mRoomService;

    @Override
    public IModel getModel() {
        return new CallTransferSettingModel(null);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.callsetting_activity_transfer_phone;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        // The room id handed to the presenter here is what later loads and saves the setting. When
        // getRoom returns null, no room id is set and the switch gets no listener.
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        JalneLixRoom room = mRoomService.getRoom();
        if(room != null){
            tvRoomName.setText(room.depName+ StringUtils.valueOf(room.roomFullName));
            mPresenter.setRoomId(room.roomId);
            // Because checked means landline, the presenter gets the inverse of the checked state;
            // the save button is then rechecked against the input that is now visible.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mPresenter.changeMode(!isChecked);
                checkCommitEnabled(btnSave,isChecked ? etTelephone : etMobilePhone);
            });
        }
        // Reload asks the presenter for the setting again and hides the error view.
        mAbnormalController.setContentView(findViewById(R.id.view_content));
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCallSettings();
                mAbnormalController.hideAbnormalOnly();
            }
        });
        // Loads the current setting; the presenter answers through renderUI.
        mPresenter.getCallSettings();
    }

    /**
     * Adds a leading plus when it is missing, so 86 becomes +86 and +886 stays as it is. nation
     * must not be null, since startsWith is called on it.
     */
    public static String formatNationCode(String nation) {
        if (!nation.startsWith("+")) {
            nation = "+" + nation;
        }
        return nation;
    }

    /**
     * Current country code, always stored with its leading plus; substring(1) strips the plus
     * wherever the value goes to the presenter or into the result intent. Defaults to +86.
     */
    String mNationCode = "+86";

    /**
     * Enables save from the length of the given field. Landline mode accepts 11 or 12 characters.
     * In mobile mode +86 needs 11 digits plus a verification code of 4 to 6 characters, while +886
     * needs 9 digits and any other code 8 digits, with no verification code; for example, +852
     * with 8 digits enables save.
     */
    void checkCommitEnabled(Button commitView, EditText etTelephone) {
        boolean telephoneState = switchCompat.isChecked();
        int length = etTelephone.getText().length();
        if (telephoneState) {
            //检查座机号
            commitView.setEnabled((length == 11) || (length == 12));
        } else {
            //检查手机号
            boolean isZh = isZh();
            commitView.setEnabled(isZh
                    ? (length == 11 && etVerifyCode.getText().length() >= 4 && etVerifyCode.getText().length() <= 6)
                    : length == (isTw() ? 9 : 8));
        }
    }

    /**
     * tw, 台湾区号固定 +886
     */
    public boolean isTw() {
        return "+886".equals(mNationCode);
    }

    /**
     * Decides whether SMS verification applies, both for field visibility and for the save and
     * send-code checks.
     */
    boolean isZh() {
        return mNationCode.equals("+86");
    }

    @Override
    public void renderUI(boolean isMobile, String nation, String telephone) {
        // Order matters here: initMobileView must set mNationCode before
        // renderUIOnNationCodeChange reads it to show or hide the SMS fields.
        initMobileView(nation, telephone);
        initTelephoneView();
        renderUIOnNationCodeChange();
        if (isMobile) {
            changeToMobilePhone();
            etMobilePhone.setText(telephone);
            etMobilePhone.setSelection(etMobilePhone.length());
        } else {
            changeToTelephone();
            etTelephone.setText(telephone);
            etTelephone.setSelection(etTelephone.length());
        }
        // The unbind button appears only when a number is already bound.
        btnUnbind.setVisibility(TextUtils.isEmpty(telephone) ? View.GONE : View.VISIBLE);
        // Set last so the switch matches the mode; if the checked state changes, the listener from
        // initData also reports the mode to the presenter and rechecks save.
        switchCompat.setChecked(!isMobile);
    }

    protected void initTelephoneView(){
        // Each landline edit rechecks save and shows the clear icon only while the field has text.
        etTelephone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCommitEnabled(btnSave,etTelephone);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s==null || s.length()==0){
                    ivClear2.setVisibility(View.GONE);
                }else{
                    ivClear2.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear2.setOnClickListener(v -> etTelephone.setText(null));
    }

    protected void initMobileView(String nation, String telephone) {
        // When neither nation nor number is given, the current code (+86 by default) is kept;
        // otherwise the supplied nation is used.
        nation = TextUtils.isEmpty(nation) && TextUtils.isEmpty(telephone) ? mNationCode : nation;
        mNationCode = formatNationCode(nation);
        EditText editText = this.etMobilePhone;
        TextView nationCodeView = tvNationCode;
        View ivClear = this.ivClear;

        nationCodeView.setText(mNationCode);

        // The maximum is computed each time the filter asks for it, so it follows mNationCode
        // after a country change: 11 for +86, 9 for +886 and 8 otherwise, matching
        // checkCommitEnabled.
        editText.setFilters(new InputFilter[]{new LengthInputFilter() {
            @Override
            public int getMax() {
                return isZh() ? 11 : isTw() ? 9 : 8;
            }
        }});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCommitEnabled(btnSave,editText);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() != 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Any edit to the mobile number asks the presenter to hide the no-authorisation
                // tip.
                mPresenter.setShowNoAuthTips(false);
            }
        });
        ivClear.setOnClickListener(v -> editText.setText(null));
        // Verification code edits also recheck save, always against the mobile field, because the
        // code only counts in mobile mode.
        this.etVerifyCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCommitEnabled(btnSave, etMobilePhone);
            }
        });
    }

    @Override
    public void changeToMobilePhone() {
        flTelephone.setVisibility(View.GONE);
        mGroupMobileView.setVisibility(View.VISIBLE);
        // Passes this activity to the presenter's createCodeBusiness each time mobile mode is
        // shown.
        mPresenter.createCodeBusiness(this);
        InputMethodUtils.openSoftKeyboard(this, etMobilePhone);
    }

    @Override
    public void changeToTelephone() {
        flTelephone.setVisibility(View.VISIBLE);
        mGroupMobileView.setVisibility(View.GONE);
        InputMethodUtils.openSoftKeyboard(this, etTelephone);
        // The no-authorisation tip only concerns mobile numbers, so it is cleared when landline
        // mode is entered.
        mPresenter.setShowNoAuthTips(false);
    }

    @Override
    public void onSuccessSendVerifyCode() {
        // Disables resending and shows 60 at once, before the first tick arrives.
        tvSendCode.setEnabled(false);
        tvSendCode.setText(getString(R.string.send_sms_code_count_down, "60"));
        etVerifyCode.requestFocus();
        tvSendCode.setTextColor(getResources().getColor(R.color.color_A9A9A9));
        // Cancels any running countdown, so two timers never write to the same label.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 200 ms before the integer division keeps a slightly late tick on the
                // whole second: 58,950 ms gives (58,950 + 200) / 1000 = 59 rather than 58.
                tvSendCode.setText(getString(R.string.send_sms_code_count_down,
                        String.valueOf((millisUntilFinished + 200) / 1000)));
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText(R.string.callset_send_sms_code);
                tvSendCode.setTextColor(getResources().getColor(R.color.common_brand_color));
                // Cleared so that onDestroy and the next send see no live timer.
                mDownTimer = null;
            }
        }.start();
    }

    @Override
    public void onShowNoAuthTips(boolean showTips, boolean checkNumber, String nation, String telephone) {
        if (showTips) {
            // The presenter reports the nation without a plus, so the plus is stripped before
            // comparing. The tip is shown only when the reported nation or number matches what is
            // on screen; a hide request always hides it.
            String currentNation = mNationCode.substring(1);
            String currentEditMobile = etMobilePhone.getText().toString().trim();
            if (nation.equals(currentNation) || telephone.equals(currentEditMobile)) {
                tvNoAuthTips.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoAuthTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void successBindingNewPhone(List<String> roomNames) {
        Intent intent = new Intent();
        // The result carries only the number in landline mode, or the nation without its plus and
        // the number in mobile mode.
        if (switchCompat.isChecked()) {
            intent.putExtra(CallSettingConstant.TRANSFORM_NUMBER, etTelephone.getText().toString().trim());
        } else {
            intent.putExtra(CallSettingConstant.TRANSFORM_NATION, mNationCode.substring(1));
            intent.putExtra(CallSettingConstant.TRANSFORM_NUMBER, etMobilePhone.getText().toString().trim());
        }
        setResult(Activity.RESULT_OK, intent);
        StringBuilder builder = new StringBuilder();
        // Joins the room names with the ideographic comma, so [A, B, C] gives A、B、C; a null list
        // gives an empty string.
        if(roomNames != null){
            for (int i = 0 ;i < roomNames.size() ;++i){
                if(i != 0){
                    builder.append("、");
                }
                builder.append(roomNames.get(i));
            }
        }
        // The joined names are put into an HTML string resource and rendered with Html.fromHtml.
        String format = getString(R.string.callsetting_number_dialog_content);
        PromptDialog2 mPromptDialog2 = new PromptDialog2(this)
                .setDialogTitle(R.string.bind_success)
                .setContent(Html.fromHtml(String.format(format,builder.toString())))
                .setLeftButtonVisible(View.GONE)
                .setCenterButton(R.string.bsh_I_known,new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        finish();
                    }
                })
                .setRightTextColor(getResources().getColor(R.color.common_brand_color));
        // Neither back nor an outside touch dismisses the dialog, so its center button, which
        // finishes the activity, is the only way out.
        mPromptDialog2.setCancelable(false);
        mPromptDialog2.setCanceledOnTouchOutside(false);
        mPromptDialog2.show();
    }

    @Override
    public void successUnbindPhone() {
        // The hint is shown against the previous activity, because this one finishes right after.
        TopHintHelper.showMessageWithPreActivity(getString(R.string.unbind_success), false, this, getClass());
        Intent intent = new Intent();
        /* 解绑情况下，填充nation、telephone为null */
        intent.putExtra(CallSettingConstant.TRANSFORM_NATION, (String)null);
        intent.putExtra(CallSettingConstant.TRANSFORM_NUMBER, (String)null);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The SMS code fields appear only for +86; for other codes they are hidden and the
     * no-authorisation tip is cleared.
     */
    void renderUIOnNationCodeChange() {
        boolean isZh = isZh();
        if (isZh) {
            tvSendCode.setVisibility(View.VISIBLE);
            etVerifyCode.setVisibility(View.VISIBLE);
        } else {
            tvSendCode.setVisibility(View.GONE);
            etVerifyCode.setVisibility(View.GONE);
            mPresenter.setShowNoAuthTips(false);
        }
    }

    /**
     * 解绑电话
     */
    private void unbindPhone() {
        // Shows the bound number in a confirmation dialog; only the right button calls the
        // presenter, which reports back through successUnbindPhone.
        String bindPhone = mPresenter.getBindPhone();
        new PromptDialog2(this)
                .setDialogTitle(R.string.common_warm_tip)
                .setContent(Html.fromHtml(String.format(getString(R.string.callsetting_unbind_confirm_content), bindPhone)))
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.callsetting_confirm_unbind, (dialog, view) -> mPresenter.unbindPhoneNumber())
                .setRightTextColor(getResources().getColor(R.color.common_brand_color))
                .show();
    }

//================================================以下是UI交互代码=================================================================================

    @OnClick({R.id.tv_transfer_help, R.id.tv_nation_code, R.id.tv_send_code, R.id.btn_unbind, R.id.btn_save})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // An unchecked switch means mobile mode.
                boolean isPhone = !switchCompat.isChecked();
                String telephone = (isPhone ? etMobilePhone : etTelephone).getText().toString().trim();
                /* 如果是公务电话，国家号传null */
                String nation = isPhone ? mNationCode.substring(1) : null;
                /* 如果使用的是手机号且为中国区，则需要填写验证码 */
                String verifyCode = isPhone && isZh() ? etVerifyCode.getText().toString().trim() : null;
                // Landline saves send a null nation and a null code; mobile saves send the nation
                // without its plus, plus a verification code only for +86. Success arrives in
                // successBindingNewPhone.
                mPresenter.bindNewPhone(nation,telephone,verifyCode);
                break;
            }

            case R.id.btn_unbind: {
                unbindPhone();
                break;
            }

            case R.id.tv_nation_code: {
                NationCodeDialog nationCodeDialog = new NationCodeDialog(this, new INationCodeDialog() {
                    @Override
                    public void selectItem(String title, int position) {
                        // A picked country is stored with a plus, then the SMS fields and the save
                        // button are re-evaluated, since the required length depends on the code.
                        tvNationCode.setText(mNationCode = formatNationCode(title));
                        renderUIOnNationCodeChange();
                        checkCommitEnabled(btnSave,etMobilePhone);
                    }
                });
                // Preselects the entry that matches the current code.
                nationCodeDialog.setSelect(NationCodeDialog.getNationDialogIndex(mNationCode));
                nationCodeDialog.show();
                break;
            }

            case R.id.tv_send_code: {
                String telephone = etMobilePhone.getText().toString().trim();
                String nation = mNationCode.substring(1);
                boolean isZh = isZh();
                int length = telephone.length();
                // Same length rule as checkCommitEnabled, without the verification code; an
                // invalid number shows an error hint instead of calling the presenter.
                if ((isZh && length == 11)
                        || (!isZh && length == (isTw() ? 9 : 8))) {
                    mPresenter.startGetPicCode(nation,telephone);
                } else {
                    TopHintManager.showErrorShort(this,R.string.callsetting_mobile_number_tips);
                }
                break;
            }
            case R.id.tv_transfer_help: {
                // Opens the transfer help page through the shared web page route, with a localized
                // title.
                ARouter.getInstance().build("/web/commonPage")
                        .withString("web_url","https://static.example/privacy/call_way.html")
                        .withString("title_name",getString(R.string.callsetting_transfer_call_help))
                        .navigation();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The running resend countdown, or null when none is active.
     */
    CountDownTimer mDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from updating views after the activity is destroyed.
        if (null != mDownTimer) {
            mDownTimer.cancel();
        }
    }

}
