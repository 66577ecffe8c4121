/*
 * Shows a four-digit image-code prompt: a hidden EditText collects the input and mirrors it into
 * four TextViews with coloured underlines and a blinking cursor. When the fourth character
 * arrives, afterTextChanged sets verifyIng, hands the code to VertifyDialogListener.onOver and
 * switches to a loading state. The host then answers with updataError, updatePicUrl, initUI or
 * updataReset. The code image comes from a "data:image/jpeg;base64," URL decoded by
 * base64ToBitmap. At most one ObjectAnimator runs at a time, and it is cancelled on dismiss.
 */
package com.lanbetix.mobile.modules.login.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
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
import com.lanbetix.mobile.utils.DeviceUtils;

public class VertifyCodeDialog extends Dialog implements View.OnClickListener {
    final String HEAD_URL = "data:image/jpeg;base64,";
    public VertifyDialogListener listener;

    private ImageView ivVerrifyCode;
    public ImageView ivLoading;
    public ImageView ivClose;
    private TextView tvLoadingTip;
    public TextView tvErrorTip;
    private EditText mEtCode;

    /**
     * Parallel arrays indexed 0 to 3, filled in initView from the matching id arrays;
     * showSelection's range check relies on this size of four.
     */
    private TextView[] tvArray = new TextView[4];
    private View[] lineArray = new View[4];
    private View[] selectionArray = new View[4];

    private int[] tvIds = new int[]{R.id.dialog_graph_tv_1, R.id.dialog_graph_tv_2,
            R.id.dialog_graph_tv_3, R.id.dialog_graph_tv_4};

    private int[] selectionIds = new int[]{R.id.dialog_view_selection_1, R.id.dialog_view_selection_2,
            R.id.dialog_view_selection_3, R.id.dialog_view_selection_4};

    private int[] lineIds = new int[]{R.id.dialog_graph_view_1, R.id.dialog_graph_view_2,
            R.id.dialog_graph_view_3, R.id.dialog_graph_view_4};

    /**
     * Mirrors the EditText contents and is rebuilt in full on every text change.
     */
    public StringBuffer codeString = new StringBuffer();
    /**
     * While true, the input filter rejects typed characters; updataError and dismiss set it back
     * to false.
     */
    public boolean verifyIng = false;
    String url;//验证码图片url
    private Context context;

    public void setGraphListener(VertifyDialogListener listener) {
        this.listener = listener;
    }

    public VertifyCodeDialog(Context context, String url) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.url = url;
        setCanceledOnTouchOutside(false);
        View mDialogView = LayoutInflater.from(context).inflate(R.layout.login_dialog_vertify_code, null);
        setContentView(mDialogView);
        setConfig(context);
        initView();

