package com.jalnelix.sdk.model;

/**
 * Adds nothing to the modelv2 DepartmentInfo beyond being Serializable in this package.
 */
public class DepartmentInfo extends com.jalnelix.sdk.modelv2.DepartmentInfo implements java.io.Serializable {
}
