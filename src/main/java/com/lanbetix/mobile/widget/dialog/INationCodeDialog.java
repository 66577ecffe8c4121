/*
 * One-method callback through which the nation code picker passes the chosen code and its list
 * position.
 */
package com.lanbetix.mobile.widget.dialog;

public interface INationCodeDialog {
    void selectItem(String data, int position);
}
