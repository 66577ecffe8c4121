/*
 * Subclass of model.PasswordOpenData in modelv2, adding no members.
 */
package com.jalnelix.sdk.modelv2;

public class PasswordOpenData extends com.jalnelix.sdk.model.PasswordOpenData implements java.io.Serializable {
}
