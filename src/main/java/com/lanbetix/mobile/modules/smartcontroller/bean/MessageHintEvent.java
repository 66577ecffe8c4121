/*
 * Event that carries a hint text. isError defaults to true, so the one-argument constructor builds
 * an error hint.
 */
package com.lanbetix.mobile.modules.smartcontroller.bean;

public class MessageHintEvent {
    public boolean isError = true;
    public String text;

    public MessageHintEvent(String text) {
        this.text = text;
    }

    public MessageHintEvent(boolean isError, String text) {
        this.isError = isError;
        this.text = text;
    }
}
