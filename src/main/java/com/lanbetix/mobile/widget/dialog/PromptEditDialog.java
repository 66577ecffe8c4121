/*
 * Turns the prompt dialog into an input dialog by loading a layout whose content view is an
 * EditText and exposing that field for reading and filling. Right-button clicks keep the dialog
 * open so the caller can inspect the input and dismiss it, and show() opens the soft keyboard
 * shortly after the dialog appears.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.banshenghuo.mobile.widget.R;

/**
 * 带有输入框的Dialog
 */
public class PromptEditDialog extends PromptDialog2 {
    /**
     * Field initializers run after the PromptDialog2 constructor returns, so mTvContent is already
     * bound from the edit layout. The cast requires tv_content in that layout to be an EditText.
     */
    private EditText mEditText = (EditText) mTvContent;

    public PromptEditDialog(Context context) {
        super(context);
    }

    public PromptEditDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_prompt_edit;
    }

    /**
     * 获取输入框控件
     */
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 设置输入框内容
     */
    public void setEditTextContent(CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
            // Moves the cursor to the end of the new text; for example, after setting "abc" it
            // sits at index 3.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 设置输入框类型
     */
    public void setEditTextType(int type) {
        getEditText().setInputType(type);
    }

    @Override
    public PromptDialog2 setRightButton(int textId, OnDialogClickListener listener) {
        mTvRight.setText(textId);
        // Uses the no-dismiss wrapper, so the dialog stays open after the listener runs.
        mTvRight.setOnClickListener(generateNoDismissOnClickListener(listener));
        return this;
    }

    @Override
    public PromptDialog2 setRightButton(String text, OnDialogClickListener listener) {
        // Unlike the parent, an empty or null text here clears the label.
        mTvRight.setText(text);
        mTvRight.setOnClickListener(generateNoDismissOnClickListener(listener));
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (mEditText != null && mEditText.getVisibility() == View.VISIBLE) {
            // Delayed by 100 ms so the focus and keyboard request come after the window is shown;
            // skipped when the EditText is not visible.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 100);
        }
    }

    private void showKeyboard() {
        if (mEditText != null) {
            EditText editText = mEditText;
            // 显示键盘
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard without extra show flags.
            inputManager.showSoftInput(editText, 0);
        }
    }
}
