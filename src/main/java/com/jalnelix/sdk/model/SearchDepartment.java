/*
 * Subclass of modelv2.SearchDepartment in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class SearchDepartment extends com.jalnelix.sdk.modelv2.SearchDepartment implements java.io.Serializable {
}
