/*
 * Backend city entry with a string id and display name.
 */
package com.lanbetix.mobile.data.city.model;

public class CityModel {

    public String cityId;

    public String cityName;
}
