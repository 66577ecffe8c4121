/*
 * Gson-mapped holder for a shop login: a cookie key and value pair plus an open id, bound to the
 * serialized names shown.
 */
package com.lanbetix.mobile.domain.model.yzshop;

import com.google.gson.annotations.SerializedName;

public class YZShopLoginData {
    @SerializedName("cookie_key")
    public String cookieKey;
    @SerializedName("cookie_value")
    public String cookieValue;
    @SerializedName("yz_open_id")
    public String yz_open_id;

}
