/*
 * Shows a four-character image captcha dialog. A hidden EditText capped at four characters
 * collects input; every change is copied into codeString and redrawn as four character boxes with
 * underline colours and a blinking marker on the first empty box. At four characters, if a
 * listener is set, input is locked through verifyIng, onOver gets the code and the dialog switches
 * to its loading state. The caller then answers with updataError, initUI or updatePicUrl. The
 * captcha image is a base64 data URL decoded on show and on updatePicUrl, and at most one blinking
 * animator lives at a time in mSelectionAnimator.
 */
package com.lanbetix.mobile.business.verifycode;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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

public class BshVerifyCodeDialog extends BaseDialog implements View.OnClickListener {
    final String HEAD_URL = "data:image/jpeg;base64,";
    private Context context;

    private ImageView ivVerrifyCode;
    public TextView tvErrorTip;//错误文案提示
    public ImageView ivLoading;
    public ImageView ivClose;

    /**
     * Slot i in these three arrays is bound in initView from the same index of tvIds, lineIds and
     * selectionIds.
     */
    private TextView[] tvArray = new TextView[4];
    private View[] lineArray = new View[4];
    private View[] selectionArray = new View[4];
    private TextView tvLoadingTip;
    private int[] tvIds;
    private int[] selectionIds;
    private int[] lineIds;
    private EditText mEtCode;

    public StringBuffer codeString = new StringBuffer();
    public VerifyDialogListener listener;
    public boolean verifyIng = false;
    /**
     * Slot that owns mSelectionAnimator; -1 before any marker has blinked.
     */
    int showSelectionIndex = -1;
    ObjectAnimator mSelectionAnimator;

