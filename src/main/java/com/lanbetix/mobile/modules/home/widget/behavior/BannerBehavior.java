/*
 * Keeps a BannerView's top aligned with a HomeSmartRefreshLayout sibling inside a
 * CoordinatorLayout, and shifts the banner vertically as the refresh layout's list scrolls. The
 * layout callback and the dependency callback both find the refresh layout and attach one scroll
 * listener to the first RecyclerView among its direct children. They then place the banner's top
 * on the refresh layout's top. The list position from scrollY is applied as translationY, so the
 * banner follows the first list item without another layout pass.
 */
package com.lanbetix.mobile.modules.home.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.widget.BannerView;
import com.lanbetix.mobile.modules.home.widget.HomeSmartRefreshLayout;

import java.util.List;

/**
 * Banner 滚动行为，随顶部下拉刷新组件一起移动
 */
@SuppressWarnings("unused")
public class BannerBehavior extends CoordinatorLayout.Behavior<BannerView> {
    /**
     * Set by the first successful addScrollListener call and never replaced, so later calls return
     * early.
     */
    RecyclerView mRecyclerView;
    /**
     * Stored in onLayoutChild; the scroll listener skips its update while this is still null.
     */
    BannerView mBannerView; // 轮播图

    public BannerBehavior() {
        super();
    }

    public BannerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull BannerView child, @NonNull View dependency) {
        return dependency instanceof HomeSmartRefreshLayout;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull BannerView child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Uses the parent's default measurement; returning true tells CoordinatorLayout the banner
        // is already measured.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        return true;
    }

    private void addScrollListener(View dependency) {
        if (dependency instanceof HomeSmartRefreshLayout) {
            ViewGroup parent = (ViewGroup) dependency;
            // Checked before searching, so this behavior registers at most one listener however
            // often layout or dependency callbacks run.
            if (mRecyclerView != null) return;
            // Only direct children are searched; a RecyclerView nested deeper is not found, and
            // scrollY then stays 0.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) v;
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            if (mBannerView != null) {
                                mBannerView.setTranslationY(scrollY());
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Gives the banner's translation as the top of the item at adapter position 0, which goes
     * negative as the list scrolls up; e.g. an item top 150 px above the list gives -150. When
     * that holder is not found, such as after it has scrolled off and been recycled, the dp_320
     * dimension is returned as a negative pixel value. Returns 0 until a list has been found.
     */
    public int scrollY() {
        if (mRecyclerView == null) return 0;

        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return -mRecyclerView.getResources().getDimensionPixelSize(R.dimen.dp_320);
        } else {
            return holder.itemView.getTop();
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull final BannerView child, int layoutDirection) {
        mBannerView = child;
        // A null result (no refresh layout among the dependencies) attaches no listener and leaves
        // the banner at top 0.
        View dependency = findFirstDependency(parent.getDependencies(child));
        addScrollListener(dependency);
        int top = 0;
        if (dependency != null) {
            top = dependency.getTop();
        }
        int bottom = top + child.getMeasuredHeight();
        child.layout(0, top, child.getMeasuredWidth(), bottom);
        return true;
    }

    HomeSmartRefreshLayout findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof HomeSmartRefreshLayout) {
                return (HomeSmartRefreshLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull BannerView child, @NonNull View dependency) {
        // Repeated here so a listener is still attached if the list was not yet a child of the
        // refresh layout at layout time; it returns early once one is found.
        addScrollListener(dependency);
        // The offset moves the layout so the banner top sits on the dependency top; the list
        // scroll is then added as translation on top of that.
        ViewCompat.offsetTopAndBottom(child, dependency.getTop() - child.getTop());
        child.setTranslationY(scrollY());
        return true;
    }
}
