/*
 * Shows a bottom-anchored, full-width confirmation sheet with a title and two buttons, all set up
 * in the constructor through initView. The confirm button calls CallbackListener.onConfirm and the
 * cancel button calls CallOnDismissListener.onDismiss. Either listener may be unset, and both
 * buttons close the dialog afterwards.
 */
package com.cytebex.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cytebex.smarthome.R;

public class BottomWarnDialog extends Dialog {
    private Button button, bt_cale;
    private CallbackListener listener;
    private CallOnDismissListener dismissListener;
    private TextView tvWifiName;
    private String wifiName;

    public void setTitleName(String wifiName) {
        this.wifiName = wifiName;
        // The constructor has already bound tvWifiName, so a title set after construction appears
        // at once.
        if (tvWifiName != null) {
            tvWifiName.setText(wifiName);
        }
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.listener = callbackListener;
    }

    public void setDismissListener(CallOnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public BottomWarnDialog(Context context) {
        super(context, R.style.baseDialog);
        setContentView(R.layout.dialog_common_title);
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
        bt_cale = findViewById(R.id.bt_cale);
        bt_cale.setOnClickListener(v -> {
            // The cancel button is the only path that calls dismissListener; dismissing through
            // the confirm button or from outside does not.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismiss();
        });

        button.setOnClickListener(v -> {
            // The listener runs before dismiss, so it sees the dialog still showing.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }


    public interface CallbackListener {
        void onConfirm();
    }

    public interface CallOnDismissListener {
        void onDismiss();
    }
}
