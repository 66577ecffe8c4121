/*
 * Abstracts an app bar's offset reporting: listener registration, listener removal and the total
 * scroll range.
 */
package com.lanbetix.mobile.modules.selfauth.utils;

import com.google.android.material.appbar.AppBarLayout;

public interface IAppBarOffsetController {
    void addListener(AppBarLayout.OnOffsetChangedListener listener);

    int getTotalScrollRange();

    void removeListener(AppBarLayout.OnOffsetChangedListener listener);
}
