/*
 * Builds a title-and-content confirmation dialog with either a positive and negative pair split by
 * a divider, or a single neutral button. Each set*Button call sets the text, swaps in a click
 * listener and switches the button mode through changeButtonStyle, so the last such call decides
 * which buttons show. Buttons left untouched only dismiss through onClick; generateOnClickListener
 * dismisses and then calls the caller's listener, while setNeutralButtonNotDismiss leaves the
 * dialog open. show adds a press-alpha effect to whichever buttons are visible at that moment.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.banshenghuo.mobile.widget.R;

public class PromptDialog extends BaseDialog implements View.OnClickListener {
    TextView mTvPositive;
    TextView mTvNegative;
    View mDivider;
    TextView mTvNeutral;
    TextView mTvTitle;
    TextView mTvContent;

    /**
     * Defaults to a bold positive button and the common prompt layout.
     */
    public PromptDialog(@NonNull Context context) {
        this(context, true);
    }

    public PromptDialog(@NonNull Context context, boolean bold) {
        this(context, bold, R.layout.common_dialog_prompt);
    }

    /**
     * The null checks let a custom layout leave out buttons, but with bold true it must contain
     * tv_positive.
     */
    public PromptDialog(@NonNull Context context, boolean bold, int layoutId) {
        super(context, R.style.Dialog);
        setContentView(layoutId);
        mTvPositive = findViewById(R.id.tv_positive);
        mTvNegative = findViewById(R.id.tv_negative);
        mDivider = findViewById(R.id.view_vertical_divider);// 分割线
        mTvNeutral = findViewById(R.id.tv_neutral);
        mTvTitle = findViewById(R.id.tv_title);// TextView(标题)
        mTvContent = findViewById(R.id.tv_content);// TextView(内容)

        if (mTvPositive != null) {
            mTvPositive.setOnClickListener(this);
        }
        if (mTvNegative != null) {
            mTvNegative.setOnClickListener(this);
        }
        if (mTvNeutral != null) {
            mTvNeutral.setOnClickListener(this);
        }
        if (bold) {
            mTvPositive.getPaint().setFakeBoldText(true);
        }
        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Default for all three buttons until a set*Button call replaces it: it only closes the
        // dialog.
        dismiss();
    }

    public PromptDialog setDialogTitle(String title) {
        mTvTitle.setText(title);
        checkContentVisible(mTvTitle);
        return this;
    }

    private void checkContentVisible(TextView tv) {
        // Null or empty text hides the view so no blank gap is left; setContent does not apply
        // this check.
        if (TextUtils.isEmpty(tv.getText())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    public PromptDialog setDialogTitle(int titleId) {
        mTvTitle.setText(titleId);
        checkContentVisible(mTvTitle);
        return this;
    }

    public PromptDialog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public PromptDialog setContent(int contentId) {
        mTvContent.setText(contentId);
        return this;
    }

    /**
     * A later set*Button call resets visibility through changeButtonStyle, so call these after the
     * button setters.
     */
    public void setNegativeVisible(int visible) {
        mTvNegative.setVisibility(visible);
    }

    public void setNeutralVisible(int visible) {
        mTvNeutral.setVisibility(visible);
    }

    public void setPositiveVisible(int visible) {
        mTvPositive.setVisibility(visible);
    }

    public PromptDialog setPositiveButton(String title, OnClickListener listener) {
        // A null or empty title keeps the layout's text; the int overloads always replace it.
        if (!TextUtils.isEmpty(title)) {
            mTvPositive.setText(title);
        }
        mTvPositive.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public View.OnClickListener generateOnClickListener(OnClickListener listener) {
        // Dismisses before calling the listener, so the listener runs on a closing dialog; a null
        // listener still dismisses.
        return v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(this, v);
            }
        };
    }

    public PromptDialog setPositiveButton(int title, OnClickListener listener) {
        mTvPositive.setText(title);
        mTvPositive.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public PromptDialog setNegativeButton(String title, OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            mTvNegative.setText(title);
        }
        mTvNegative.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public PromptDialog setNegativeTextColor(@ColorInt int color) {
        mTvNegative.setTextColor(color);
        return this;
    }

    public PromptDialog setNegativeButton(int title, OnClickListener listener) {
        mTvNegative.setText(title);
        mTvNegative.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public PromptDialog setNeutralButton(String title, OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            mTvNeutral.setText(title);
        }
        mTvNeutral.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(true);
        return this;
    }

    public PromptDialog setNeutralButton(int title, OnClickListener listener) {
        mTvNeutral.setText(title);
        mTvNeutral.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(true);
        return this;
    }

    /**
     * Like setNeutralButton but without dismissing; the listener must close the dialog itself.
     */
    public PromptDialog setNeutralButtonNotDismiss(int title, OnClickListener listener) {
        mTvNeutral.setText(title);
        mTvNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this, v);
                }
            }
        });
        changeButtonStyle(true);
        return this;
    }

    /**
     * Example: setPositiveButton then setNeutralButton leaves only the neutral button; the reverse
     * order shows positive, negative and divider and hides neutral.
     */
    private void changeButtonStyle(boolean useNeutral) {
        if (useNeutral) {
            mTvNeutral.setVisibility(View.VISIBLE);
            mTvNegative.setVisibility(View.GONE);
            mTvPositive.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mTvNeutral.setVisibility(View.GONE);
            mTvNegative.setVisibility(View.VISIBLE);
            mTvPositive.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置文本Medium
     */
    public void setTextMedium() {
        textMedium(mTvContent);
        textMedium(mTvTitle);
        textMedium(mTvNegative);
        textMedium(mTvNeutral);
        textMedium(mTvPositive);
    }

    /**
     * On API 21 and up, filling and stroking with a 1.2 px stroke thickens the glyphs slightly; on
     * older versions the text is left as is.
     */
    private static void textMedium(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            textView.getPaint().setStrokeWidth(1.2f);
        }
    }

    @Override
    public void show() {
        super.show();
        // One listener can serve every button because it acts on the touched view v.
        View.OnTouchListener touchAlphaAdjustListener = createTouchAlphaAdjustListener(0.6f, 1.0f);
        // Only buttons visible when show runs get the effect; one made visible later does not.
        if (mTvNeutral != null && mTvNeutral.getVisibility() == View.VISIBLE) {
            mTvNeutral.setOnTouchListener(touchAlphaAdjustListener);
        }
        if (mTvNegative != null && mTvNegative.getVisibility() == View.VISIBLE) {
            mTvNegative.setOnTouchListener(touchAlphaAdjustListener);
        }
        if (mTvPositive != null && mTvPositive.getVisibility() == View.VISIBLE) {
            mTvPositive.setOnTouchListener(touchAlphaAdjustListener);
        }
    }

    /**
     * Sets alpha to touched on press and back to origin on release or cancel, here 0.6 then 1.0.
     * Returning false leaves the event unconsumed, so the click listener still fires.
     */
    public static View.OnTouchListener createTouchAlphaAdjustListener(float touched, float origin) {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(touched);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(origin);
                        break;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Receives the dialog and the tapped view, so one listener can serve several buttons.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }
}
