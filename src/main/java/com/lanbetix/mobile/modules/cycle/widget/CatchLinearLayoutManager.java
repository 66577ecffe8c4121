package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for the circle feed, whose items change while a layout pass runs: the
 * IndexOutOfBoundsException RecyclerView throws for such a pass is caught and logged, and the next
 * pass lays the list out again.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CatchLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
