/*
 * Event that asks for a top hint text. Because error defaults to true, the one-argument
 * constructor marks the hint as an error, and forceShow stays false unless the three-argument form
 * sets it.
 */
package com.lanbetix.mobile.modules.home.livedata;

/**
 * 顶部提示事件
 */
public class TopHintEvent {
    public boolean error = true;
    public String text;
    public boolean forceShow;

    public TopHintEvent(String text) {
        this.text = text;
    }

    public TopHintEvent(boolean error, String text) {
        this.error = error;
        this.text = text;
    }

    public TopHintEvent(boolean error, boolean forceShow, String text) {
        this.error = error;
        this.forceShow = forceShow;
        this.text = text;
    }
}
