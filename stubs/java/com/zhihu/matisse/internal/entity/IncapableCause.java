// Stand-in for Matisse (com.zhihu.matisse.internal.entity.IncapableCause): why a picked item is refused.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
