/*
 * Holds the outcome of building a barrier: the barrier object, left null when building fails, plus
 * a ResCode message and code that describe the result.
 */
package com.mpaas.push.external.hms5.aware;

public class MpaasAwareBarrierResult {
    private Object barrier;
    private String msg;
    private String msgCode;

    public void setBarrier(Object barrier) {
        this.barrier = barrier;
    }

    public Object getBarrier() {
        return barrier;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgCode() {
        return msgCode;
    }
}
