// Stand-in for the vivo Push SDK (com.vivo.push.listener.IPushQueryActionListener), a plain stand-in.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
