// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk.MiPushMessage), a plain stand-in: a clicked notification as
// MiPush puts it in the launch intent (Serializable), with its content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
