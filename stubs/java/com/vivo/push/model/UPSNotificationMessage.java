// Stand-in for the vivo Push SDK (com.vivo.push.model.UPSNotificationMessage), a plain stand-in: a notification and
// its custom parameters (a test fills the map).
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private final Map<String, String> mParams = new HashMap<>();

    public Map<String, String> getParams() {
        return mParams;
    }
}
