// Stand-in for Huawei HMS Push (com.huawei.hms.push.RemoteMessage), a plain stand-in: a pushed message.
package com.huawei.hms.push;

public class RemoteMessage {
}
