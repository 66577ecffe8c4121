/*
 * Shows a modal dialog with a captcha image decoded from a base64 data URL and a hidden EditText,
 * capped at four characters, whose text is mirrored into four character slots. Each edit rebuilds
 * codeString and redraws the slots, with a blinking marker on the first empty one. On the fourth
 * character the dialog locks input, calls VerifyDialogListener.onOver and shows a spinner. The
 * caller then answers with updataError, updatePicUrl or initUI. Tapping the image asks the
 * listener for a new one through onReset. The animator and verifyIng flag are shared state that
 * dismiss and the dismiss listener clean up.
 */
package com.lanbetix.mobile.modules.selfauth.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.widget.dialog.BaseDialog;

public class VerifyCodeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * base64ToBitmap decodes only strings that start with this prefix, and strips it before
     * decoding.
     */
    final String HEAD_URL = "data:image/jpeg;base64,";
    private Context context;
    /**
     * 验证码跟踪器
     */
    private TextView[] tvArray = new TextView[4];
    /**
     * Parallel to tvArray: index i in each array belongs to the same character slot.
     */
    private View[] lineArray = new View[4];
    private View[] selectionArray = new View[4];
    private ImageView ivVerrifyCode;
    public TextView tvErrorTip;
    private TextView tvLoadingTip;
    public ImageView ivLoading;
    public ImageView ivClose;

    /**
     * Mirrors the EditText contents; it is emptied and refilled on every text change rather than
     * edited in place.
     */
    public StringBuffer codeString = new StringBuffer();
    private EditText mEtCode;
    private int[] tvIds = {R.id.dialog_graph_tv_1, R.id.dialog_graph_tv_2, R.id.dialog_graph_tv_3, R.id.dialog_graph_tv_4};
    private int[] selectionIds = {R.id.dialog_view_selection_1, R.id.dialog_view_selection_2, R.id.dialog_view_selection_3, R.id.dialog_view_selection_4};
    private int[] lineIds = {R.id.dialog_graph_view_1, R.id.dialog_graph_view_2, R.id.dialog_graph_view_3, R.id.dialog_graph_view_4};

    public VerifyDialogListener listener;
    /**
     * While true, the second input filter replaces typed text with "", so the code cannot change
     * during verification; updataError and dismiss set it back to false.
     */
    public boolean verifyIng = false;
    /**
     * 图形码 base64 数据
     */
    String url;
    /**
     * 验证码监听
     */
    public interface VerifyDialogListener{
        void onOver(String code);
        void onClose();
        void onReset();
    }

    /**
     * The one running blink animator; only one slot blinks at a time, and showSelectionIndex
     * records which slot owns it.
     */
    ObjectAnimator mSelectionAnimator;
    public VerifyCodeDialog(Context context, String url) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.url = url;
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog_vertify_code, null));
        setConfig(context);
        initView();
        // The blink repeats forever, so it must be cancelled when the dialog closes or it keeps
        // running on the detached view.
        setOnDismissListener(dialog -> {
            if (mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }

        });
    }

    public void setGraphListener(VerifyDialogListener listener) {
        this.listener = listener;
    }

    public void initView() {
        //添加监听
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_vertify_code).setOnClickListener(this);
        findViewById(R.id.ll_vertify_code).setOnClickListener(this);
        //赋值组件
        ivVerrifyCode = findViewById(R.id.iv_vertify_code);
        tvErrorTip=findViewById(R.id.tv_error);
        ivLoading = findViewById(R.id.iv_loading);
        ivClose = findViewById(R.id.iv_close);
        tvLoadingTip = findViewById(R.id.tv_tip);
        mEtCode = findViewById(R.id.et_code);
        for (int i = 0; i < tvIds.length; i++){
            tvArray[i] = findViewById(tvIds[i]);
            lineArray[i] = findViewById(lineIds[i]);
            selectionArray[i] = findViewById(selectionIds[i]);
            // Every slot marker starts hidden; showSelection later makes one blink.
            selectionArray[i].setAlpha(0);
        }

        //登录框的过滤
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (verifyIng)
                    return "";
                else
                    return source;
            }
        }});

        //准备动态改变输入框组件
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (codeString == null) {
                    codeString = new StringBuffer();
                }

                codeString.delete(0, codeString.length());
                codeString.append(editable);

                //动态的变更
                updateTextView();

                //触发响应事件
                if (codeString.length() == 4) {
                    if (listener != null) {
                        verifyIng = true;
                        listener.onOver(codeString.toString());
                        updataVertifingUI(true);
                    }
                }
            }
        });
    }

    /**
     * 更新验证时候的界面
     * @param isIng 是否进行校验
     */
    public void updataVertifingUI(boolean isIng) {
        // true shows the busy state: close button hidden, image taps disabled, spinner shown,
        // error and tip hidden; false restores the controls and shows the error tip.
        if (isIng) {
            ivClose.setVisibility(View.GONE);
            ivVerrifyCode.setEnabled(false);
            ivLoading.setVisibility(View.VISIBLE);
            tvErrorTip.setVisibility(View.GONE);
            tvLoadingTip.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            ivVerrifyCode.setEnabled(true);
            ivLoading.setVisibility(View.GONE);
            tvErrorTip.setVisibility(View.VISIBLE);
            tvLoadingTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the idle state with no error tip; clearing the EditText also fires
     * afterTextChanged, and the explicit updateTextView redraws the slots either way.
     */
    public void initUI() {
        ivClose.setVisibility(View.VISIBLE);
        ivVerrifyCode.setEnabled(true);
        ivLoading.setVisibility(View.GONE);
        tvErrorTip.setVisibility(View.GONE);
        tvLoadingTip.setVisibility(View.VISIBLE);
        codeString.setLength(0);
        mEtCode.getText().clear();
        updateTextView();
    }

    /**
     * 动态更新TextContent内容
     */
    private void updateTextView() {
        // flag marks the first empty slot, which gets the blinking marker; filled slots and later
        // empty slots are cleared. For example, with codeString "12", slots 0 and 1 show
        // characters on green lines, slot 2 blinks and slot 3 is blank.
        boolean flag = true;
        for (int i = 0; i < tvArray.length; i++){
            if (i < codeString.length()) {
                tvArray[i].setText(String.valueOf(codeString.charAt(i)));
                if (context != null) {
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_green));
                }
                showSelection(i, true);
            } else {
                tvArray[i].setText("");
                if (flag) {
                    showSelection(i, false);
                    flag = false;
                } else {
                    showSelection(i, true);
                }
                if (context != null) {
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code));
                }
            }
        }

        // Any edit hides an error shown by updataError.
        if (tvErrorTip.getVisibility() == View.VISIBLE) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets clearing a different slot leave the current marker running; only clearing the owning
     * slot cancels the animator.
     */
    int showSelectionIndex = -1;
    private void showSelection(int position, boolean isClear) {
        // Positions outside 0..3 are ignored, e.g. show() passing 4 when all four characters are
        // entered.
        if (position < 0 || position > 3) {
            return;
        }

        if (isClear) {
            if (position == showSelectionIndex) {
                if (mSelectionAnimator != null) {
                    mSelectionAnimator.cancel();
                    mSelectionAnimator = null;
                }
            }

            selectionArray[position].setAlpha(0);
        } else {
            if (mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }

            // Fades 0 to 1 over 400 ms and back, forever, giving an 800 ms blink cycle.
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(selectionArray[position], "alpha", 0.0f, 1.0f);
            mAnimator.setDuration(400);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.start();

            showSelectionIndex = position;
            mSelectionAnimator = mAnimator;
        }
    }

    /**
     * Replaces the stored data URL and redraws the image at once, unlike the constructor, which
     * waits for show().
     */
    public void updatePicUrl(String url) {
        this.url = url;
        Bitmap bitmap = base64ToBitmap();
        ivVerrifyCode.setImageBitmap(bitmap);
    }

    /**
     * Clears the input, colours all four lines red, moves the marker to slot 0, shows the message,
     * re-enables the controls and vibrates for 200 ms.
     */
    public void updataError(String error) {
        verifyIng = false;
        //清空跟踪器
        if (codeString != null) {
            codeString.setLength(0);
            // Clearing fires afterTextChanged, which sets normal line colours and hides the error
            // tip, so the red loop and the tip text must come after this.
            mEtCode.getText().clear();
        }
        boolean flag = true;
        for (int i = 0; i < tvArray.length; i++){
            tvArray[i].setText("");
            if (context != null) {
                lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_red));
            }

            if (flag) {
                showSelection(i, false);
                flag = false;
            } else {
                showSelection(i, true);
            }
        }

        tvErrorTip.setText(error);
        // Passing false makes the error tip visible again after updateTextView hid it.
        updataVertifingUI(false);

        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }

    }

    /**
     * Clears the code and shows the busy state while a new image is fetched; verifyIng is left
     * unchanged.
     */
    public void updataReset() {
        if (codeString != null) {
            codeString.setLength(0);
            mEtCode.getText().clear();
        }
        updateTextView();
        updataVertifingUI(true);
    }

    @Override
    public void show() {
        super.show();
        // Posted with a 200 ms delay rather than called directly, so the keyboard request runs
        // after show() has returned.
        ivVerrifyCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.openSoftKeyboard(context, mEtCode);
            }
        }, 200);

        Bitmap bitmap = base64ToBitmap();

        ivVerrifyCode.setImageBitmap(bitmap);
        // Puts the blinking marker on the slot just after the last typed character.
        showSelection(codeString.length(), false);
    }
    /**
     * base64String->Bitmap
     */
    public Bitmap base64ToBitmap() {
        // An empty URL or one without the prefix is not decoded; a 1x1 gray bitmap is returned
        // instead.
        if (TextUtils.isEmpty(url) || !url.startsWith(HEAD_URL)) {//防止为空 and有的图片前面没有头data:image/jpeg;base64,
            Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(context.getResources().getColor(R.color.gray_666));
            return placeholder;
        }

        Bitmap bitmap;
        String data = url;
        if (url.startsWith(HEAD_URL)) //去掉头data:image/jpeg;base64,
            data = url.substring(url.indexOf(HEAD_URL) + HEAD_URL.length(), url.length());
        byte[] bitmapArray;
        // Base64.decode throws IllegalArgumentException on malformed input, and
        // BitmapFactory.decodeByteArray returns null for bytes that are not an image.
        bitmapArray = Base64.decode(data, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
        return bitmap;
    }


    /**
     * Centres the dialog, sets its window animation and asks for wrap-content size, since -2 is
     * WindowManager.LayoutParams.WRAP_CONTENT.
     */
    protected void setConfig(Context context) {
        //获得dialog的window窗口
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnim);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口出现的位置 居中
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(context.getApplicationContext().WINDOW_SERVICE);
        lp.x = 0;
        lp.y = 0;
        //设置窗口宽高为包裹内容
        lp.width = -2;
        lp.height = -2;

        // The back key can still close the dialog, though the constructor blocks closing by
        // touching outside.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_vertify_code:
                // A new image is requested, and the busy state shown, only when a listener is set.
                if (listener != null) {
                    listener.onReset();
                    updataReset();
                }
                break;
            case R.id.ll_vertify_code:
                // Posted to the view's queue so the keyboard request runs after the current click
                // has been handled.
                ivVerrifyCode.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodUtils.openSoftKeyboard(context, mEtCode);
                    }
                });
                break;
        }

    }

    /**
     *  取消dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Unlocks the input filter so a later show() accepts typing again.
        verifyIng = false;
        if (listener != null) {
            this.codeString.setLength(0);
            mEtCode.getText().clear();
        }
        // Drops the captcha image so a later show() redraws it from url.
        ivVerrifyCode.setImageBitmap(null);
    }
}
