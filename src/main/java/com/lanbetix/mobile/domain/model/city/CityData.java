/*
 * Plain holder pairing a city's id with its name, both as strings.
 */
package com.lanbetix.mobile.domain.model.city;

public class CityData {
    public String cityId;
    public String cityName;
}
