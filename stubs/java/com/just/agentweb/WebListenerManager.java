// Stand-in for AgentWeb 4.0.x (com.just.agentweb.WebListenerManager): sets a WebView's download listener.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {
    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
