/*
 * A single numeric EditText is built in code inside this LinearLayout and capped at CODE_LENGTH
 * characters. A text watcher hands the whole string to the registered listener as soon as the text
 * reaches that length. The listener can be set or replaced at any time, and clearText empties the
 * field so a new code can be typed.
 */
package com.lanbetix.mobile.modules.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for the SMS or e-mail code: one number field that reports the code once CODE_LENGTH
 * digits are typed.
 */
public class VerificationCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private OnCodeFinishListener mOnCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input at six characters, so the length check in afterTextChanged
        // can only match at the cap. Deleting a digit and typing it again reports the code a
        // second time.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setGravity(Gravity.CENTER);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When no listener is set yet, a completed code is dropped, not kept for later.
                if (s.length() == CODE_LENGTH && mOnCodeFinishListener != null) {
                    mOnCodeFinishListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    /**
     * Setting empty text also runs afterTextChanged, but a length of zero never equals
     * CODE_LENGTH, so clearing reports nothing.
     */
    public void clearText() {
        mEditText.setText("");
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
