/*
 * Serializable type with no fields or methods of its own.
 */
package com.jalnelix.sdk.model.smartdevice;

public class CategoryTreeData implements java.io.Serializable {
}
