// Stand-in for AgentWeb 4.0.x download module (com.just.agentweb.download.DownloadingService): the running download
// handed to DownloadListenerAdapter.onBindService/onUnbindService (the app only logs it).
package com.just.agentweb.download;

public interface DownloadingService {
}
