/*
 * A full-width dialog anchored to the bottom of the screen that collects a password, or other text
 * per the chosen input type, for the network named in its title, and passes the trimmed text to a
 * CallbackListener. Both constructors inflate the layout and run initView, which finds the views
 * and wires them together. The checkbox switches masking on and off, and a text watcher keeps the
 * button's selected state in step with whether text is present. The keyboard's Done action clicks
 * the button, which ignores blank input. The delete icon notifies the dismiss listener and then
 * closes the dialog.
 */
package com.cytebex.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytebex.smarthome.R;

public class BottomDialog extends Dialog {
    private EditText editText;
    private CheckBox cbSeePwd;
    private Button button;
    private CallbackListener listener;
    private CallOnDismissListener dismissListener;
    private TextView tvWifiName;
    private String wifiName;
    private ImageView ivDelete;
    /**
     * Default input type is text with the password variation; the two-argument constructor
     * replaces it before initView applies it.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    /**
     * tvWifiName is found during construction, so the title shows at once and any typed password
     * is cleared whenever the title changes.
     */
    public void setTitleName(String wifiName) {
        this.wifiName = wifiName;
        if (tvWifiName != null) {
            editText.setText("");
            tvWifiName.setText(this.wifiName);
        }
    }

    /**
     * A null hint is ignored, so the layout's own hint stays.
     */
    public void setEditHintText(String hint) {
        if (hint != null) {
            editText.setHint(hint);
        }
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.listener = callbackListener;
    }

    public void setDismissListener(CallOnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public BottomDialog(Context context) {
        super(context, R.style.baseDialog);
        setContentView(R.layout.dialog_common_pwd);
        initView();
    }

    public BottomDialog(Context context, int inputType) {
        super(context, R.style.baseDialog);
        // Must be assigned before initView, which reads inputType when configuring the EditText.
        this.inputType = inputType;
        setContentView(R.layout.dialog_common_pwd);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.view_slide_anim);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        tvWifiName = findViewById(R.id.tv_wifi_name);
        button = findViewById(R.id.bt_connect);
        editText = findViewById(R.id.edt_psw);
        ivDelete = findViewById(R.id.iv_delete);
        cbSeePwd = findViewById(R.id.cb_see_pwd);
        editText.setInputType(inputType);
        // Masking is forced here whatever inputType was passed, so the text always starts hidden
        // until the checkbox is ticked.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Selected state only mirrors whether any text is present; the click handler checks for
        // empty input on its own.
        button.setSelected(false);
        // The dismiss listener is called only from this icon, before dismiss(); closing the dialog
        // any other way does not notify it.
        ivDelete.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismiss();
        });

        //显示密码
        cbSeePwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //如果选中，显示密码
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                editText.setSelection(editText.getText().toString().length());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().toString().length());
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = s.toString();
                // For example, typing "a" selects the button and deleting it deselects it; "  "
                // still selects it, but the click handler trims it to empty and ignores it.
                button.setSelected(!edit.isEmpty());
            }
        });
        //监听软键盘按键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false, so the Done action is not reported as consumed even after the
                // button has been clicked.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 键盘上的，imeοptions标签的值
                    button.performClick();
                }
                return false;
            }
        });
        button.setOnClickListener(v -> {
            // " pass " becomes "pass"; if the result is empty the click does nothing and the
            // dialog stays open, and a valid confirm does not dismiss the dialog either.
            String wifiPswd = editText.getText().toString().trim();
            if (TextUtils.isEmpty(wifiPswd)) {
                return;
            }
            if (listener != null) {
                listener.onConfirm(wifiPswd);
            }
        });
    }


    public interface CallbackListener {
        /**
         * Receives the trimmed, non-empty text from the confirm button.
         */
        void onConfirm(String name);
    }

    public interface CallOnDismissListener {
        void onDismiss();
    }
}
