/*
 * Subclass of model.OtherAuthDetail adding no members, so it shares every inherited getter.
 */
package com.jalnelix.sdk.modelv2;

public class OtherAuthBindDetail extends com.jalnelix.sdk.model.OtherAuthDetail implements java.io.Serializable {
}
