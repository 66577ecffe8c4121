/*
 * Message envelope with a source type, a command, a time and expiry value, an sn string and a
 * MessageCodeBean input, all read and written through getters and setters. toString prints every
 * field, and prints the input through its own toString.
 */
package com.cytebex.smarthome.bean;

public class MessageApplyCode {
    private String sourceType;
    private String cmd;
    /**
     * time and expiredAt are longs that default to 0. Nothing in this class checks that expiredAt
     * comes after time.
     */
    private long time;
    private long expiredAt;
    private String sn;
    /**
     * Stays null until setInput is called, and toString then prints 'null' for it.
     */
    private MessageCodeBean input;

    @Override
    public String toString() {
        return "MessageApplyCode{" +
                "sourceType='" + sourceType + '\'' +
                ", cmd='" + cmd + '\'' +
                ", time=" + time +
                ", expiredAt=" + expiredAt +
                ", sn='" + sn + '\'' +
                ", input=" + input +
                '}';
    }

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

    public MessageCodeBean getInput() {
        return input;
    }

    public void setInput(MessageCodeBean input) {
        this.input = input;
    }
}
