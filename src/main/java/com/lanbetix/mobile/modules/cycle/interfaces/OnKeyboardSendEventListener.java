/*
 * Callback that receives the entered text as a CharSequence when the user sends.
 */
package com.lanbetix.mobile.modules.cycle.interfaces;

//点击发送
public interface OnKeyboardSendEventListener{
    void onSend(CharSequence text);
}
