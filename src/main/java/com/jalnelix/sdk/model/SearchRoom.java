/*
 * Subclass of modelv2.SearchRoom in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class SearchRoom extends com.jalnelix.sdk.modelv2.SearchRoom implements java.io.Serializable {
}
