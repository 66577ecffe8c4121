package com.lanbetix.mobile.modules.message.event;

/**
 * Posted after the community notices were read, with the read time the server stored.
 */
public class ServiceNoticeUnReadEvent {
    public String readTime;

    public ServiceNoticeUnReadEvent(String readTime) {
        this.readTime = readTime;
    }
}
