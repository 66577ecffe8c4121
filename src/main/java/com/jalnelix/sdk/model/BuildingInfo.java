/*
 * Adds nothing to the modelv2 BuildingInfo beyond being Serializable in this package.
 */
package com.jalnelix.sdk.model;

public class BuildingInfo extends com.jalnelix.sdk.modelv2.BuildingInfo implements java.io.Serializable {
}
