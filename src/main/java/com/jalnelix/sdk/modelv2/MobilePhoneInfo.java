/*
 * Serializable type with no fields or methods of its own.
 */
package com.jalnelix.sdk.modelv2;

public class MobilePhoneInfo implements java.io.Serializable {
}
