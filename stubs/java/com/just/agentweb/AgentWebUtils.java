// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWebUtils): finds the UI controller of an AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class AgentWebUtils {
    private static final Map<WebView, AbsAgentWebUIController> CONTROLLERS = new WeakHashMap<>();

    static synchronized void register(WebView webView, AbsAgentWebUIController controller) {
        CONTROLLERS.put(webView, controller);
    }

    public static synchronized AbsAgentWebUIController getAgentWebUIControllerByWebView(WebView webView) {
        return CONTROLLERS.get(webView);
    }
}
