/*
 * Subclass of the utils ShareUtils that also implements ICacheInterface, passing the context and
 * store name to the parent.
 */
package com.lanbetix.mobile.data;

import android.content.Context;

import com.lanbetix.mobile.data.cache.ICacheInterface;

public class ShareUtils extends com.lanbetix.mobile.utils.ShareUtils implements ICacheInterface {

    public ShareUtils(Context cxt, String name) {
        super(cxt, name);
    }
}
