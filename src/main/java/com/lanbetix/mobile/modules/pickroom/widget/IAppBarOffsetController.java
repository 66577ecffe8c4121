package com.lanbetix.mobile.modules.pickroom.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The interface of a helper class to handle updating views on {@link AppBarLayout} offset changes.
 */
public interface IAppBarOffsetController {

    /**
     * Add offset listener to app bar offset changed.
     *
     * @param appBarOffsetListener The listener to AppBarLayout addOffsetChangedListener
     */
    void addListener(AppBarLayout.OnOffsetChangedListener appBarOffsetListener);

    /**
     * Remove a previously added listener.
     *
     * @param appBarOffsetListener The listener to AppBarLayout removeOffsetChangedListener
     */
    void removeListener(AppBarLayout.OnOffsetChangedListener appBarOffsetListener);

    /**
     * Returns the total scroll range of the app bar.
     *
     * @return The total scroll range.
     */
    int getTotalScrollRange();
}
