// Stand-in for AgentWeb 4.0.x download module (com.just.agentweb.download.DownloadListenerAdapter): the download
// callbacks the app overrides; onStart returning true means the app handles the download itself.
package com.just.agentweb.download;

public class DownloadListenerAdapter {

    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    public void onBindService(String url, DownloadingService downloadingService) {
    }

    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    public boolean onResult(String path, String url, Throwable e) {
        return false;
    }
}
