// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshHeader): a header under its 1.x
// name; it is a served 2.x header, so the 2.x layout behind the 1.x SmartRefreshLayout can drive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
