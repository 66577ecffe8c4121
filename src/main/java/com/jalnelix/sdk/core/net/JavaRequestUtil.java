package com.jalnelix.sdk.core.net;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Text form of a request's JSON parameters for the log: the keys sorted, each as key=value,
 * joined with '&', then the timestamp.
 */
public class JavaRequestUtil {
    public static String mapJsonString(String json, String timestamp) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject object = new JSONObject(json);
            List<String> keys = new ArrayList<>();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
            Collections.sort(keys);
            for (String key : keys) {
                builder.append(key).append('=').append(object.opt(key)).append('&');
            }
        } catch (Exception e) {
            builder.append(json).append('&');
        }
        builder.append("timestamp=").append(timestamp);
        return builder.toString();
    }
}
