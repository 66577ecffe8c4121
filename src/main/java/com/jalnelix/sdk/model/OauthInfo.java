/*
 * Serializable type with no fields or methods of its own.
 */
package com.jalnelix.sdk.model;

public class OauthInfo implements java.io.Serializable {
}
