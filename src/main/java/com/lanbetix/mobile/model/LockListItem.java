/*
 * Wraps a single LockItemBean under the name config, which stays null until setConfig is called;
 * toString embeds its text.
 */
package com.lanbetix.mobile.model;

public class LockListItem {
    private LockItemBean config;

    @Override
    public String toString() {
        return "LockListItem{" +
                "config=" + config +
                '}';
    }

    public LockItemBean getConfig() {
        return config;
    }

    public void setConfig(LockItemBean config) {
        this.config = config;
    }
}
