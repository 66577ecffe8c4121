// Stand-in for AgentWeb 4.0.x (com.just.agentweb.PermissionInterceptor): true = refuse the page's permission request.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
