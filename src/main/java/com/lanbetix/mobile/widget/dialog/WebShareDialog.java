/*
 * Shows a full-width sheet anchored to the bottom of the screen, with four share entries and a
 * cancel entry. The constructor inflates the layout, routes the click of every entry to onClick,
 * and then configures the window. onClick turns the clicked view id into a code from 1 to 4 and
 * hands it to the listener set with setListener, without dismissing. Only cancel dismisses, and
 * with no listener set the share entries do nothing.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbetix.mobile.base.R;

public class WebShareDialog extends Dialog implements View.OnClickListener {

    TextView tvShareWx, tvShareWxf, tvShareQq, tvShareLj, tvCancel;
    WebShareListener mListener;

    private View contentView;

    public WebShareDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.web_dialog_share_content, null);
        // The content must be set before the findViewById calls, because those lookups search this
        // dialog's content.
        setContentView(contentView);
        tvShareWx = findViewById(R.id.tv_share_wx);
        tvShareWxf = findViewById(R.id.tv_share_wxf);
        tvShareQq = findViewById(R.id.tv_share_qq);
        tvShareLj = findViewById(R.id.tv_share_lj);
        tvCancel = findViewById(R.id.tv_cancel);

        tvShareWx.setOnClickListener(this);
        tvShareWxf.setOnClickListener(this);
        tvShareQq.setOnClickListener(this);
        tvShareLj.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        setPopConfig(activity);
    }

    protected void setPopConfig(Context mContext) {
        Window window = this.getWindow();
        // Edits the window's attribute object; setAttributes at the end applies the changes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.BottomDialogAnim);
        // Bottom gravity, together with MATCH_PARENT width and WRAP_CONTENT height below, makes
        // the dialog span the screen width at the bottom edge while being only as tall as its
        // content.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager m = (WindowManager) mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setCancelable(true);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Returns early when the dialog is already visible, so repeated calls do nothing.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public void setListener(WebShareListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share entries report a code and leave dismissal to the listener, while cancel dismisses
        // without notifying it.
        if (id == R.id.tv_share_wx) {
            if (null != mListener) {
                mListener.onDialogClick(WebShareDialog.this, 1);
            }
        } else if (id == R.id.tv_share_wxf) {
            if (null != mListener) {
                mListener.onDialogClick(WebShareDialog.this, 2);
            }
        } else if (id == R.id.tv_share_qq) {
            if (null != mListener) {
                mListener.onDialogClick(WebShareDialog.this, 3);
            }
        } else if (id == R.id.tv_share_lj) {
            if (null != mListener) {
                mListener.onDialogClick(WebShareDialog.this, 4);
            }
        } else if (id == R.id.tv_cancel) {
            this.dismiss();
        }
    }

    public interface WebShareListener {
        /**
         * @param dialog
         * @param id     1为微信，2为微信朋友圈，3为QQ，4为复制链接
         */
        void onDialogClick(Dialog dialog, int id);
    }

}
