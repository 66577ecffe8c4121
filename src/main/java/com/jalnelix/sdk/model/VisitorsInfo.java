/*
 * Adds snake_case aliases for three getters of modelv2.VisitorsInfo; each forwards to its
 * camelCase original.
 */
package com.jalnelix.sdk.model;

public class VisitorsInfo extends com.jalnelix.sdk.modelv2.VisitorsInfo implements java.io.Serializable {

    public String getDoor_name() {
        return getDoorName();
    }

    public String getOpen_type_info() {
        return getOpenTypeInfo();
    }

    public String getImg_fullurl() {
        return getImgFullurl();
    }
}
