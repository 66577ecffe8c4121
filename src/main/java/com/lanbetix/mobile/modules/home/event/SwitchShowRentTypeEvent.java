/*
 * Event that carries one flag choosing which rent type is shown.
 */
package com.lanbetix.mobile.modules.home.event;

public class SwitchShowRentTypeEvent {
    public boolean isRentTypeOne;

    public SwitchShowRentTypeEvent(boolean isRentTypeOne) {
        this.isRentTypeOne = isRentTypeOne;
    }


}
