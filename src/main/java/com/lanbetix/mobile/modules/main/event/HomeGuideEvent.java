/*
 * Lazily creates one shared instance with no fields on the first getHomeGuideEvent call and
 * returns that same object afterwards.
 */
package com.lanbetix.mobile.modules.main.event;

public class HomeGuideEvent {

    public static HomeGuideEvent sHomeGuideEvent;

    public static HomeGuideEvent getHomeGuideEvent() {
        if (sHomeGuideEvent == null) {
            sHomeGuideEvent = new HomeGuideEvent();
        }
        return sHomeGuideEvent;
    }

    private HomeGuideEvent(){
    }
}
