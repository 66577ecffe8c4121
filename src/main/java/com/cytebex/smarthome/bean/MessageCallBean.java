/*
 * Call message envelope holding a command, time, sn, expiry and source device id, with a
 * MakeCallBean as input. Unlike MessageApplyCode, it has no source type. Through MakeCallBean and
 * P2plicenseBean, toString also prints the nested call data.
 */
package com.cytebex.smarthome.bean;

public class MessageCallBean {
    private String cmd;
    private long time;
    private String sn;
    private long expiredAt;

    /**
     * Defaults to 0. It is a numeric id, while MakeCallBean names its source device with a string
     * code.
     */
    private long sourceDeviceId;

    /**
     * Holds the call details and stays null until setInput is called.
     */
    private MakeCallBean input;

    public long getSourceDeviceId() {
        return sourceDeviceId;
    }

    public void setSourceDeviceId(long sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public MakeCallBean getInput() {
        return input;
    }

    public void setInput(MakeCallBean input) {
        this.input = input;
    }

    @Override
    public String toString() {
        return "MessageCallBean{" +
                "cmd='" + cmd + '\'' +
                ", time=" + time +
                ", sn='" + sn + '\'' +
                ", expiredAt=" + expiredAt +
                ", sourceDeviceId=" + sourceDeviceId +
                ", input=" + input +
                '}';
    }
}
