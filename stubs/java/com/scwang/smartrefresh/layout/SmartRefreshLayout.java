// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry here
// serves. It keeps the 1.x names and listener types the app uses and does the work with the served 2.x layout
// (com.scwang.smart.refresh.layout.SmartRefreshLayout): the children inflated into this view (header, content,
// footer) are moved into an inner 2.x layout, whose refresh and load-more events reach the 1.x listeners. The inner
// layout clips its children to their bounds, and gives a layout holding no footer the classic footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * The served 2.x layout doing the work; onFinishInflate is opened so the moved children are taken up. It clips
     * each child to its bounds (2.x draws them unclipped, so a list's rows scrolled past its top stayed drawn in the
     * list's top margin), and a layout holding no footer gets the classic one, as 1.x gives a default footer: with
     * none, 2.x never ends a load-more, and one ended with no more data calls itself until the stack overflows.
     */
    static class Kernel extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
        Kernel(Context context, AttributeSet attrs) {
            super(context, attrs);
            setId(View.NO_ID);
            setPadding(0, 0, 0, 0);
            setBackground(null);
            setClipChildren(true);
        }

        void takeChildren() {
            onFinishInflate();
            if (getRefreshFooter() == null) {
                boolean loadMore = mEnableLoadMore;
                setRefreshFooter(new ClassicsFooter(getContext(), null));
                setEnableLoadMore(loadMore);
            }
        }
    }

    private final Kernel kernel;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        kernel = new Kernel(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View[] children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
        }
        removeAllViews();
        for (View child : children) {
            kernel.addView(child);
        }
        kernel.takeChildren();
        addView(kernel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The 1.x layout holding the given 2.x layout, for the creators and listeners. */
    static RefreshLayout outer(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        View view = layout.getLayout();
        return view.getParent() instanceof SmartRefreshLayout ? (SmartRefreshLayout) view.getParent() : null;
    }

    public static void setDefaultRefreshHeaderCreator(final DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> creator.createRefreshHeader(context, outer(layout)));
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        kernel.setEnableLoadMore(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        kernel.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        kernel.setEnableAutoLoadMore(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        kernel.setEnableLoadMoreWhenContentNotFull(enabled);
        return this;
    }

    /** 1.x name of the 2.x "footer follows when there is no more data". */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        kernel.setEnableFooterFollowWhenNoMoreData(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        kernel.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        kernel.setOnRefreshListener(listener == null ? null : layout -> listener.onRefresh(this));
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        kernel.setOnLoadMoreListener(listener == null ? null : layout -> listener.onLoadMore(this));
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return kernel.autoRefresh();
    }

    @Override
    public boolean autoRefresh(int delayed) {
        return kernel.autoRefresh(delayed);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return kernel.autoRefreshAnimationOnly();
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        kernel.finishRefresh();
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        kernel.finishRefresh(delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        kernel.finishRefresh(delayed, success, noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        kernel.finishLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        kernel.finishLoadMore(delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        kernel.finishLoadMore(success);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        kernel.finishLoadMore(delayed, success, noMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        kernel.finishLoadMoreWithNoMoreData();
        return this;
    }

    @Override
    public RefreshState getState() {
        return RefreshState.valueOf(kernel.getState().name());
    }

    /** The header in use: a 1.x header when the layout or the default creator gave one. */
    @Override
    public RefreshHeader getRefreshHeader() {
        com.scwang.smart.refresh.layout.api.RefreshHeader header = kernel.getRefreshHeader();
        return header instanceof RefreshHeader ? (RefreshHeader) header : null;
    }
}
