/*
 * Pairs a list of app messages with a single notice; the no-argument constructor leaves both null.
 */
package com.lanbetix.mobile.domain.model.message;

import java.util.List;

public class MessageCache {
    public List<MessageAppData> apps;
    public MessageAppData notice;

    public MessageCache() {
    }

    public MessageCache(List<MessageAppData> apps, MessageAppData notice) {
        this.apps = apps;
        this.notice = notice;
    }
}
