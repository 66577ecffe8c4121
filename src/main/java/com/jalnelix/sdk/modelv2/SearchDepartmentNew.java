/*
 * Read-only department search result with the same four names as SearchDepartment plus depId,
 * depType and a selfAuth object. It does not extend SearchDepartment, so code written for one of
 * the two types does not accept the other.
 */
package com.jalnelix.sdk.modelv2;

public class SearchDepartmentNew implements java.io.Serializable {
    private String depId;
    private String depName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private com.jalnelix.sdk.model.SelfAuthInfo selfAuth;
    private String depType;

    public String getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public com.jalnelix.sdk.model.SelfAuthInfo getSelfAuth() {
        return selfAuth;
    }

    public String getDepType() {
        return depType;
    }
}
