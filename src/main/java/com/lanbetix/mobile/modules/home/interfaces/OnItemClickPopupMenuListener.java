/*
 * Callbacks for the popup menu actions on a list item, each given the item's position.
 */
package com.lanbetix.mobile.modules.home.interfaces;

/**
 * recycleView中的Item点击弹窗，回调item的position
 */
public interface OnItemClickPopupMenuListener {
    void onClickEditAlias(int position);

    void onClickMove(int position);
}
