package com.lanbetix.mobile.modules.message.bean;

/**
 * One message of a push channel, as RedDotManager reads it. Mock rows never show a red dot.
 */
public class MessageData {
    public boolean isMockData;
    public String pushUserName;
    public String pushDate;
}
