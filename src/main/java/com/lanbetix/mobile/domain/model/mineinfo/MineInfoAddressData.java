/*
 * Wraps the list of a user's addresses, each a name, a phone number and an address text.
 */
package com.lanbetix.mobile.domain.model.mineinfo;

import java.util.List;

public class MineInfoAddressData {
    public List<UserAddressList> userAddressList;

    public static class UserAddressList {
        public String name;
        public String tel;
        public String address;
    }
}
