/*
 * Subclass of modelv2.SearchDepartmentNew in the model package, adding no members.
 */
package com.jalnelix.sdk.model;

public class SearchDepartmentNew extends com.jalnelix.sdk.modelv2.SearchDepartmentNew implements java.io.Serializable {
}
