/*
 * Builds a modal prompt dialog from a layout with a title, a content text, two buttons and a
 * custom slot, and offers fluent setters that return the same instance for chaining. The
 * constructor inflates the layout chosen by getLayoutId, binds the views, and gives both buttons a
 * default click that only dismisses, plus a touch listener that dims them while pressed. The
 * button setters replace that default with a wrapper that dismisses first and then calls the
 * caller's listener; the no-dismiss variant keeps the dialog open instead. The center-button calls
 * reuse the right button as the single button and hide the left one.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banshenghuo.mobile.widget.R;

public class PromptDialog2 extends BaseDialog implements IPromptDialog<PromptDialog2>, View.OnClickListener {
    protected TextView mTvLeft;
    protected TextView mTvRight;
    public FrameLayout getCustomLayout() {
        return mCustomLayout;
    }

    protected FrameLayout mCustomLayout;
    protected TextView mTvTitle;
    protected TextView mTvContent;

    public PromptDialog2(Context context) {
        this(context, R.style.Dialog);
    }

    public PromptDialog2(Context context, int theme) {
        super(context, theme);
        // getLayoutId runs here, inside the base constructor and before any subclass field
        // initializers, so an override must return its id without reading its own fields.
        setContentView(getLayoutId());
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mCustomLayout = findViewById(R.id.layout_custom);

        // Both buttons start with a plain dismiss; the button setters below overwrite this
        // handler.
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        // One listener instance serves both buttons, since it holds no state beyond the two alpha
        // values.
        View.OnTouchListener onTouchListener = createTouchAlphaAdjustListener(0.6f, 1.0f);
        if (mTvRight != null) {
            mTvRight.setOnTouchListener(onTouchListener);
        }
        if (mTvLeft != null) {
            mTvLeft.setOnTouchListener(onTouchListener);
        }
    }

    protected int getLayoutId() {
        return R.layout.common_dialog_prompt2;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Returns false so the touch is not consumed and the view still performs its click. Only the
     * alpha changes: 0.6 on ACTION_DOWN, then back to 1.0 on ACTION_UP or ACTION_CANCEL, so a
     * cancelled press does not leave the button dimmed.
     */
    private static View.OnTouchListener createTouchAlphaAdjustListener(final float touchAlpha, final float originalAlpha) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(originalAlpha);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(touchAlpha);
                    default:
                        break;
                }
                return false;
            }
        };
    }
    @Override
    public PromptDialog2 setDialogTitle(String title) {
        mTvTitle.setText(title);
        // Visibility follows the text just set: a null or empty title is hidden with GONE, and any
        // other text makes it visible.
        checkTitleVisible(mTvTitle);
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        setDialogTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null CharSequence passes null to setText, which leaves the title empty and therefore
        // hidden.
        setDialogTitle(title == null ? null : title.toString());
    }

    @Override
    public PromptDialog2 setDialogTitle(int resourceId) {
        mTvTitle.setText(resourceId);
        checkTitleVisible(mTvTitle);
        return this;
    }

    private void checkTitleVisible(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PromptDialog2 setContent(CharSequence content) {
        mTvContent.setText(content);
        return this;
    }

    @Override
    public PromptDialog2 setContent(int contentId) {
        mTvContent.setText(contentId);
        return this;
    }

    @Override
    public PromptDialog2 setLeftButtonVisible(int visibility) {
        mTvLeft.setVisibility(visibility);
        return this;
    }

    @Override
    public PromptDialog2 setRightButtonVisible(int visibility) {
        mTvRight.setVisibility(visibility);
        return this;
    }

    @Override
    public void setTextMedium() {
    }

    @Override
    public PromptDialog2 setRightButton(String text, OnDialogClickListener listener) {
        // A null or empty label keeps the text already in the layout, but the click handler is
        // replaced in every case.
        if (!TextUtils.isEmpty(text)) {
            mTvRight.setText(text);
        }
        mTvRight.setOnClickListener(generateOnClickListener(listener));
        return this;
    }

    @Override
    public PromptDialog2 setRightButton(int textId, OnDialogClickListener listener) {
        mTvRight.setText(textId);
        mTvRight.setOnClickListener(generateOnClickListener(listener));
        return this;
    }

    @Override
    public PromptDialog2 setRightTextColor(int color) {
        mTvRight.setTextColor(color);
        return this;
    }

    @Override
    public PromptDialog2 setLeftButton(String text, OnDialogClickListener leftListener) {
        if (!TextUtils.isEmpty(text)) {
            mTvLeft.setText(text);
        }
        mTvLeft.setOnClickListener(generateOnClickListener(leftListener));
        return this;
    }

    @Override
    public PromptDialog2 setLeftTextColor(int color) {
        mTvLeft.setTextColor(color);
        return this;
    }

    @Override
    public PromptDialog2 setLeftButton(int textId, OnDialogClickListener listener) {
        mTvLeft.setText(textId);
        mTvLeft.setOnClickListener(generateOnClickListener(listener));
        return this;
    }

    /**
     * Dismisses before invoking the listener, so the callback runs on an already dismissed dialog;
     * with a null listener the click only dismisses.
     */
    private View.OnClickListener generateOnClickListener(final OnDialogClickListener listener) {
        return view -> {
            dismiss();
            if (listener != null) {
                listener.onClick(PromptDialog2.this, view);
            }
        };
    }

    /**
     * Same callback without the dismiss, so the dialog stays open until the listener or the caller
     * closes it.
     */
    protected View.OnClickListener generateNoDismissOnClickListener(final OnDialogClickListener listener) {
        return view -> {
            if (listener != null) {
                listener.onClick(PromptDialog2.this, view);
            }
        };
    }
    @Override
    public PromptDialog2 setCenterButtonVisible(int visibility) {
        // Makes the right button the single button: its visibility is set as given, and the left
        // one is always hidden.
        setRightButtonVisible(visibility);
        setLeftButtonVisible(View.GONE);
        return this;
    }

    @Override
    public PromptDialog2 setNeutralButtonNotDismiss(int id, OnDialogClickListener listener) {
        // The right button becomes the only button, and clicking it leaves the dialog open.
        setLeftButtonVisible(View.GONE);
        mTvRight.setText(id);
        mTvRight.setOnClickListener(generateNoDismissOnClickListener(listener));
        return this;
    }

    @Override
    public PromptDialog2 setCenterButton(String text, OnDialogClickListener listener) {
        setLeftButtonVisible(View.GONE);
        setRightButton(text, listener);
        return this;
    }

    @Override
    public PromptDialog2 setCenterButton(int id, OnDialogClickListener listener) {
        setLeftButtonVisible(View.GONE);
        setRightButton(id, listener);
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The manager and tag are unused; the dialog is shown directly.
        show();
    }
}
