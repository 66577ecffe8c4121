package com.lanbetix.mobile.modules.message.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the messages of one channel were read, so the message list and its red dots are
 * loaded again.
 */
public class UpdateRedDotEvent {
    public int type;
    public String pushUserName;

    public UpdateRedDotEvent(int type, String pushUserName) {
        this.type = type;
        this.pushUserName = pushUserName;
    }

    public static void post(int type, String pushUserName) {
        EventBus.getDefault().post(new UpdateRedDotEvent(type, pushUserName));
    }
}
