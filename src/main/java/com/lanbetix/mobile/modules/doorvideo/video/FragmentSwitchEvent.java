/*
 * Event carrying the route path the call activity should switch to; a null path is ignored.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

public class FragmentSwitchEvent {
    public String path;

    public FragmentSwitchEvent(String path) {
        this.path = path;
    }
}
