/*
 * Lets the user edit their nickname and save it to the server. A text watcher keeps the clear
 * icon, the save flag and the top-bar right text colour in step with whether the field is empty.
 * Either the keyboard's Done action or the top-bar right button submits the text through
 * MineApi.updataUserInfo. On success the new name is written into UserBusiness's cached user info,
 * UpdataInfoBean is posted on EventBus and the page closes. Failures show a top hint and keep the
 * page open. The request's disposable is collected and cleared in onDestroy.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.model.IHttpResponse;
import com.lanbetix.mobile.modules.mine.api.MineApi;
import com.lanbetix.mobile.modules.mine.model.UpdataInfoBean;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.filter.ChineseLenInputFilter;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@Route(path = "/main/minemodifynicknameact")
public class MineModifyNickNameAct extends BaseActivity {

     @BindView(R.id.edt_nickname)
     EditText edtNickname;
     @BindView(R.id.iv_pwd_clear)
     ImageView ivPwdClear;
    /**
     * Created lazily by addDispose and cleared and nulled again in unDispose.
     */
    CompositeDisposable mCompositeDisposable;
    /**
     * True exactly while the nickname field holds at least one character; both submit paths check
     * it.
     */
    boolean isCanSave = false;
    /**
     * Holds the nickname being submitted so onNext can store that same value locally; reset to
     * null when the request fails.
     */
    String mTepNickName = null;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_nickname_edit;
    }
    RepositoryManager repositoryManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        InputMethodUtils.openSoftKey(edtNickname, this);
        repositoryManager = RepositoryManager.getInstance();
        // The right text starts grey because the field starts empty; onTextChanged turns it green
        // once text appears.
        mTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray_999));

        // Input is limited by ChineseLenInputFilter(14), emoji are rejected, and the TextUtil
        // filter blocks spaces, so the submitted name never contains typed spaces.
        edtNickname.setFilters(new InputFilter[]{
                new ChineseLenInputFilter(14)
                , new ForbidEmojiFilter()
                , TextUtil.getEditTextInhibitInputSpace()});

        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon, enables saving and turns the save text
                // green; empty text reverses all three.
                if (s != null && s.length() != 0) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                    isCanSave = true;
                    mTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.global_green));
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                    isCanSave = false;
                    mTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray_999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning true for Done consumes the action even when nothing is saved, so an empty
        // field just does nothing.
        edtNickname.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isCanSave) {
                    mTepNickName = edtNickname.getText().toString();
                    updataUserInfo(mTepNickName);
                }
                return true;
            }
            return false;
        });


    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Same guard as the Done action: an empty field sends no request.
        if (isCanSave) {
            mTepNickName = edtNickname.getText().toString();
            updataUserInfo(mTepNickName);
        }
    }

    @OnClick(R.id.iv_pwd_clear)
    public void onViewClicked() {
        // Setting empty text fires onTextChanged, which hides this icon and turns saving off.
        edtNickname.setText("");
    }


    /**
     * 修改用户信息接口
     */
    public void updataUserInfo(String nickName) {

        // Without a network the method returns before showing the loading view.
        if (!AppUtils.checkNet(this)) {
            return;
        }
        showLoading(null);
        // The token comes from the static BshBaseMapPars.token field, so it must already be set.
        String token = BshBaseMapPars.token;
        // Only the nickname is sent; the other five update fields are passed as null.
        repositoryManager.obtainRetrofitService(MineApi.class)
                .updataUserInfo(token, nickName, null, null, null, null, null)
                .doOnSubscribe(disposable -> addDispose(disposable))
                .compose(RxUtils.reShedulerHelper())
                .compose(ExceptionHandler.handlerProtocolErrorObservable())
                .subscribe(new Observer<IHttpResponse<LoginData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IHttpResponse<LoginData> iHttpResponse) {
                        hideLoading();
                        // A null response and an unsuccessful response both keep the page open,
                        // but only the unsuccessful one shows the server's message.
                        if (iHttpResponse != null) {
                            if (iHttpResponse.isSuccessful()) {
                                try {
                                    // Uses mTepNickName, the value read from the field just before
                                    // the request, not the field's current text.
                                    UserBusiness.getInstance().getUserInfo().setNiceName(mTepNickName);
                                    UserBusiness.getInstance().updataUserInfo();
                                    EventBus.getDefault().post(new UpdataInfoBean());
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mTepNickName = null;
                                TopHintManager.showErrorShort(MineModifyNickNameAct.this, iHttpResponse.getMessage());
                            }
                        } else {
                            TopHintManager.showErrorShort(MineModifyNickNameAct.this, getString(R.string.common_net_unknow_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        mTepNickName = null;
                        // A BshCustomException or any other Exception supplies its own message.
                        // Only a non-Exception Throwable falls back to the generic unknown-error
                        // string.
                        String msg = null;
                        if (e instanceof BshCustomException) {
                            msg = ((BshCustomException) e).getMessage();
                        } else if (e instanceof Exception) {
                            msg = ((Exception) e).getMessage();
                        } else {
                            msg = getString(R.string.common_net_unknow_error);
                        }
                        TopHintManager.showErrorShort(MineModifyNickNameAct.this, msg);
                        Timber.tag(TAG).e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any number of disposables can be added; all are cancelled together by unDispose.
     */
    public void addDispose(Disposable dis) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(dis);
    }

    /**
     * Nulling the composite after clear means a later addDispose starts a fresh one instead of
     * adding to a cleared one.
     */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending update so its callbacks do not run against a destroyed page.
        unDispose();
    }
}
