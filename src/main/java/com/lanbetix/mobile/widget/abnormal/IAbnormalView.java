/*
 * A view that shows or hides its own empty and error states.
 */
package com.lanbetix.mobile.widget.abnormal;

public interface IAbnormalView {
    void showEmptyView();

    void showErrorView();

    void hideAbnormalView();

    boolean isEmpty();
}
