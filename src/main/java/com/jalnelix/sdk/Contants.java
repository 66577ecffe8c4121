/*
 * Holds shared strings: service environment names, broadcast names and intent extra keys. It also
 * looks up the host application's package name.
 */
package com.jalnelix.sdk;

import com.jalnelix.sdk.core.JalnelixSDKManager;

public class Contants {
    public static final String BETA_SERVICE = "BETA_SERVICE";

    public static final String FORMAL_SERVICE = "FORMAL_SERVICE";
    public static final String TEST_SERVICE = "TEST_SERVICE";

    public static String getPackageName(){
        // Reads from the application held by JalnelixSDKManager, so that must be set first.
        return JalnelixSDKManager.getApp().getPackageName();
    }

    /**
     * These three values name broadcasts or locks shared across components, so every sender and
     * receiver must use the same string.
     */
    public static final String CALLBACK_TO_RECEIVER_LOCK = "com.doordusdk.mobile.push.lock";
    public static final String CALLBACK_TO_RECEIVER = "com.doordusdk.mobile.push";
    public static final String ACTION_CALLSTATE = "com.jalnelix.call.state";

    public static final String INTENT_KEY_PHONE = "intent_key_phone";
    public static final String INTENT_KEY_NATIONCODE = "intent_key_nationcode";
    public static final String INTENT_KEY_DEPID = "intent_key_depid";
    public static final String INTENT_KEY_ACTION = "intent_key_action";

}