        // The cursor animator repeats forever, so it is cancelled on dismiss or it would keep
        // running after the dialog is gone.
        setOnDismissListener((di) -> {
            if (mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }
        });
    }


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
            selectionArray[i].setAlpha(0.0f);
        }


        // LengthFilter caps input at four characters; the second filter returns an empty string
        // for insertions while verifying, though a deletion, whose source is already empty, still
        // goes through.
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                return verifyIng ? "" : source;
            }

        }});

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change triggers the check below, so any change that leaves exactly four
                // characters calls onOver again; with no listener, nothing happens at four.
                if (codeString == null) {
                    codeString = new StringBuffer();
                }
                codeString.delete(0, codeString.length());
                codeString.append(editable);
                updateTextView();
                if (codeString.length() == 4 && listener != null) {
                    verifyIng = true;
                    listener.onOver(codeString.toString());
                    updataVertifingUI(true);
                }
            }
        });
    }

    /**
     * 更新验证请求时的ui
     */
    public void updataVertifingUI(boolean vertifing) {
        // True hides close, disables tapping the image and shows the spinner; false restores them
        // and also shows the error tip.
        if (vertifing) {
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
     * 页面初始化的样式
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
     * With "12" entered, slots 0 and 1 show their characters over green lines, slot 2 gets the
     * blinking cursor and slot 3 stays blank; with four characters no slot blinks.
     */
    private void updateTextView() {
        boolean hasUpdate = true;
        for (int i = 0; i < tvArray.length; i++) {
            if (i < codeString.length()) {
                tvArray[i].setText(String.valueOf(codeString.charAt(i)));
                if (context != null) {
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_green));
                }
                showSelection(i, true);
            } else {
                tvArray[i].setText("");
                // Only the first empty slot gets the animated cursor, since showSelection with
                // false starts the animation and with true hides it.
                if (hasUpdate) {
                    showSelection(i, false);
                    hasUpdate = false;
                } else {
                    showSelection(i, true);
                }
                if (context != null) {
                    lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code));
                }
            }
        }
        // Any typing clears a visible error message.
        if (tvErrorTip.getVisibility() == View.VISIBLE) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    ObjectAnimator mSelectionAnimator;
    int showSelectionIndex = -1;

    /**
     * Indexes outside 0 to 3 are ignored, so show() with a full four-character code passes 4 and
     * changes nothing.
     */
    private void showSelection(int index, boolean show) {
        if (index < 0 || index > 3) {
            return;
        }
        if (show) {
            // The running animator is stopped only when it belongs to this slot, so hiding another
            // slot leaves the cursor blinking.
            if (index == showSelectionIndex && mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }
            selectionArray[index].setAlpha(0.0f);
        } else {
            // Cancelling first keeps at most one animator alive; the new one pulses alpha 0 to 1
            // and back every 400 ms until cancelled.
            if (mSelectionAnimator != null) {
                mSelectionAnimator.cancel();
                mSelectionAnimator = null;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(selectionArray[index], "alpha", 0f, 1f);
            animator.setDuration(400);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            showSelectionIndex = index;
            mSelectionAnimator = animator;
        }
    }


    /**
     * 更新验证码
     */
    public void updatePicUrl(String url) {
        // The new image is decoded at once, in addition to the decode done by show().
        this.url = url;
        ivVerrifyCode.setImageBitmap(base64ToBitmap());
    }

    /**
     * 验证失败处理
     */
    public void updataError(String errorMsg) {
        // Clearing the EditText runs afterTextChanged, which repaints grey lines and hides the
        // error tip; the loop below then repaints red, and updataVertifingUI(false) shows the tip
        // again, so this order keeps the error visible.
        verifyIng = false;
        if (codeString != null) {
            codeString.setLength(0);
            mEtCode.getText().clear();
        }
        boolean hasUpdate = true;
        for (int i = 0; i < tvArray.length; i++) {
            tvArray[i].setText("");
            if (context != null) {
                lineArray[i].setBackgroundColor(context.getResources().getColor(R.color.login_dialog_code_line_red));
            }
            if (hasUpdate) {
                showSelection(i, false);
                hasUpdate = false;
            } else {
                showSelection(i, true);
            }
        }
        tvErrorTip.setText(errorMsg);
        updataVertifingUI(false);
        if (context != null) {
            // Vibrates for 200 ms as feedback for the failed code.
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(200);
        }
    }

    /**
     * 重置
     */
    public void updataReset() {
        // Unlike updataError, verifyIng is not reset here, so typing stays blocked until the host
        // calls updataError or dismiss.
        if (codeString != null) {
            codeString.setLength(0);
            mEtCode.getText().clear();
        }
        updateTextView();
        // Shows the loading state while a new image is expected through updatePicUrl.
        updataVertifingUI(true);
    }

    @Override
    public void show() {
        super.show();
        // Posting defers the keyboard toggle until after the show call has laid out the view.
        ivVerrifyCode.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.toogleSoftKeyboard(context, ivVerrifyCode);
            }
        });
        ivVerrifyCode.setImageBitmap(base64ToBitmap());
        // Starts the cursor at the next empty slot, which is slot 0 for an empty code.
        showSelection(codeString.length(), false);
    }

    /**
     * 将返回的图片base64数据解析为bit
     * <p>
     * base64 图形识别数据处理
     * byte 图片base64格式 String-->byte-->Bitmap
     */

    public Bitmap base64ToBitmap() {
        if (TextUtils.isEmpty(url) || !url.startsWith(HEAD_URL)) {
            // Anything that is not a JPEG data URL falls back to a bitmap filled with R.color.gray_666.
            Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(context.getResources().getColor(R.color.gray_666));
            return placeholder;
        }
        String data = url;
        if (url.startsWith(HEAD_URL)) {
            // The bare payload is taken into a local copy, so url keeps its prefix and every call
            // decodes it.
            data = url.substring(url.indexOf(HEAD_URL) + HEAD_URL.length(), url.length());
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
        // returns null for bytes it cannot decode.
        byte[] ba = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(ba, 0, ba.length);
    }

    protected void setConfig(Context mContext) {
        // Centers the dialog and sizes it to its content, using the BottomDialogAnim style for its
        // window animations.
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager manager = (WindowManager) mContext.getApplicationContext().getSystemService(mContext.getApplicationContext().WINDOW_SERVICE);
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        // The close button notifies the listener before dismissing; tapping the code area only
        // toggles the keyboard.
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.ll_vertify_code:
                ivVerrifyCode.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUtils.toogleSoftKeyboard(context, ivVerrifyCode);
                    }
                });

                break;
            // The image tap asks the host for a new code and shows the loading state, but only
            // when a listener is set.
            case R.id.iv_vertify_code:
                if (listener != null) {
                    listener.onReset();
                    updataReset();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        verifyIng = false;
        // The input is cleared only when a listener is set; verifyIng is reset in either case, so
        // a reopened dialog accepts typing.
        if (listener != null) {
            codeString.setLength(0);
            mEtCode.getText().clear();
        }
        // Drops the decoded bitmap; show() decodes it again from url.
        ivVerrifyCode.setImageBitmap(null);
    }

    /**
     * 图形验证对话框回调
     */
    public interface VertifyDialogListener {
        void onClose();

        void onReset();

        /**
         * Receives the four-character code once the last digit is typed, and the dialog is then in
         * the verifying state.
         */
        void onOver(String codeStrBuff);
    }

}
