/*
 * Plain data holder with one public guide name field.
 */
package com.lanbetix.mobile.modules.opendoorguide.model;

public class OppenDoorData {

    public String guideName;

}