    public BshVerifyCodeDialog(final Context context, String url) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.url = url;
        this.setCanceledOnTouchOutside(false);
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog_vertify_code, null));
        setConfig(context);
        initView();

        // The blink animator repeats forever, so it is cancelled when the dialog closes.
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

    String url;

    {
        // This initializer runs before the constructor body, so the id arrays exist when the
        // constructor calls initView.
        tvIds = new int[]{R.id.dialog_graph_tv_1, R.id.dialog_graph_tv_2, R.id.dialog_graph_tv_3, R.id.dialog_graph_tv_4};
        selectionIds = new int[]{R.id.dialog_view_selection_1, R.id.dialog_view_selection_2, R.id.dialog_view_selection_3, R.id.dialog_view_selection_4};
        lineIds = new int[]{R.id.dialog_graph_view_1, R.id.dialog_graph_view_2, R.id.dialog_graph_view_3, R.id.dialog_graph_view_4};
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_vertify_code).setOnClickListener(this);
        findViewById(R.id.ll_vertify_code).setOnClickListener(this);

        ivVerrifyCode = findViewById(R.id.iv_vertify_code);
        tvErrorTip = findViewById(R.id.tv_error);
        ivLoading = findViewById(R.id.iv_loading);
        ivClose = findViewById(R.id.iv_close);
        tvLoadingTip = findViewById(R.id.tv_tip);
        mEtCode = findViewById(R.id.et_code);

        for (int i = 0; i < tvIds.length; i++) {
            tvArray[i] = findViewById(tvIds[i]);
            lineArray[i] = findViewById(lineIds[i]);
            selectionArray[i] = findViewById(selectionIds[i]);
            // Every marker starts invisible; only showSelection makes one blink.
            selectionArray[i].setAlpha(0f);
        }

        // The length filter caps input at four characters; the second filter returns "" for any
        // insertion while verifyIng is true, dropping typed characters, while deletions still go
        // through because their source is already empty.
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (verifyIng)
                    return "";
                return source;
            }
        }});
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (codeString == null)
                    codeString = new StringBuffer();
                // Replaces the whole buffer with the current text, so codeString always equals the
                // EditText contents.
                codeString.delete(0, codeString.length());
                codeString.append(s);
                updateTextView();
                // Without a listener a full code triggers nothing and verifyIng stays false.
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
     * 刷新界面
     *
     * @param isVerifing
     */
    public void updataVertifingUI(boolean isVerifing) {
        // true hides close and error, disables taps on the image and shows the spinner; false
        // reverses this and shows the error text.
        if (isVerifing) {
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
     * Returns to the idle state with empty input; unlike updataVertifingUI(false), the error text
     * stays hidden.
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
     * Example: codeString "12" shows 1 and 2 on green lines with hidden markers, blinks the marker
     * in slot 2, and leaves slot 3 empty on a grey line with its marker hidden.
     */
    private void updateTextView() {
        boolean showSelection = false;
        for (int i = 0; i < tvArray.length; i++) {
            if (i < codeString.length()) {
                tvArray[i].setText(String.valueOf(codeString.charAt(i)));
                if (context != null)
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_green));
                showSelection(i, true);
            } else {
                tvArray[i].setText("");
                if (!showSelection) {
                    showSelection(i, false);
                    showSelection = true;
                } else {
                    showSelection(i, true);
                }
                if (context != null)
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code));
            }
        }
        // Any edit hides an error tip but keeps its space in the layout.
        if (tvErrorTip.getVisibility() == View.VISIBLE)
            tvErrorTip.setVisibility(View.INVISIBLE);
    }

    /**
     * hide true hides slot i; any index outside 0..3 is ignored, so show() with four characters
     * starts nothing.
     */
    private void showSelection(int i, boolean hide) {
        if (i < 0 || i > 3) return;
        if (hide) {
            // Only the slot that owns the animator cancels it, so hiding other slots leaves the
            // blink running.
            if (i == showSelectionIndex && mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }
            selectionArray[i].setAlpha(0f);
        } else {
            if (mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }
            // Alpha goes 0 to 1 in 400 ms and back, repeating forever, which makes the marker
            // blink.
            ObjectAnimator mAnim = ObjectAnimator.ofFloat(selectionArray[i], "alpha", 0f, 1f);
            mAnim.setDuration(400);
            mAnim.setRepeatMode(ValueAnimator.REVERSE);
            mAnim.setRepeatCount(ValueAnimator.INFINITE);
            mAnim.start();
            showSelectionIndex = i;
            mSelectionAnimator = mAnim;
        }
    }

    /**
     * 更新图形验证码地址
     *
     * @param url
     */
    public void updatePicUrl(String url) {
        this.url = url;
        // The new image is decoded and shown at once, not waiting for the next show().
        ivVerrifyCode.setImageBitmap(base64ToBitmap());
    }

    /**
     * 验证失败后更新错误提示
     */
    public void updataError(String tip) {
        // Input is unlocked first so the clear below and later typing are not dropped by the
        // filter.
        verifyIng = false;
        if (codeString != null) {
            codeString.setLength(0);
            // Clearing fires afterTextChanged, which draws default colours and hides the error, so
            // the red lines and the tip set after this must come later.
            mEtCode.getText().clear();
        }
        boolean showSelection = false;
        for (int i = 0; i < tvArray.length; i++) {
            tvArray[i].setText("");
            if (context != null)
                lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_red));
            if (!showSelection) {
                showSelection(i, false);
                showSelection = true;
            } else {
                showSelection(i, true);
            }
        }
        tvErrorTip.setText(tip);
        updataVertifingUI(false);
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms to signal the failed code.
            vibrator.vibrate(200);
        }
    }

    /**
     * Empties the input and puts the dialog in its loading state; verifyIng is left unchanged.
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
        // The keyboard opens 200 ms after the dialog appears, posted through the image view.
        ivVerrifyCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.openSoftKeyboard(context, mEtCode);
            }
        }, 200);
        ivVerrifyCode.setImageBitmap(base64ToBitmap());
        // Starts the blink on the first empty slot.
        showSelection(codeString.length(), false);
    }

    /**
     * Strips the "data:image/jpeg;base64," prefix and decodes the bare payload. url keeps its
     * prefix, so a second call without updatePicUrl decodes the same image again.
     */
    public Bitmap base64ToBitmap() {
        // An empty url or one without the prefix yields a 1x1 bitmap filled with the gray_666
        // colour.
        if (!TextUtils.isEmpty(url) && url.startsWith(HEAD_URL)) {
            String data = url;
            if (data.startsWith(HEAD_URL))
                data = data.substring(data.indexOf(HEAD_URL) + HEAD_URL.length(), data.length());

            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null when the bytes are not an image.
            byte[] bitmapArray = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } else {
            Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(context.getResources().getColor(R.color.gray_666));
            return placeholder;
        }
    }

    /**
     * Centres the dialog, sets its window animation and makes it cancelable; touches outside stay
     * ignored because the constructor turned that off.
     */
    protected void setConfig(Context context) {
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.BottomDialogAnim);//设置对话框弹出动画
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);//设置对话框gravity
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(context.getApplicationContext().WINDOW_SERVICE);

        lp.x = 0; //设置x坐标
        lp.y = 0; //设置y坐标
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setCancelable(true);//设置对话框是否可取消
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null)
                    listener.onClose();
                dismiss();
                break;
            case R.id.iv_vertify_code:
                // Refreshing by tapping the image needs a listener, and it is inactive while
                // verifying because the image view is disabled then.
                if (listener != null) {
                    listener.onReset();
                    updataReset();
                }
                break;
            case R.id.ll_vertify_code:
                // Posted so the keyboard opens after the current click has been handled.
                ivVerrifyCode.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodUtils.openSoftKeyboard(context, mEtCode);
                    }
                });
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting here lets a dialog shown again accept input; the image is dropped, and show()
        // decodes url again.
        verifyIng = false;
        if (listener != null) {
            codeString.setLength(0);
            mEtCode.getText().clear();
        }
        ivVerrifyCode.setImageBitmap(null);
    }

    /**
     * 图形验证码点击事件
     */
    public interface VerifyDialogListener {
        void onClose();

        void onReset();

        /**
         * Receives the four characters held in codeString.
         */
        void onOver(String scaleId);
    }
}
