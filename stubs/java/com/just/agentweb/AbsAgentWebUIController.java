// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AbsAgentWebUIController): the web page's UI hooks the app uses
// (asking before another app opens, main-frame error and load shown).
package com.just.agentweb;

import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class AbsAgentWebUIController {

    /** Asks whether to leave for another app; on yes, the callback gets a message with {@code what == 1}. */
    public abstract void onOpenPagePrompt(WebView view, String url, Handler.Callback callback);

    public abstract void onMainFrameError(WebView view, int errorCode, String description, String failingUrl);

    public abstract void onShowMainFrame();

    /** Given by AgentWeb: the frame around the web view and the error layout with its reload view. */
    abstract void bind(ViewGroup frame, WebView webView, int errorLayout, int errorClickViewId);
}
