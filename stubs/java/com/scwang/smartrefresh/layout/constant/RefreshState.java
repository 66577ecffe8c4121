// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.constant.RefreshState): the layout's
// states, named as in the served 2.x enum that SmartRefreshLayout maps from, with the flags the app reads
// taken from that 2.x twin.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh, PullUpToLoad,
    PullDownCanceled, PullUpCanceled,
    ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased,
    RefreshReleased, LoadReleased,
    Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isOpening;
    public final boolean isFinishing;

    RefreshState() {
        com.scwang.smart.refresh.layout.constant.RefreshState twin =
                com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(name());
        isHeader = twin.isHeader;
        isFooter = twin.isFooter;
        isOpening = twin.isOpening;
        isFinishing = twin.isFinishing;
    }
}
