/*
 * Update prompt dialog with a title, a version line, a description, and either one neutral button
 * or a negative and positive pair split by a divider. Each button setter also switches the layout,
 * so the last setter called decides which buttons are visible. The ordinary button listeners
 * dismiss the dialog before calling the supplied OnClickListener, while setNeutralButtonNotDismiss
 * leaves it open. Views are bound by ButterKnife in the constructor, so every setter relies on
 * construction having finished.
 */
package com.lanbetix.mobile.business.updata;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.dialog.BaseDialog;

public class VersionUpdataDialog extends BaseDialog {

    @BindView(R.id.tv_positive)
    TextView mTvPositive;
    @BindView(R.id.tv_negative)
    TextView mTvNegative;
    @BindView(R.id.view_vertical_divider)
    View mDivider;
    @BindView(R.id.tv_neutral)
    TextView mTvNeutral;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    public VersionUpdataDialog(Context context) {
        this(context, true);
    }

    /**
     * Inflates the layout and binds the views; bold only fakes a bold face on the positive
     * button's text. The one-argument constructor passes true.
     */
    public VersionUpdataDialog(Context context, boolean bold) {
        super(context, R.style.Dialog);
        setContentView(R.layout.common_dialog_version_updata);
        ButterKnife.bind(this);
        if (bold) {
            TextPaint textPaint = mTvPositive.getPaint();
            textPaint.setFakeBoldText(true);
        }
    }

    public VersionUpdataDialog setDialogTitle(String title) {
        mTvTitle.setText(title);
        checkContentVisible(mTvTitle);
        return this;
    }

    /**
     * Empty text hides the view with GONE so it takes no space; only the title setters use this.
     */
    private void checkContentVisible(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public VersionUpdataDialog setDialogTitle(int title) {
        mTvTitle.setText(title);
        checkContentVisible(mTvTitle);
        return this;
    }

    /**
     * Unlike the title, the content view stays visible even when given empty text.
     */
    public VersionUpdataDialog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }


    public VersionUpdataDialog setVersion(String version) {
        mTvVersion.setText(version);
        return this;
    }


    public void setTextViewVersionVisible(int visible) {
        mTvVersion.setVisibility(visible);
    }

    public void setImageviewHeadRes(int res) {
        ivHead.setImageResource(res);
    }

    public VersionUpdataDialog setContent(int content) {
        mTvContent.setText(content);
        return this;
    }

    public void setNegativeVisible(int visibility) {
        mTvNegative.setVisibility(visibility);
    }

    public void setNeutralVisible(int visibility) {
        mTvNeutral.setVisibility(visibility);
    }

    public void setPositiveVisible(int visibility) {
        mTvPositive.setVisibility(visibility);
    }

    /**
     * A null or empty string keeps the layout's existing text, whereas the int overload always
     * sets its resource.
     */
    public VersionUpdataDialog setPositiveButton(String positiveButton, OnClickListener listener) {
        if (!TextUtils.isEmpty(positiveButton)) {
            mTvPositive.setText(positiveButton);
        }
        mTvPositive.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener receives a dialog that is
     * already dismissed; a null listener only dismisses.
     */
    public View.OnClickListener generateOnClickListener(OnClickListener listener) {
        return view -> {
            dismiss();
            if (null != listener) {
                listener.onClick(this, view);
            }
        };
    }

    public VersionUpdataDialog setPositiveButton(int positiveId, OnClickListener listener) {
        mTvPositive.setText(positiveId);
        mTvPositive.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }


    public VersionUpdataDialog setNegativeButton(String negativeButton, OnClickListener listener) {
        if (!TextUtils.isEmpty(negativeButton)) {
            mTvNegative.setText(negativeButton);
        }
        mTvNegative.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public VersionUpdataDialog setNegativeButton(int negativeButtonId, OnClickListener listener) {
        mTvNegative.setText(negativeButtonId);
        mTvNegative.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(false);
        return this;
    }

    public VersionUpdataDialog setNeutralButton(String neutralButton, OnClickListener listener) {
        if (!TextUtils.isEmpty(neutralButton)) {
            mTvNeutral.setText(neutralButton);
        }
        mTvNeutral.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(true);
        return this;
    }

    public VersionUpdataDialog setNeutralButton(int neutralButtonId, OnClickListener listener) {
        mTvNeutral.setText(neutralButtonId);
        mTvNeutral.setOnClickListener(generateOnClickListener(listener));
        changeButtonStyle(true);
        return this;
    }

    /**
     * Unlike the other button setters, this listener does not dismiss, so the dialog stays open
     * until code closes it.
     */
    public VersionUpdataDialog setNeutralButtonNotDismiss(int neutralButtonId, OnClickListener listener) {
        mTvNeutral.setText(neutralButtonId);
        mTvNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClick(VersionUpdataDialog.this, view);
                }
            }
        });
        changeButtonStyle(true);
        return this;
    }

    /**
     * Neutral mode shows only the middle button; otherwise both side buttons and the divider show.
     * For example, setNegativeButton followed by setNeutralButton leaves only the neutral button
     * visible.
     */
    private void changeButtonStyle(boolean isNeutralButton) {
        if (isNeutralButton) {  //中间按钮时只显示一个button，否则显示由中间划线分开的两个按钮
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
     * Receives the dialog and the clicked view.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }
}
