/*
 * A bottom-anchored bar that switches a host EditText between the soft keyboard and an emoji
 * panel. setEditText stores the field, adds input filters and registers a decor-view layout
 * listener that estimates whether the keyboard is visible and how tall it is. Each visibility
 * change reaches onSoftKeyBoardState, which sizes the panel container to the keyboard height. It
 * dismisses the bar when the keyboard closes while the emoji panel is hidden. The listener is
 * removed on detach and re-added on attach.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.interfaces.OnKeyBoardStateListener;
import com.lanbetix.mobile.modules.cycle.widget.device.PanelUtils;
import com.lanbetix.mobile.modules.cycle.widget.emoji.EmojiPanel;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.lanbetix.mobile.widget.emoji.EmojiconUtils;

public class EmojiKeyBoard extends LinearLayout implements OnKeyBoardStateListener {

    @BindView(R.id.btn_switch_keyboard)
    ImageButton mBtnSwitch;
    /**
     * Not bound from the layout, so it stays null until setEditText; the input callback and
     * keyboard helpers check it first.
     */
    EditText mEditText;
    @BindView(R.id.fl_keyboard_container)
    FrameLayout mLayoutEmojiPanel;
    @BindView(R.id.fl_switch)
    View mSwitchViewPanel;
    @BindView(R.id.panel_emoji)
    EmojiPanel mEmojiPanel;
    /**
     * 软键盘状态
     */
    private boolean isKeyBoardShow;
    private int mKeyBoardHeight;
    private int mDisplayHeight;
    private int titleBarHeight;
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public EmojiKeyBoard(Context context) {
        super(context);
        initLayout();
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    void initLayout() {
        setOrientation(LinearLayout.VERTICAL);//设置方向，控件由上到下排列
        setGravity(Gravity.BOTTOM);
        View.inflate(getContext(), R.layout.cycle_widget_keyboard, this);
        ButterKnife.bind(this);
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.dp_88) +
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? StatusBarUtil.getStatusBarHeight(getContext()) : 0);
        mEmojiPanel.setInputCallback(new EmojiPanel.InputCallback() {
            @Override
            public void onInput(CharSequence s, KeyEvent event) {
                if (mEditText == null) {
                    return;
                }
                // A key event from the panel is replayed on the field as if typed. Otherwise the
                // text is inserted at the selection start.
                if (event != null) {
                    mEditText.dispatchKeyEvent(event);
                } else {
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getEditableText();//获取EditText的文字
                    editable.insert(index, s);
                }
            }
        });
        mBtnSwitch.setOnClickListener(v -> {
            // With the keyboard up, it is hidden and the emoji panel shows in a container already
            // sized to the last measured keyboard height. Otherwise the panel is hidden first and
            // the keyboard is requested.
            if (isKeyBoardShow) {
                mBtnSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_soft);
                //隐藏keyboard
                hideSoftKeyBoard();
                changeEmojiPanelParams(mKeyBoardHeight);
                mEmojiPanel.setVisibility(VISIBLE);
            } else {
                //显示keyboard之前先隐藏emojiPanel
                mEmojiPanel.setVisibility(GONE);
                mBtnSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_emoji);
                showSoftKeyBoard();
            }
        });
    }

    public void setEditText(Activity activity, EditText editText) {
        mEditText = editText;
        // The length filter runs first. The second filter passes each inserted chunk to
        // EmojiconUtils with the font height |descent - ascent|, for example 9 - (-33) = 42, and
        // uses the result in place of the chunk.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                Paint.FontMetricsInt fontMetricsInt = mEditText.getPaint().getFontMetricsInt();
                int height = Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent);
                return EmojiconUtils.getSmiledTextWithSize(getContext(),source,height);
            }
        }});

        // Each call replaces the previous global layout listener on the decor view.
        addOnSoftKeyBoardVisibleListener(activity, this);
    }

    /**
     * 显示键盘(输入框)
     */
    private void showSoftKeyBoard() {
        // Skips the request when the last layout pass already found the keyboard open.
        if (isVisibleForLast){
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            // Focus and the show request are posted so they run on a later main-thread turn.
            mEditText.post(() -> {
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, 0);
            });
            //延迟调整表情面板高度
            new Handler(Looper.getMainLooper()).postDelayed(() -> changeEmojiPanelParams(mKeyBoardHeight), 200);
        }
    }

    @Override
    public void onSoftKeyBoardState(boolean statue, int keyBoardHeight, int displayHeight) {
        isKeyBoardShow = statue;
        if (isKeyBoardShow) {
            mEmojiPanel.setVisibility(GONE);
            mKeyBoardHeight = keyBoardHeight;
            mDisplayHeight = displayHeight;
            mLayoutEmojiPanel.setVisibility(VISIBLE);
            mSwitchViewPanel.setVisibility(VISIBLE);
            changeEmojiPanelParams(keyBoardHeight);
        }
        // The keyboard went down while the emoji panel is GONE, so there was no switch to emoji
        // and the whole bar is dismissed. After the switch button the panel is already VISIBLE, so
        // it stays.
        if (!isKeyBoardShow && mEmojiPanel.getVisibility() == GONE) {
            dismiss();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 调整表情面板的高度
     */
    private void changeEmojiPanelParams(int height) {
        if (mLayoutEmojiPanel == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mLayoutEmojiPanel.getLayoutParams();
        // Params are reassigned only when the height differs, so repeated calls with the same
        // value request no new layout. The cast requires the container's parent to be a
        // LinearLayout.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            mLayoutEmojiPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the visibility found by the previous layout pass; the listener reports only changes
     * against it.
     */
    boolean isVisibleForLast = false;

    /**
     * 动态的监听软键盘的显示状态
     */
    public void addOnSoftKeyBoardVisibleListener(Activity activity, final OnKeyBoardStateListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mDecorView = decorView;
        mGlobalLayoutListener = () -> {
            final Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            boolean visible;
            int displayHeight = rect.bottom - rect.top;//当前可显示区域高度
            int height = decorView.getHeight();
            // The keyboard height is the part of the root view below the visible frame, minus the
            // navigation bar height when that bar is shown.
            int keyboardHeight = decorView.getRootView().getHeight() - rect.bottom;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (PanelUtils.isNavigationBarShow(activity, activity.getWindow())) {
                    //导航栏显示时减去其高度
                    keyboardHeight -= getSoftButtonHeight(activity);
                }
            }

            // The keyboard counts as visible when less than 80% of the decor height remains
            // visible. A 2000 px decor with a 1200 px frame gives 0.6 and counts as visible; a
            // 1900 px frame gives 0.95 and does not.
            visible = (double) displayHeight / height < 0.8;
            if (visible != isVisibleForLast) {
                listener.onSoftKeyBoardState(visible, keyboardHeight,
                        (displayHeight - getResources().getDimensionPixelSize(R.dimen.dp_82)));
            }
            isVisibleForLast = visible;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is removed before it is added, so a reattach does not register it twice.
        if (mDecorView != null && mGlobalLayoutListener != null) {
            ViewTreeObserver observer = mDecorView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            observer.addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    public int getSoftButtonHeight(Activity activity) {
        return ImmersionBar.getNavigationBarHeight(activity);
    }

    public void showEmojiPanel() {
        if (mLayoutEmojiPanel != null) {
            mLayoutEmojiPanel.setVisibility(VISIBLE);
            mSwitchViewPanel.setVisibility(VISIBLE);
        }
        // Slides the container up from below, then requests the keyboard; onSoftKeyBoardState
        // later sizes the container.
        showOrHideAnimation(true);
        showSoftKeyBoard();
    }

    /**
     * 显示或者隐藏表情面板的动画
     */
    private void showOrHideAnimation(boolean isShow) {
        // Y offsets are fractions of the parent height: 1.0 to 0.0 slides up on show, and the
        // reverse applies on hide, each over 200 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, isShow ? 1.0f : 0.0f,
                Animation.RELATIVE_TO_PARENT, isShow ? 0.0f : 1.0f);
        mShowAction.setDuration(200);
        mLayoutEmojiPanel.startAnimation(mShowAction);
    }

    /**
     * 隐藏表情面板
     */
    public void dismiss() {
        showOrHideAnimation(false);
        if (mLayoutEmojiPanel != null) {
            mLayoutEmojiPanel.setVisibility(GONE);
            mSwitchViewPanel.setVisibility(GONE);
        }
        // Restores the icon that the switch listener sets while keyboard mode is active.
        mBtnSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_emoji);
        hideSoftKeyBoard();
    }

    public boolean isShowing() {
        return isKeyBoardShow || mLayoutEmojiPanel.getVisibility() == VISIBLE;
    }

    public boolean handleBack() {
        // Returns true only when the back press was consumed by dismissing.
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Empty handler. Attaching a click listener makes these views clickable, so taps on them are
     * consumed instead of reaching views behind.
     */
    @OnClick({R.id.fl_switch, R.id.frame, R.id.rl_row})
    void onClickEmpty() {

    }
}
