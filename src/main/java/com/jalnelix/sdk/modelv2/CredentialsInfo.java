/*
 * Subclass of model.CredentialsInfo in modelv2, adding no members.
 */
package com.jalnelix.sdk.modelv2;

public class CredentialsInfo extends com.jalnelix.sdk.model.CredentialsInfo implements java.io.Serializable {
}
