/*
 * A bottom share sheet whose only active option sends text by SMS. The constructor applies the
 * animation, bottom gravity and full width, and hides the ll_wx view. The SMS row opens a
 * messaging app with the content given to setShareContent and then closes the sheet, and the
 * cancel button just closes it.
 */
package com.cytebex.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytebex.smarthome.R;

public class ShareBottomDialog extends Dialog {

    private View llWx;
    private Button btCancel;
    private LinearLayout llSms;
    String mShareContent;
    Activity mActivity;

    public ShareBottomDialog(Activity activity) {
        this(activity, R.style.Dialog);
    }

    public ShareBottomDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
        setContentView(R.layout.share_dialog_bottom_layout);
        Window win = getWindow();
        win.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER | Gravity.BOTTOM);

        // These values take effect only when setAttributes is called below.
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        llWx = findViewById(R.id.ll_wx);
        btCancel = findViewById(R.id.btn_cancel);
        llSms = findViewById(R.id.ll_sms);
        llWx.setVisibility(View.GONE);
        setCancelable(true);
        // 设置属性
        win.setAttributes(params);
        initView();
    }


    private void initView() {
        btCancel.setOnClickListener(v -> {
            dismiss();
        });

        llSms.setOnClickListener(v -> {
            // "smsto:" has no recipient, so the user chooses one in the messaging app. If no app
            // can handle the intent the exception is swallowed and the sheet still closes.
            Uri uri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", mShareContent); // 如果需要的情况下，输入信息
            try {
                getContext().startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                // No messaging app is installed.
            }
            dismiss();
        });
    }

    /**
     * The value is read when the SMS row is tapped, so it can be set at any point before that; if
     * it is never set, the sms_body extra is null.
     */
    public void setShareContent(String message) {
        mShareContent = message;
    }
}
