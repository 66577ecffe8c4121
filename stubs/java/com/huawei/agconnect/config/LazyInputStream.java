// Stand-in for Huawei AGConnect (com.huawei.agconnect.config.LazyInputStream), a plain stand-in: the config file
// stream AGConnectServicesConfig reads when asked.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    private final Context mContext;

    public LazyInputStream(Context context) {
        mContext = context;
    }

    public abstract InputStream get(Context context);

    final InputStream open() {
        return get(mContext);
    }
}
