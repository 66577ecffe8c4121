/*
 * Subclass of modelv2.UnitInfo in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class UnitInfo extends com.jalnelix.sdk.modelv2.UnitInfo implements java.io.Serializable {
}
