/*
 * Public mutable fields hold a success flag, okhttp ResponseBody, Throwable and node id.
 */
package com.cytebex.smarthome.bean;

import okhttp3.ResponseBody;

public class ApiResponse {
    public boolean isSuccessful;
    public ResponseBody responseBody;
    public Throwable throwable;
    public String nodeId;
}
