/*
 * Serializable type with no fields or methods of its own.
 */
package com.jalnelix.sdk.modelv2;

public class DepartmentInfo implements java.io.Serializable {
}
