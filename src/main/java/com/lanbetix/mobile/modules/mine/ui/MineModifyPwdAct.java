/*
 * Lets the user change the login password through three masked inputs: the old password, the new
 * one, and a repeat of the new one. Every edit in any input calls updateStatus, which keeps the
 * commit button disabled until all three hold at least six characters. Tapping commit runs
 * updatePwd. It checks the network, checks that both new entries match, and checks that the new
 * one mixes letters and digits, then sends MD5-derived forms of both passwords with the session
 * token. Request subscriptions are collected in a CompositeDisposable that onDestroy clears, and
 * the window is marked secure.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.login.utils.ScreenShotDetectUtils;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.modules.mine.model.ModifyPwdBean;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import com.lanbetix.mobile.widget.view.PasswordInputView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@Route(path = "/main/minemodifypwdact")
public class MineModifyPwdAct extends BaseActivity {

     @BindView(R.id.edt_old_pwd)
     PasswordInputView edtOldPwd;
     @BindView(R.id.edt_new_pwd)
     PasswordInputView edtNewPwd;
     @BindView(R.id.edt_new_pwd_again)
     PasswordInputView edtNewPwdAgain;
     @BindView(R.id.tv_tip)
     TextView tvTip;
     @BindView(R.id.btn_commit)
     Button btnCommit;
    /**
     * Created by the first addDispose call and set back to null by unDispose.
     */
    CompositeDisposable mCompositeDisposable;
    RepositoryManager repositoryManager;
    /**
     * Only created when the new agreement has been accepted, which is why onDestroy checks it for
     * null.
     */
    ScreenShotDetectUtils mScreenShotDetectUtils;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_modify_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        
        // 防止截屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        if (NewAgreementDialog.isAcceptNewAgreement()) {
            mScreenShotDetectUtils = new ScreenShotDetectUtils(this);
        }

        repositoryManager = RepositoryManager.getInstance();
        // Opens the keyboard on the old password field so typing can start at once.
        InputMethodUtils.openSoftKey(edtOldPwd.getEditText(), this);
        String str = getString(R.string.mine_modify_pwd_tip);
        // The tip string holds HTML markup, which is rendered into styled text here.
        tvTip.setText(Html.fromHtml(str));
        // Only the old password field shows the eye icon, and its listener below switches all
        // three fields together.
        edtOldPwd.setShowSeeEyes(true);
        setPasswordView(edtOldPwd);
        setPasswordView(edtNewPwd);
        setPasswordView(edtNewPwdAgain);
        edtOldPwd.setOnSeePasswordChangeListener(new PasswordInputView.OnSeePasswordChangeListener() {
            @Override
            public void onSee(boolean see) {
                if (see) {
                    edtOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so each field puts
                    // it back at the end of its text.
                    edtOldPwd.setSelection(edtOldPwd.getText().toString().length());
                    edtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtNewPwd.setSelection(edtNewPwd.getText().toString().length());
                    edtNewPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtNewPwdAgain.setSelection(edtNewPwdAgain.getText().toString().length());
                } else {
                    edtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtOldPwd.setSelection(edtOldPwd.getText().toString().length());
                    edtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPwd.setSelection(edtNewPwd.getText().toString().length());
                    edtNewPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPwdAgain.setSelection(edtNewPwdAgain.getText().toString().length());


                }
            }
        });
    }

    /**
     * Gives each of the three fields the same setup: copy and paste are turned off, the text
     * starts masked, and every edit re-runs updateStatus so the button follows the current
     * contents.
     */
    private void setPasswordView(PasswordInputView passwordInputView) {
        EditText editText = passwordInputView.getEditText();
        InputMethodUtils.disableCopyAndPaste(editText);
        passwordInputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setRawInputType(16);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateStatus() {
        String oldPWd = edtOldPwd.getText().toString();
        String newPWd = edtNewPwd.getText().toString();
        String newPWdAgain = edtNewPwdAgain.getText().toString();
        // For example, old "abc123", new "abc124" and repeat "ab12" keep the button disabled
        // because the repeat has only four characters; the match and letter/digit rules are left
        // to the commit step.
        if (TextUtils.isEmpty(oldPWd) || TextUtils.isEmpty(newPWd) || TextUtils.isEmpty(newPWdAgain) ||
                (oldPWd.length() < 6) || (newPWd.length() < 6) || (newPWdAgain.length() < 6)) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        updatePwd();
    }

    /**
     * Compares the two new entries exactly, case included; on a mismatch it shows a hint and
     * returns false so that updatePwd stops.
     */
    private boolean checkPwd() {
        String newPwd = edtNewPwd.getText().toString();
        String newPwdAgain = edtNewPwdAgain.getText().toString();
        if (newPwd.equals(newPwdAgain)) {
            return true;
        }
        TopHintManager.showErrorShort(this, getString(R.string.mine_modify_pwd_check));
        return false;
    }

    //判断字符串是否同时包含数字和字母
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        return isDigit && isLetter;
    }

    private void updatePwd() {
        if (!AppUtils.checkNet(this)) {
            return;
        }
        // The match check runs first, so a mismatch shows its own hint before the letter/digit
        // rule is tested.
        if (!checkPwd()) {
            return;
        } else {
            if (!isLetterDigit(edtNewPwd.getText().toString())) {
                TopHintManager.showErrorShort(this, getString(R.string.login_pwd_check_tip));
                return;
            }
        }

        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The loading indicator is hidden again in both onNext and onError.
        showLoading(null,true);
        String token = BshBaseMapPars.token;
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        // Both passwords go through the same helper, and the request receives only these derived
        // values.
        oldPwd = ArmsUtils.enMD5LoginPwd(oldPwd);
        newPwd = ArmsUtils.enMD5LoginPwd(newPwd);
        // doOnSubscribe records the disposable through addDispose, so onDestroy can cancel a
        // request that is still running.
        repositoryManager.obtainRetrofitService(MineApi.class)
                .updataPassword(token, oldPwd, newPwd)
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(new Observer<IHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IHttpResponse iHttpResponse) {
                        hideLoading();
                        // A null response is treated as an unknown network error; a response that
                        // is not successful shows the server's message and keeps the screen open.
                        if (iHttpResponse != null) {
                            if (iHttpResponse.isSuccessful()) {
                                // The ModifyPwdBean event on the default EventBus tells
                                // subscribers that the password changed before the screen closes.
                                EventBus.getDefault().post(new ModifyPwdBean());
                                finish();
                            } else {
                                TopHintManager.showErrorShort(MineModifyPwdAct.this, iHttpResponse.getMessage());
                            }
                        } else {
                            TopHintManager.showErrorShort(MineModifyPwdAct.this, getString(R.string.common_net_unknow_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        String msg = null;
                        // The hint uses the exception's own message, and a Throwable that is not
                        // an Exception falls back to the generic unknown-error string; the error
                        // is also logged under TAG.
                        if (e instanceof BshCustomException) {
                            msg = ((BshCustomException) e).getMessage();
                        } else if (e instanceof Exception) {
                            msg = ((Exception) e).getMessage();
                        } else {
                            msg = getString(R.string.common_net_unknow_error);
                        }
                        TopHintManager.showErrorShort(MineModifyPwdAct.this, msg);
                        Timber.tag(TAG).e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addDispose(Disposable dis) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(dis);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            // clear disposes every held subscription, and nulling the field makes a later
            // addDispose build a fresh container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed after the base teardown, and the screenshot detector is
        // released only if it was created.
        unDispose();
        if(mScreenShotDetectUtils != null){
            mScreenShotDetectUtils.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
