// Stand-in for the vivo Push SDK (com.vivo.push.IPushActionListener), a plain stand-in: the result code of a call.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
