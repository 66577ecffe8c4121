/*
 * Wraps the list of a user's devices, each with its model, its name and a date-time string.
 */
package com.lanbetix.mobile.domain.model.mineinfo;

import java.util.List;

public class MineInfoDeviceData {
    public List<UserDeviceList> userDeviceList;

    public static class UserDeviceList {
        public String model;
        public String name;
        public String datetime;
    }
}
