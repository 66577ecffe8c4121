/*
 * Read-only search hit for a department: its name and its province, city and district names.
 * Unlike SearchDepartmentNew, it carries no id.
 */
package com.jalnelix.sdk.modelv2;

public class SearchDepartment implements java.io.Serializable {
    private String depName;
    private String provinceName;
    private String cityName;
    private String districtName;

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
}
