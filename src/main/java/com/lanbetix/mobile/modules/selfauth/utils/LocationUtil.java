/*
 * Wraps LocationBusiness unchanged for this module, passing either a Fragment or an Activity to
 * the matching parent constructor.
 */
package com.lanbetix.mobile.modules.selfauth.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lanbetix.mobile.component.location.LocationBusiness;

/**
 * 地理位置工具类
 */
public class LocationUtil extends LocationBusiness {
    public LocationUtil(Fragment fragment) {
        super(fragment);
    }

    public LocationUtil(Activity activity) {
        super(activity);
    }

}
