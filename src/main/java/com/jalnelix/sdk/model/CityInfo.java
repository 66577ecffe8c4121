package com.jalnelix.sdk.model;

/**
 * Adds nothing to the modelv2 CityInfo beyond being Serializable in this package.
 */
public class CityInfo extends com.jalnelix.sdk.modelv2.CityInfo implements java.io.Serializable {
}
