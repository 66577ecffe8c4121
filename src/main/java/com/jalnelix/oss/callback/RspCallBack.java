/*
 * Abstract response callback: subclasses must handle success, failure and error, while onComplete
 * is optional and does nothing.
 */
package com.jalnelix.oss.callback;

import com.jalnelix.sdk.modelv2.ResultInfo;

/**
 * 通用响应回调，业务响应结果
 *
 */
public abstract class RspCallBack {
    // 提交结果，异步提交
    public void onComplete(int resultCode) {
    }

    // 响应提交
    public abstract void onSucc(ResultInfo rsp);

    public abstract void onFailure(ResultInfo rsp);

    public abstract void onError(String responeStr, int errorCode);
}
