// Stand-in for SmartRefreshHeader 1.1.x (com.scwang.smartrefresh.header.MaterialHeader): the served 2.x material
// header under its 1.x name.
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
