package com.jalnelix.sdk.model;

import java.io.Serializable;

/**
 * A push of the platform as it arrives over MQTT: the command, the texts to show and the command's
 * data.
 */
public class PushInfoData implements Serializable {
    private String cmd;
    private String title;
    private String content;
    private PushInfoContent data;

    public String getCmd() {
        return cmd;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public PushInfoContent getData() {
        return data;
    }
}
