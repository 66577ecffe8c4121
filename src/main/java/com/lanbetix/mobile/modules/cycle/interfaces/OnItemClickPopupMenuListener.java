/*
 * Receives popup menu dismissal and delete or copy actions for a list position.
 */
package com.lanbetix.mobile.modules.cycle.interfaces;

public interface OnItemClickPopupMenuListener {
    void onDismiss();
    void onItemClickDelete(int position);
    void onItemClickCopy(int position);
}
