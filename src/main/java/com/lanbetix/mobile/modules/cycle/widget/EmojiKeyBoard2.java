/*
 * Bottom input bar that pairs a text box and send button with an emoji panel sized to the soft
 * keyboard's height, switching between the two. A global-layout listener on the activity's decor
 * view compares the visible frame with the window height, decides whether the keyboard is open and
 * reports each change to onSoftKeyBoardState. That callback records the keyboard height, persisted
 * through ShareUtils so the panel can be sized before the keyboard next opens, and resets the
 * switch icon. The switch icon toggles switchStateIsSoft between emoji panel and keyboard, while
 * dismiss closes everything and clears hint, listener and text. The listener is re-added on attach
 * and removed on detach.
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.interfaces.OnKeyBoardStateListener;
import com.lanbetix.mobile.modules.cycle.interfaces.OnKeyboardSendEventListener;
import com.lanbetix.mobile.modules.cycle.widget.device.DeviceInfo;
import com.lanbetix.mobile.modules.cycle.widget.device.DeviceRuntime;
import com.lanbetix.mobile.modules.cycle.widget.device.PanelUtils;
import com.lanbetix.mobile.modules.cycle.widget.emoji.EmojiPanel2;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.widget.emoji.EmojiconUtils;

import timber.log.Timber;

public class EmojiKeyBoard2 extends LinearLayout implements OnKeyBoardStateListener {
    @BindView(R.id.et_content)
    EditText mEditText;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.fl_input)
    ViewGroup mInputPanel;
    @BindView(R.id.emoji_panel)
    EmojiPanel2 mEmojiPanel;
    @BindView(R.id.layout_emoji_panel)
    ViewGroup mLayoutEmojiPanel;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Keyboard height in pixels, loaded from ShareUtils at construction and replaced whenever
     * onSoftKeyBoardState reports a different height; it is also the height given to the emoji
     * panel container.
     */
    private int mKeyBoardHeight;//软键盘高度

    OnKeyboardSendEventListener mSendEventListener;
    static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";
    static final String TAG = "Bsh.KeyBoard";

    public EmojiKeyBoard2(Context context) {
        super(context);
        initLayout();
    }

    public EmojiKeyBoard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public EmojiKeyBoard2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, binds the views, then
     * wires listeners, with the keyboard listener registered last against the activity resolved
     * from the context.
     */
    void initLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        LayoutInflater.from(getContext()).inflate(R.layout.cycle_widget_keyboard2, this);
        ButterKnife.bind(this);

        // A stored height of zero or less is ignored, so the container keeps its layout height
        // until the keyboard opens for the first time.
        mKeyBoardHeight = ShareUtils.get().getInt(KEY_KEYBOARD_HEIGHT);
        if (mKeyBoardHeight > 0) {
            changeEmojiPanelParams(mKeyBoardHeight);
        }

        // Input row, panel children and container all start hidden until showEmojiPanel or a
        // keyboard event reveals them.
        mInputPanel.setVisibility(GONE);
        setEmojiPanelVisibility(GONE);
        mLayoutEmojiPanel.setVisibility(GONE);

        mEmojiPanel.setInputCallback(new EmojiPanel2.InputCallback() {
            @Override
            public void onInput(CharSequence text, KeyEvent event) {
                if(mEditText != null) {
                    // A key event from the panel is replayed on the edit text so it edits as a
                    // real key would; otherwise the text is inserted at the selection start, and a
                    // selected range is left in place rather than replaced.
                    if(event != null) {
                        mEditText.dispatchKeyEvent(event);
                    } else {
                        //获取当前光标位置,在指定位置上添加表情图片文本
                        int curPosition = mEditText.getSelectionStart();
                        mEditText.getEditableText().insert(curPosition, text);
                    }
                }
            }
        });

        // While the keyboard is closed, the first touch-down is consumed so the edit text does not
        // act on it; above KitKat the keyboard is requested directly, otherwise the whole bar is
        // shown. Once the keyboard is up, touches pass through.
        mEditText.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(!isKeyBoardShow) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        showSoftKeyBoard();
                    } else {
                        showEmojiPanel();
                    }
                    return true;
                }
            }
            return false;
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the send button enabled only while the text is non-empty.
                mTvSend.setEnabled(s.length() != 0);
            }
        });

        mTvSend.setEnabled(false);
        // Filters run in order: the length filter caps the text at 300 characters, then the emoji
        // filter sizes the incoming source to the current line height.
        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(300),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Paint.FontMetricsInt fontMetricsInt = mEditText.getPaint().getFontMetricsInt();
                        // Ascent is negative, so an ascent of -30 and a descent of 8 give a line
                        // height of 38 px.
                        int lineHeight = Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent);
                        return EmojiconUtils.getSmiledTextWithSize(getContext(), source, lineHeight);
                    }
                }
        });

        // With switchStateIsSoft false the keyboard is current, so panel children are shown, the
        // keyboard hidden and the container sized to the keyboard height. Otherwise the children
        // are hidden and the keyboard requested, and onSoftKeyBoardState resets the flag when it
        // opens.
        mIvSwitch.setOnClickListener(v -> {
            if(!switchStateIsSoft) {
                switchStateIsSoft = true;
                mIvSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_soft);
                setEmojiPanelVisibility(VISIBLE);
                hideSoftKeyBoard();
                changeEmojiPanelParams(mKeyBoardHeight);
                // Read before the container is made visible, so the slide-in plays only when the
                // container actually appears, not when it already held the keyboard's space.
                final boolean wasGone = (mLayoutEmojiPanel.getVisibility() == GONE);
                mLayoutEmojiPanel.setVisibility(VISIBLE);
                if(wasGone) {
                    showOrHideAnimation(true);
                }
            } else {
                setEmojiPanelVisibility(GONE);
                showSoftKeyBoard();
            }
        });

        /**
         * 添加键盘监听
         */
        addOnSoftKeyBoardVisibleListener(AppUtils.getActivity(getContext()), this);
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }


    /**
     * Empty handler: binding a click makes that view clickable, so taps on it stop there.
     */
    @OnClick({2131362855})
    void onEmptyClick() {
    }

    @OnClick(R.id.tv_send)
    void onClickSend() {
        // The editable itself is handed to the listener, and the text is not cleared here.
        if(!TextUtils.isEmpty(mEditText.getText())) {
            if(mSendEventListener != null) {
                mSendEventListener.onSend(mEditText.getText());
            }
        }
    }

    /**
     * Keyboard visibility seen at the last layout pass; the layout listener calls back only when
     * this changes, and showSoftKeyBoard returns early while it is true.
     */
    boolean isVisibleForLast = false;

    //软键盘显示中或输入面板可见时视为正在显示
    public boolean isShowing() {
        return isKeyBoardShow || mInputPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * When true, a keyboard close that leaves mEmojiPanel gone dismisses the whole bar; when false
     * only the panel container is hidden and the input row stays.
     */
    boolean noOnlyVisibleInputBoard;

    public void setNoOnlyVisibleInputBoard(boolean val) {
        noOnlyVisibleInputBoard = val;
    }

    public int getKeyBoardHeight() {
        return mKeyBoardHeight;
    }

    /**
     * Returns true when a back press was used to dismiss the bar, false when nothing was showing.
     */
    public boolean handleBack() {
        if(isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    //EditText获取焦点并显示软键盘
    private void showSoftKeyBoard() {
        if(isVisibleForLast) return;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null && mEditText != null) {
            // Focus and showSoftInput run 100 ms later on the main looper; the container resize
            // runs at 200 ms and reads mKeyBoardHeight at that moment, which onSoftKeyBoardState
            // may have updated by then.
            Handler h = new Handler(Looper.getMainLooper());
            //输入框获取焦点，并显示软键盘
            h.postDelayed(() -> {
                mEditText.requestFocus();
                //调用软键盘
                imm.showSoftInput(mEditText, 0);
            }, 100);

            h.postDelayed(() -> {
                changeEmojiPanelParams(mKeyBoardHeight);
            }, 200);
        }
    }

    @Override
    public void onSoftKeyBoardState(boolean isKeyBoardShow, int keyboardHeight, int screenHeight) {
        this.isKeyBoardShow = isKeyBoardShow;
        if(this.isKeyBoardShow) {
            //切换状态为显示软键盘
            switchStateIsSoft = false;
            mIvSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_emoji);

            if(mKeyBoardHeight != keyboardHeight) {
                mKeyBoardHeight = keyboardHeight;
                ShareUtils.get().put(KEY_KEYBOARD_HEIGHT, mKeyBoardHeight);
            }
            setEmojiPanelVisibility(GONE);
            mLayoutEmojiPanel.setVisibility(VISIBLE);
            changeEmojiPanelParams(keyboardHeight);
        }

        // Returns on show, and on hide while mEmojiPanel is still visible, as after switching to
        // emoji; only a close with the panel gone collapses anything.
        if(this.isKeyBoardShow || mEmojiPanel.getVisibility() != View.GONE) {
            return;
        }

        //隐藏键盘
        if(noOnlyVisibleInputBoard) {
            dismiss();
        } else {
            mLayoutEmojiPanel.setVisibility(GONE);
        }
    }

    /**
     * Changes the container's children, not the container, so it can keep reserving the keyboard's
     * height while empty.
     */
    void setEmojiPanelVisibility(int visibility) {
        for(int i = 0; i < mLayoutEmojiPanel.getChildCount(); ++i) {
            mLayoutEmojiPanel.getChildAt(i).setVisibility(visibility);
        }
    }

    // 当前软件盘的显示状态，默认没有显示
    private boolean isKeyBoardShow;

    /**
     * 隐藏输入法
     */
    private void hideSoftKeyBoard() {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏输入法
        if(imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Writes the height only when it differs, avoiding a needless relayout; a height of 0
     * collapses the container. The cast needs the container's parent to be a LinearLayout.
     */
    private void changeEmojiPanelParams(int height) {
        if(mLayoutEmojiPanel != null) {
            LayoutParams layoutParams = (LayoutParams) mLayoutEmojiPanel.getLayoutParams();
            if(layoutParams.height != height) {
                layoutParams.height = height;
                mLayoutEmojiPanel.setLayoutParams(layoutParams);
            }
        }
    }

    DeviceRuntime deviceRuntime;

    /**
     * Only computes and logs values: it registers nothing and changes no state apart from creating
     * deviceRuntime once. For example, a real height of 2400, a height without system UI of 1500
     * and system bars of 80 plus 120 give 2400 - 1500 - 200 = 700, and 1500 / 2400 = 0.625 < 0.8
     * logs visible as true.
     */
    public void addOnSoftKeyBoardVisibleListener2(Activity activity) {
        if(deviceRuntime == null) deviceRuntime = new DeviceRuntime(activity, activity.getWindow());

        Window window = activity.getWindow();
        int dHeight = PanelUtils.getScreenRealHeight(window);
        int cHeight = PanelUtils.getScreenHeightWithoutSystemUI(window);

        DeviceInfo deviceInfo = deviceRuntime.getDeviceInfoByOrientation(true);

        int curStatusHeight = getCurrentStatusBarHeight(deviceInfo);
        int cusNavigationHeight = getCurrentNavigationHeight(deviceRuntime, deviceInfo);

        int androidQCompatNavH = getAndroidQNavHIfNavIsInvisible(deviceRuntime, window);


        Timber.tag(TAG).e("addListener2 screenHeight[%s] contentHeight[%s] curStatusHeight[%s] cusNavigationHeight[%s] androidQCompatNavH[%s] ",
                dHeight, dHeight, curStatusHeight, cusNavigationHeight, androidQCompatNavH);

        int systemUIHeight = curStatusHeight + cusNavigationHeight + androidQCompatNavH;

        int keyboardHeight = dHeight - cHeight - systemUIHeight;

        int realHeight = keyboardHeight + androidQCompatNavH;

        Timber.tag(TAG).e("addListener2 %s ", deviceInfo);

        Timber.tag(TAG).e("addListener2 %s ", deviceRuntime);

        boolean visible = ((double) cHeight / dHeight) < 0.8;

        Timber.tag(TAG).e("addListener2 systemUIHeight[%s] keyboardHeight[%s] realHeight[%s] visible %b", systemUIHeight, keyboardHeight, realHeight, visible);
    }

    private int getAndroidQNavHIfNavIsInvisible(DeviceRuntime deviceRuntime, Window window) {
        // Returns the stable bottom inset only when the navigation bar is reported hidden, the API
        // level is at least O and the window lays out behind the navigation bar; otherwise 0.
        if(!deviceRuntime.isNavigationBarShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PanelUtils.hasSystemUIFlag(window, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)) {
            View decorView = window.getDecorView();
            return decorView.getRootView().getRootWindowInsets().getStableInsetBottom();
        }
        return 0;
    }

    private int getCurrentNavigationHeight(DeviceRuntime deviceRuntime, DeviceInfo deviceInfo) {
        if(deviceRuntime.isNavigationBarShow) {
            return deviceInfo.getCurrentNavigationBarHeightWhenVisible(deviceRuntime.isPortrait, deviceRuntime.isPad);
        }
        return 0;
    }

    private int getCurrentStatusBarHeight(DeviceInfo deviceInfo) {
        return deviceInfo.statusBarH;
    }


    /**
     * Reused on every layout pass instead of allocating a new rectangle each time.
     */
    Rect globalRect = new Rect();
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * On each layout pass: with a root height of 2400 and a visible frame from 80 to 1500, the
     * content height is 1420 and the keyboard height 900, minus the navigation bar height (say
     * 120, giving 780) when that bar shows. 1420 divided by the decor height of 2400 is about
     * 0.59, under 0.8, so the keyboard counts as visible.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity activity, OnKeyBoardStateListener listener)
    {
        final View decorView = activity.getWindow().getDecorView();
        mDecorView = decorView;
        mGlobalLayoutListener = () -> {
            globalRect.setEmpty();
            decorView.getWindowVisibleDisplayFrame(globalRect);
            int contentHeight = globalRect.bottom - globalRect.top;
            int screenHeight = decorView.getHeight();
            int keyboardHeight = decorView.getRootView().getHeight() - globalRect.bottom;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && PanelUtils.isNavigationBarShow(activity, activity.getWindow())){
                keyboardHeight -= getSoftButtonHeight(activity);
            }
            boolean visible = ((double)contentHeight / screenHeight) < 0.8;

            if (visible != isVisibleForLast)
            {
                // The listener fires only when visibility changes; the third argument is the
                // content height minus the dp_82 dimension.
                listener.onSoftKeyBoardState(visible, keyboardHeight, contentHeight - getResources().getDimensionPixelSize(R.dimen.dp_82));
            }
            // Updated on every pass, even without a change, so the next comparison uses the latest
            // state.
            isVisibleForLast = visible;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        // Remove-then-add keeps the listener from being registered twice when this follows the
        // registration done in the constructor.
        super.onAttachedToWindow();
        if(mDecorView != null && mGlobalLayoutListener != null) {
            ViewTreeObserver vto = mDecorView.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            vto.addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener stops detached views from receiving layout passes from the decor
        // view.
        if(mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    public int getSoftButtonHeight(Activity activity) {
        return ImmersionBar.getNavigationBarHeight(activity);
    }

    /**发布状态的事件监听*/
    public void setOnKeyboardSendEventListener(OnKeyboardSendEventListener publishEventListener) {
        this.mSendEventListener = publishEventListener;
        // Clears the text each time a listener is set, including the null passed by dismiss.
        mEditText.getText().clear();
    }

    /**
     * Slides the container and input row vertically by one parent height over 200 ms: from below
     * into place when showing, from place to below when hiding.
     */
    private void showOrHideAnimation(boolean show) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0,
                Animation.RELATIVE_TO_PARENT,
                0,
                Animation.RELATIVE_TO_PARENT,
                show ? 1 : 0,
                Animation.RELATIVE_TO_PARENT,
                show ? 0 : 1);
        anim.setDuration(200);
        mLayoutEmojiPanel.startAnimation(anim);
        mInputPanel.startAnimation(anim);
    }


    // 切换按钮当前是否为显示表情面板状态
    boolean switchStateIsSoft = false;

    /**
     * wasGone is read before any visibility change, so the slide plays only when the bar was
     * closed; panel children keep their current visibility, and the keyboard is then requested.
     */
    public void showEmojiPanel() {
        final boolean wasGone = !isShowing();
        if(mLayoutEmojiPanel != null) {
            mLayoutEmojiPanel.setVisibility(VISIBLE);
            mInputPanel.setVisibility(VISIBLE);
        }
        if(wasGone) {
            showOrHideAnimation(true);
        }
        showSoftKeyBoard();
    }

    /**
     * Restores the closed state: clears hint, listener and text, slides out if the container was
     * showing, hides both panels, returns the switch to keyboard mode and hides the keyboard.
     */
    public void dismiss() {
        setHint(null);
        setOnKeyboardSendEventListener(null);
        if(mLayoutEmojiPanel.getVisibility() == View.VISIBLE) {
            showOrHideAnimation(false);
        }
        mInputPanel.setVisibility(GONE);
        mLayoutEmojiPanel.setVisibility(GONE);
        switchStateIsSoft = false;
        mIvSwitch.setImageResource(R.mipmap.cycle_icon_keyboard_emoji);
        hideSoftKeyBoard();
    }

}
