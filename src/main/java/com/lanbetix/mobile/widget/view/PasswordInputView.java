/*
 * Builds a password field from one inflated layout holding an EditText, a clear icon and a
 * visibility checkbox, configured once from XML attributes in the three-argument constructor.
 * Typing shows or hides the clear icon, and tapping the icon empties the field. The checkbox only
 * reports its checked state to a listener; the caller does any masking change through
 * setTransformationMethod. The two show flags are settled before the listeners are wired, so they
 * decide which handlers exist at all.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banshenghuo.mobile.widget.R;
import com.lanbetix.mobile.utils.TextUtil;

/**
 * 密码输入控件
 */
public class PasswordInputView extends FrameLayout {
    /**
     * Set only in the constructor; setShowSeeEyes changes the checkbox's visibility but not this
     * flag.
     */
    private boolean showSeeBox = true;
    /**
     * Also read on every text change, so the clear icon's visibility is only managed while this is
     * true.
     */
    private boolean showClearBtn = true;

    private OnSeePasswordChangeListener mOnSeePasswordChangeListener;

    private EditText mEtPwd;
    private ImageView mBtnClear;
    private CheckBox mSeeBox;

    public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_layout_password_input, this, true);

        mEtPwd = findViewById(R.id.edt_pwd);
        mBtnClear = findViewById(R.id.iv_pwd_clear);
        mSeeBox = findViewById(R.id.cb_see_pwd);

        // Zero means no length limit, and it stays zero when attrs is null or the attribute is
        // absent.
        int inputLength = 0;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);

            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_hint)) {
                mEtPwd.setHint(typedArray.getText(R.styleable.PasswordInputView_bsh_pwd_hint));
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_text)) {
                mEtPwd.setText(typedArray.getText(R.styleable.PasswordInputView_bsh_pwd_text));
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_textSize)) {
                mEtPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(R.styleable.PasswordInputView_bsh_pwd_textSize, 12f));
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_textColor)) {
                mEtPwd.setTextColor(typedArray.getColorStateList(R.styleable.PasswordInputView_bsh_pwd_textColor));
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_icon_clear)) {
                mBtnClear.setImageDrawable(typedArray.getDrawable(R.styleable.PasswordInputView_bsh_pwd_icon_clear));
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_icon_eyes)) {
                mSeeBox.setCompoundDrawablesWithIntrinsicBounds(
                    typedArray.getDrawable(R.styleable.PasswordInputView_bsh_pwd_icon_eyes), null, null, null
                );
            }
            if (typedArray.hasValue(R.styleable.PasswordInputView_bsh_pwd_inputLength)) {
                // The attribute is known to be present here, so the declared value is used; zero
                // or negative values fall into the unlimited branch below.
                inputLength = typedArray.getInt(R.styleable.PasswordInputView_bsh_pwd_inputLength, Integer.MIN_VALUE);
            }

            showClearBtn = typedArray.getBoolean(R.styleable.PasswordInputView_bsh_pwd_showClear, true);
            showSeeBox = typedArray.getBoolean(R.styleable.PasswordInputView_bsh_pwd_showSeeEyes, true);

            // Every value is read before recycling, since the array must not be touched
            // afterwards.
            typedArray.recycle();
        }

        //设置长度限制
        if (inputLength > 0) {
            // With inputLength 6, at most six characters are accepted, and the space filter still
            // applies; setFilters replaces any filters set in the layout.
            mEtPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength), TextUtil.getEditTextInhibitInputSpace()});
        } else {
            //无长度限制，只禁止输入空格
            mEtPwd.setFilters(new InputFilter[]{TextUtil.getEditTextInhibitInputSpace()});
        }

        // The listener is added after any XML text was set, so that initial text does not update
        // the clear icon; its starting visibility comes from the layout.
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文字清除按钮
                if (showClearBtn) {
                    // Deleting the last character hides the icon, and typing the first one shows
                    // it again.
                    if (s.length() == 0) {
                        mBtnClear.setVisibility(GONE);
                    } else {
                        mBtnClear.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs only when at least one of the two controls is turned off.
        if (!showSeeBox || !showClearBtn) {
            if (showClearBtn) {//只有清除
                mSeeBox.setVisibility(GONE);
                LayoutParams lp = (LayoutParams) mBtnClear.getLayoutParams();
                // The end margin is cleared only in the case where the checkbox is hidden.
                lp.setMarginEnd(0);
                mBtnClear.setLayoutParams(lp);
            } else {
                if (showSeeBox) {//只有显示
                    mBtnClear.setVisibility(GONE);
                } else {//都没有就不要用这个了
                    mBtnClear.setVisibility(GONE);
                    mSeeBox.setVisibility(GONE);
                }
            }
        }
        //清除按钮事件
        if (showClearBtn) {
            // Without this listener, a disabled clear icon does nothing even if made visible
            // later.
            mBtnClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing fires onTextChanged with an empty sequence, which hides the icon
                    // again.
                    mEtPwd.getText().clear();
                }
            });
        }
        //密码可见changelistener
        if (showSeeBox) {
            // Only forwards the checked state; the text's masking is left unchanged here.
            mSeeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Check changes made before a listener is registered are not reported.
                    if (null != mOnSeePasswordChangeListener) {
                        mOnSeePasswordChangeListener.onSee(isChecked);
                    }
                }
            });
        }
    }

    public PasswordInputView(@NonNull Context context) {
        // With null attrs the attribute block is skipped, so both controls are shown and the
        // length is unlimited.
        this(context, null);
    }

    public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Affects visibility only; if the checkbox was disabled at construction, showing it gives a
     * checkbox with no change listener.
     */
    public void setShowSeeEyes(boolean showSeeEyes) {
        mSeeBox.setVisibility(showSeeEyes ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return mEtPwd;
    }

    public Editable getText() {
        return mEtPwd.getText();
    }

    /**
     * Declared final, so subclasses cannot override how masking is passed to the inner EditText.
     */
    public final void setTransformationMethod(@Nullable TransformationMethod method) {
        mEtPwd.setTransformationMethod(method);
    }

    public void setSelection(int start, int stop) {
        mEtPwd.setSelection(start, stop);
    }

    public void setSelection(int index) {
        mEtPwd.setSelection(index);
    }

    public void setOnSeePasswordChangeListener(OnSeePasswordChangeListener listener) {
        mOnSeePasswordChangeListener = listener;
    }

    /**
     * Receives true when the checkbox becomes checked and false when it is unchecked.
     */
    public interface OnSeePasswordChangeListener {
        void onSee(boolean see);
    }
}
