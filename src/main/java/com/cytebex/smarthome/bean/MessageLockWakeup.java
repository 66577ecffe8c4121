/*
 * Wakeup message envelope with the same shape as MessageApplyCode: a source type, command, time,
 * expiry and sn, but with a MessageWakeupBean as input. Fields are set through setters, and
 * toString prints them all, the input through its own toString.
 */
package com.cytebex.smarthome.bean;

public class MessageLockWakeup {
    private String sourceType;
    private String cmd;
    /**
     * time and expiredAt are longs that default to 0 until set.
     */
    private long time;
    private long expiredAt;
    private String sn;
    /**
     * Null until setInput is called, and toString then prints 'null' for it.
     */
    private MessageWakeupBean input;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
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

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public MessageWakeupBean getInput() {
        return input;
    }

    public void setInput(MessageWakeupBean input) {
        this.input = input;
    }

    @Override
    public String toString() {
        return "MessageLockWakup{" +
                "sourceType='" + sourceType + '\'' +
                ", cmd='" + cmd + '\'' +
                ", time=" + time +
                ", expiredAt=" + expiredAt +
                ", sn='" + sn + '\'' +
                ", input=" + input +
                '}';
    }
}
