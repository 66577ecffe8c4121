package com.lanbetix.mobile.domain.model.openrecord;

/**
 * Pairs a display name with a key such as FREE.
 */
public class OpenType {
    /**
     * name : 免费开门
     * key : FREE
     */
    public String name;
    public String key;
}
