/*
 * Shows a bottom-anchored sharing panel whose SMS option opens a messaging app with the shared
 * text prefilled. The constructor inflates the layout, binds its views and pins the window
 * full-width to the screen bottom. setShareContent stores the text that onSmsClick reads, so call
 * it before the user taps SMS.
 */
package com.lanbetix.mobile.modules.pwdmanager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetix.mobile.R;

public class ShareBoardDialog extends Dialog {
    Activity mActivity;

    @BindView(R.id.ll_wx)
    View llWx;

    /**
     * Null until setShareContent is called; then sent as the SMS body.
     */
    String mShareContent;

    public ShareBoardDialog(Activity context) {
        this(context, R.style.Dialog);
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public ShareBoardDialog(Activity context, int themeResId) {
        super(context, themeResId);

        this.mActivity = context;

        setContentView(R.layout.share_dialog_layout);
        // Must follow setContentView, because binding looks up llWx and the click targets in the
        // inflated layout.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置窗口显示位置
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.x = 0;
        params.y = 0;
        //设置窗口宽度为充满全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Hides the row wired to onWxClick, leaving only SMS and cancel visible.
        llWx.setVisibility(View.GONE);
        setCancelable(true);

        //参数设置完毕，刷新以生效
        window.setAttributes(params);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.ll_sms)
    void onSmsClick() {
        Context context = getContext();
        // An empty smsto recipient lets the user choose the number inside the messaging app.
        final Uri SMS_INBOX = Uri.parse("smsto:");

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, SMS_INBOX);
        // Messaging apps read the "sms_body" extra as the prefilled message text.
        sendIntent.putExtra("sms_body", mShareContent);

        // dismiss runs only after this returns. If no app handles the intent, nothing is opened
        // and the dialog still closes.
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // No messaging app is installed.
        }

        dismiss();
    }

    @OnClick(R.id.ll_wx)
    void onWxClick() {
    }
}
