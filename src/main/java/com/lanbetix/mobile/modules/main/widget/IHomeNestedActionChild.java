/*
 * Single callback through which a parent sets showTopKeyPackage on a child with a boolean.
 */
package com.lanbetix.mobile.modules.main.widget;

public interface IHomeNestedActionChild {

    void showTopKeyPackage(boolean show);
}
