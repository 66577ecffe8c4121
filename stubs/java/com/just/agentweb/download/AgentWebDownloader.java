// Stand-in for AgentWeb 4.0.x download module (com.just.agentweb.download.AgentWebDownloader): only its Extra, the
// download options the app sets in DownloadListenerAdapter.onStart.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

public interface AgentWebDownloader {

    /**
     * The setters here only store values, and DefaultDownloadImpl in this stub reads just headers
     * and enableIndicator.
     */
    class Extra {
        boolean openBreakPointDownload = true;
        int icon;
        int connectTimeOut;
        int blockMaxTime;
        long downloadTimeOut = Long.MAX_VALUE;
        boolean parallelDownload = true;
        boolean enableIndicator;
        final Map<String, String> headers = new LinkedHashMap<>();
        boolean autoOpen;
        boolean forceDownload;

        public Extra setOpenBreakPointDownload(boolean open) {
            openBreakPointDownload = open;
            return this;
        }

        public Extra setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Extra setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Extra setBlockMaxTime(int blockMaxTime) {
            this.blockMaxTime = blockMaxTime;
            return this;
        }

        public Extra setDownloadTimeOut(long downloadTimeOut) {
            this.downloadTimeOut = downloadTimeOut;
            return this;
        }

        public Extra setParallelDownload(boolean parallelDownload) {
            this.parallelDownload = parallelDownload;
            return this;
        }

        public Extra setEnableIndicator(boolean enableIndicator) {
            this.enableIndicator = enableIndicator;
            return this;
        }

        public Extra addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        public Extra setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }
    }
}
