/*
 * Subclass of modelv2.OtherAuthInfo in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class OtherAuthInfo extends com.jalnelix.sdk.modelv2.OtherAuthInfo implements java.io.Serializable {
}
