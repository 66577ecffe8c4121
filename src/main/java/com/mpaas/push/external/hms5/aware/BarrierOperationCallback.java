package com.mpaas.push.external.hms5.aware;

/**
 * Receives the outcome of MpaasAwareClient requests. addBarrier also reports exceptions thrown
 * while building the request through onFailure.
 */
public interface BarrierOperationCallback {
    /**
     * 方法调用成功回调
     */
    void onSuccess();

    /**
     * 方法调用失败回调，包含错误信息
     * @param e Exception
     */
    void onFailure(Exception e);
}
