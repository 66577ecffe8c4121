/*
 * Declares no fields, so serializing it or parsing into it keeps no data.
 */
package com.jalnelix.sdk.model;

public class AuthListData implements java.io.Serializable {
}
