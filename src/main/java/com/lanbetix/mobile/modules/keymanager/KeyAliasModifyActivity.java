/*
 * Lets the user rename one door key. The key arrives as the serializable "keyData" extra, and the
 * activity finishes at once if it is missing. The edit box is limited to six characters, and the
 * top bar's right button changes color to show whether the current text can be saved. Saving calls
 * the SDK's doorsAlias. On success the activity returns RESULT_OK with "newAlias" and "doorId".
 * Leaving with a changed, non-empty alias first asks whether to save it.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 修改钥匙别名
 */
@Route(path = "/keymanager/appkey/modify")
public class KeyAliasModifyActivity extends BaseActivity {

    @BindView(R.id.tv_key_name)
    TextView mTvKeyName;

    @BindView(R.id.et_alias)
    EditText mEtAlias;

    /**
     * Set in initData before any click handler can read its doorId or doorAlias.
     */
    DoorKeyModel mKeyModel;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.keymanager_activity_modify_appkey_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mKeyModel = (DoorKeyModel) getIntent().getSerializableExtra("keyData");
        if (mKeyModel == null) {
            finish();
            return;
        }

        mTvKeyName.setText(mKeyModel.doorName);
        String doorAlias = mKeyModel.doorAlias;
        // The watcher is added before setText, so the initial alias already sets the button color:
        // grey when empty or longer than 6 characters, brand color otherwise.
        mEtAlias.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTopBar != null) {
                    if (s == null || s.length() == 0 || s.length() > 6) {
                        mTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray_999));
                    } else {
                        mTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.common_brand_color));
                    }
                }
            }
        });
        mEtAlias.setText(doorAlias);
        // Places the cursor after the last character of the prefilled alias.
        mEtAlias.setSelection(mEtAlias.getText().length());
        // The filters are set after setText, so the initial alias is shown unfiltered. Later input
        // is capped at 6 characters, emoji are blocked, and
        // TextUtil.getEditTextInhibitInputSpace() filters it as well.
        mEtAlias.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),
                new ForbidEmojiFilter(),
                TextUtil.getEditTextInhibitInputSpace()});
    }

    @Override
    public void onRightClick(View v) {
        // An empty alias is ignored without a message.
        if (TextUtils.isEmpty(mEtAlias.getText())) {
            return;
        }
        commitAlias(true);
    }

    /**
     * Every caller passes true. The length check still matters because a prefilled alias bypassed
     * the 6-character filter.
     */
    private void commitAlias(boolean finish) {
        //最多6个字符
        if (mEtAlias.getText().length() > 6) {
            TopHintManager.showErrorShort(this, R.string.keymanager_alias_error_tips);
            return;
        }
        showLoading(null);
        JalnelixSDKBusiness.getInstance().getRxApi().doorsAlias(mKeyModel.doorId, mEtAlias.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .singleOrError()
                .subscribe((aVoid, err) -> {
                    hideLoading();
                    if (err == null) {
                        Intent intent = new Intent();
                        // The result carries the submitted text and the door id, so the caller can
                        // update the matching key.
                        intent.putExtra("newAlias", mEtAlias.getText().toString());
                        intent.putExtra("doorId", mKeyModel.doorId);
                        setResult(RESULT_OK, intent);
                        if (finish) {
                            finish();
                        }
                    } else {
                        TopHintManager.showErrorShort(this, err.getMessage());
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when the text is non-empty and its content differs from the
        // original alias; otherwise back acts normally.
        if (!TextUtils.isEmpty(mEtAlias.getText()) && !TextUtils.equals(mEtAlias.getText(), mKeyModel.doorAlias)) {
            //弹框
            new PromptDialog(this, false)
                    .setDialogTitle(null)
                    .setContent(R.string.keymanager_alias_confirm_dialog_title)
                    .setNegativeButton(R.string.keymanager_alias_cancel, (dialog, which) -> {
                        // Discarding leaves without saving and without setting a result.
                        finish();
                    })
                    .setPositiveButton(R.string.keymanager_alias_save, (dialog, which) -> {
                        // Saving finishes only on success; on failure the activity stays open and
                        // shows the error.
                        commitAlias(true);
                    })
                    .show();
            return;
        }
        super.onBackPressed();
    }
}
