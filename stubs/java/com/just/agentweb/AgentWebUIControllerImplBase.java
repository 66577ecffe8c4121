// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWebUIControllerImplBase): asks with a dialog before another
// app opens, shows the main-frame error layout over the page (its reload view reloads) and hides it on a load.
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWebUIControllerImplBase extends AbsAgentWebUIController {
    private ViewGroup mFrame;
    private WebView mWebView;
    private int mErrorLayout;
    private int mErrorClickViewId;
    private View mErrorView;

    @Override
    void bind(ViewGroup frame, WebView webView, int errorLayout, int errorClickViewId) {
        mFrame = frame;
        mWebView = webView;
        mErrorLayout = errorLayout;
        mErrorClickViewId = errorClickViewId;
    }

    @Override
    public void onOpenPagePrompt(WebView view, String url, final Handler.Callback callback) {
        // The dialog's message is only the system alert title, without the URL or the app to be
        // opened, which the library's prompt names.
        new AlertDialog.Builder(view.getContext())
                .setMessage(android.R.string.dialog_alert_title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.handleMessage(Message.obtain(null, 1));
                    }
                })
                .show();
    }

    @Override
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (mFrame == null || mErrorLayout == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mFrame.getContext()).inflate(mErrorLayout, mFrame, false);
            mErrorView.setClickable(true);
            View reload = mErrorClickViewId != 0 ? mErrorView.findViewById(mErrorClickViewId) : null;
            (reload != null ? reload : mErrorView).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            });
            mFrame.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowMainFrame() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }
}
