/*
 * Carries the four values of an activity result callback (the receiving Activity, request code,
 * result code and result Intent) together as one public-field object.
 */
package com.lanbetix.mobile.events;

import android.app.Activity;
import android.content.Intent;

public class ActivityForResultEvent {
    public Activity target;
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ActivityForResultEvent(Activity target, int requestCode, int resultCode, Intent data) {
        this.target = target;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
