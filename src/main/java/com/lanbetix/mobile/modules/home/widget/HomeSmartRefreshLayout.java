/*
 * A SmartRefreshLayout that also counts itself as scrollable when its RecyclerView child can
 * scroll. Vertical scroll checks therefore consider the list as well as the layout; the
 * RecyclerView is found once, after inflation.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSmartRefreshLayout extends SmartRefreshLayout {

    private RecyclerView mRecyclerView;

    public HomeSmartRefreshLayout(Context context) {
        super(context);
    }

    public HomeSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true if the layout itself can scroll that way. Otherwise it returns the found
     * RecyclerView's answer, or false when none was found.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        boolean canRefresh = super.canScrollVertically(direction);
        if (canRefresh) {
            return true;
        } else {
            if (mRecyclerView != null) {
                return mRecyclerView.canScrollVertically(direction);
            }
        }
        return false;
    }

    /**
     * Only direct children are searched, and the first RecyclerView wins. A list added later or
     * nested deeper is not picked up.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //遍历孩子节点，找到 recyclerview ，改变上面的逻辑，接受recyclerview 的 滑动监听
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) childAt;
                break;
            }
        }
    }
}
