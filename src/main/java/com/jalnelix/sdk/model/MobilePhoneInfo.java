/*
 * Subclass of modelv2.MobilePhoneInfo in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class MobilePhoneInfo extends com.jalnelix.sdk.modelv2.MobilePhoneInfo implements java.io.Serializable {
}
