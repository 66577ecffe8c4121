/*
 * Callback reporting whether the soft keyboard is shown, with a height and an int type.
 */
package com.lanbetix.mobile.modules.cycle.interfaces;

//软键盘状态监听
public interface OnKeyBoardStateListener {
    void onSoftKeyBoardState(boolean show, int h, int type);
}
