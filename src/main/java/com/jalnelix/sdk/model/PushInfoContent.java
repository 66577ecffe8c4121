package com.jalnelix.sdk.model;

import java.io.Serializable;

/**
 * Data of a push: the change type and room of an authorization change ("Add"/"Del"), the notice
 * of a notice push, and a text.
 */
public class PushInfoContent implements Serializable {
    private String type;
    private int room_id;
    private String notice_id;
    private String content;

    public String getType() {
        return type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getContent() {
        return content;
    }
}
