package com.cytebex.smarthome.bean;

/**
 * A platform message on the lock MQTT topics (and the same JSON from push):
 * {sourceType, cmd, time, expiredAt, sn, input}.
 */
public class MessageBean {
    private String sourceType;
    private String cmd;
    private long time;
    private long expiredAt;
    private String sn;
    private MessageInput input;

    public String getSourceType() {
        return sourceType;
    }

    public String getCmd() {
        return cmd;
    }

    public long getTime() {
        return time;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public String getSn() {
        return sn;
    }

    public MessageInput getInput() {
        return input;
    }
}
