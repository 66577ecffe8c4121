/*
 * Plain holder of one tag's id and its name.
 */
package com.lanbetix.mobile.domain.model.house;

public class HouseLightTagData {
    public String id;
    public String name;
}
