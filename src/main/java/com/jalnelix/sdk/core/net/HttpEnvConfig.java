/*
 * Resolves the base URL for one of two server families, door or smart. A non-empty app.server
 * system property is used as-is for either family. Otherwise an environment name is taken from
 * JalnelixSDKManager or, when that is empty, from the JALNELIX_SERVICE config entry, and matched
 * against the beta, formal and test names to pick a host constant. The public host field carries
 * the result to callers such as HttpManager.
 */
package com.jalnelix.sdk.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.utils.Utils;

public class HttpEnvConfig {
    private static final String HOST_TEST_SMART = "https://smart-gw.uat.example";
    private static final String HOST_BETA_SMART = "https://smart-gw.uat.example";
    private static final String HOST_RELEASE_SMART = "https://iot.example";
    private static final String KEY_ENV = "JALNELIX_SERVICE";

    private static final String HOST_TEST = "https://sdk-api.uat.example";

    private static final String HOST_BETA = "https://sdk-api.uat.example";

    private static final String HOST_RELEASE = "https://sdk-api.example";

    /**
     * Set once by a constructor; with the context constructor it stays null or empty only when
     * app.server is unset and the type is neither DoorType nor SmartType.
     */
    public String host;

    public HttpEnvConfig(String host) {
        this.host = host;
    }

    /**
     * Environment precedence: a non-empty value from JalnelixSDKManager wins over the JALNELIX_SERVICE
     * config entry. Names match case-insensitively. A null or unknown name falls back to the
     * release host of the chosen type.
     */
    public HttpEnvConfig(Context context, HttpType type) {
        // The app's one server setting (system property app.server) points both families here.
        host = System.getProperty("app.server");
        if (host == null || host.isEmpty()) {
            String serviceEnv;
            // An empty SDK value, not only a null one, defers to the config entry, which the null
            // checks below allow for.
            if (TextUtils.isEmpty(JalnelixSDKManager.getServiceEnv())) {
                serviceEnv = Utils.getConfigString(context, KEY_ENV);
            } else {
                serviceEnv = JalnelixSDKManager.getServiceEnv();
            }
            // When no name matches, host keeps its earlier null or empty value, so the isEmpty
            // check afterwards supplies the release host; e.g. a name matching none of the three
            // constants ends up on HOST_RELEASE.
            if (type.equals(HttpType.DoorType)) {
                if (serviceEnv != null) {
                    if (serviceEnv.equalsIgnoreCase(Contants.BETA_SERVICE)) {
                        host = HOST_BETA;
                    } else if (serviceEnv.equalsIgnoreCase(Contants.FORMAL_SERVICE)) {
                        host = HOST_RELEASE;
                    } else if (serviceEnv.equalsIgnoreCase(Contants.TEST_SERVICE)) {
                        host = HOST_TEST;
                    }
                }
                if (TextUtils.isEmpty(host)) {
                    host = HOST_RELEASE;
                }
            } else if (type.equals(HttpType.SmartType)) {
                // Same mapping as the door branch, using the smart host constants.
                if (serviceEnv != null) {
                    if (serviceEnv.equalsIgnoreCase(Contants.BETA_SERVICE)) {
                        host = HOST_BETA_SMART;
                    } else if (serviceEnv.equalsIgnoreCase(Contants.FORMAL_SERVICE)) {
                        host = HOST_RELEASE_SMART;
                    } else if (serviceEnv.equalsIgnoreCase(Contants.TEST_SERVICE)) {
                        host = HOST_TEST_SMART;
                    }
                }
                if (TextUtils.isEmpty(host)) {
                    host = HOST_RELEASE_SMART;
                }
            }

        }
    }
}
