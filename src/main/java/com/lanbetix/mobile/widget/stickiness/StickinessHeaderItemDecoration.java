/*
 * Draws group headers for a RecyclerView: each group's first item gets a header above it, and the
 * header of the topmost visible group stays pinned at the top of the list. Subclasses give each
 * adapter position a group tag and give the header text, and they may draw headers themselves.
 * getItemOffsets reserves the header gap above any item whose tag differs from the previous
 * position's tag. onDrawOver then draws headers into those gaps and draws the pinned header last.
 * The pinned header is pushed up as the next group's header arrives beneath it.
 */
package com.lanbetix.mobile.widget.stickiness;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StickinessHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Tag meaning a position belongs to no group; such items get no offset and are skipped when
     * drawing.
     */
    protected static int INVALID_HEADER = -1;

    /** 头部高度 */
    private int headerHeight = 120;

    /** 头部的画笔 */
    protected Paint bgPaint = new Paint();
    protected TextPaint textPaint = new TextPaint();

    /**
     * Per-frame scratch map from group tag to the first visible child of that group; it is filled
     * and emptied within each onDrawOver call.
     */
    private final SparseArray<View> sparseArray;

    /**
     * Rectangles reused on every frame; drawHeader returns mNormalHeaderRect itself, so each call
     * overwrites the previous result.
     */
    private final Rect mHeaderRect;
    private final Rect mNormalHeaderRect;

    public StickinessHeaderItemDecoration() {
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(45);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        sparseArray = new SparseArray<>();
        mHeaderRect = new Rect();
        mNormalHeaderRect = new Rect();
    }

    /**
     * The same height sizes the gap reserved in getItemOffsets and the drawn header rectangles, so
     * the two stay in step.
     */
    public StickinessHeaderItemDecoration setHeaderHeight(int height) {
        headerHeight = height;
        return this;
    }

    /** 设置头部文字颜色 */
    public StickinessHeaderItemDecoration setHeaderTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** 设置头部文字背景色 */
    public StickinessHeaderItemDecoration setHeaderBackgroundColor(int color) {
        bgPaint.setColor(color);
        return this;
    }

    /** 设置头部文字的大小 */
    public StickinessHeaderItemDecoration setHeaderTextSize(int size) {
        textPaint.setTextSize(size);
        return this;
    }

    /** 设置头部文字居中还是居左等 */
    public StickinessHeaderItemDecoration setHeaderTextAlign(Paint.Align textAlign) {
        textPaint.setTextAlign(textAlign);
        return this;
    }

    /** 设置头部文字的笔触，实现文字加粗 */
    public StickinessHeaderItemDecoration setTextStrokeWidth(float width) {
        // Also switches the typeface to bold, whatever width is given.
        textPaint.setStrokeWidth(width);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * Runs in two passes: it first scans the children to find the pinned group and the first
     * visible item of each group, then draws the inline headers and finally the pinned one on top.
     */
    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int count = parent.getChildCount();

        final SparseArray<View> sparseArray = this.sparseArray;

        int preHeader = -1;
        View topHeaderV = null;
        int topHeaderIndex = -1;
        for (int i=0; i<count; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            int headerIndex = getIndexHeaderTag(adapterPosition);
            if (headerIndex == INVALID_HEADER) continue;
            int preHeaderIndex = INVALID_HEADER;
            // Position 0 has no predecessor, so it always starts a group.
            if (adapterPosition - 1 >= 0) {
                preHeaderIndex = getPreHolderHeader(adapterPosition);
            }
            // The child with the smallest top is chosen, not simply the first child, and its group
            // is the one pinned.
            if (topHeaderV == null || view.getTop() < topHeaderV.getTop()) {
                topHeaderIndex = adapterPosition;
                topHeaderV = view;
                preHeader = headerIndex;
            }
            // Only an item whose tag differs from its predecessor's owns an inline header; if two
            // children share a tag, the later one in child order replaces the earlier.
            if (preHeaderIndex != headerIndex) {
                sparseArray.put(headerIndex, view);
            }
        }
        boolean useBottomRect = false;
        Rect r = mHeaderRect;
        if (topHeaderV != null) {
            //绘制置顶的头
            int top = parent.getPaddingTop();
            int bottom = top + headerHeight;
            //计算偏移量
            int offset = getHeaderOffsetY(parent);
            // The pinned header spans the top view's left and right edges, starting at the list's
            // top padding plus the subclass offset.
            r.set(topHeaderV.getLeft(), top, topHeaderV.getRight(), bottom);
            r.offset(0, offset);
            // 判断下一个头是否顶过来
            int nextIndexHeader = getIndexHeaderTag(topHeaderIndex + 1);
            // 判断是否顶上去
            if (preHeader != nextIndexHeader && nextIndexHeader != INVALID_HEADER) {
                //找到下一个头的view
                RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(topHeaderIndex + 1);
                // A null holder means that position is not laid out, so the pinned header stays
                // where it is.
                if (holder != null) {
                    // Overlap between the pinned header and the next group's inline header. With
                    // headerHeight 120, offset 0, top padding 0 and next item top 200, the inline
                    // header starts at 80, so sub = 120 + 0 + 0 - 80 = 40. The pinned header then
                    // moves up 40 so its bottom meets 80.
                    int sub = headerHeight + offset + parent.getPaddingTop() - (holder.itemView.getTop() - headerHeight);
                    //计算移动的距离
                    if (sub > 0) {
                        //设置顶部的 bottom
                        useBottomRect = true;
                        r.offset(0, -sub);
                    }
                }
            }
        }
        Rect normalR = mNormalHeaderRect;
        for (int i=0; i<sparseArray.size(); i++) {
            int index = sparseArray.keyAt(i);
            View view = sparseArray.valueAt(i);
            // The pinned group's inline header is skipped because the pinned copy covers that
            // group.
            if (index == preHeader) {
                continue;
            }
            boolean isTopHeaderReal = false;
            // 计算下又出现的头是不是 下一个头
            int nextHeader = getIndexHeaderTag(topHeaderIndex+1);
            // Only while the pinned header is being pushed is the next group's inline header
            // flagged, so drawHeader can style it as the incoming top header.
            if (useBottomRect) {
                isTopHeaderReal = index == nextHeader;
            }
            normalR = drawHeader(c, view, index, isTopHeaderReal);
            // Keeps the pinned rectangle from overlapping the flagged inline header: if its bottom
            // is 90 and the inline top is 80, the bottom becomes 80.
            if (isTopHeaderReal && normalR.top < r.bottom) {
                r.bottom = normalR.top;
            }
        }
        if (topHeaderV != null) {
            // Drawn after the inline headers so it lies over them; the text is looked up by the
            // group tag.
            realDrawHeader(c, getHeaderText(preHeader), r, true);
        }
        sparseArray.clear();
    }

    private Rect drawHeader(Canvas c, View view, int headerIndex, boolean isTopHeaderReal) {
        final int top = view.getTop();
        Rect r = mNormalHeaderRect;
        // Fills the gap that getItemOffsets reserved directly above the item.
        r.set(view.getLeft(), top - headerHeight, view.getRight(), top);
        realDrawHeader(c, getHeaderText(headerIndex), r, isTopHeaderReal);
        return r;
    }

    private void realDrawHeader(Canvas c, String headerText, Rect r, boolean isTopHeaderReal) {
        // When the subclass does not draw the header, the default path fills the background and
        // draws text anchored according to the paint's alignment with its baseline at the vertical centre.
        if (!drawHeader(c, headerText, r, isTopHeaderReal)) {
            c.drawRect(r, bgPaint);
            Paint.Align align = textPaint.getTextAlign();
            float x = align == Paint.Align.CENTER ? r.exactCenterX() : (align == Paint.Align.RIGHT ? r.right : r.left);
            c.drawText(headerText, x, r.centerY(), textPaint);
        }
    }

    /**
     * Return true to take over drawing in r; false falls back to the default background and text.
     */
    public abstract boolean drawHeader(Canvas c, String headerText, Rect r, boolean isTopHeaderReal);

    /** 获取该位置的前一个View的头索引 */
    public int getPreHolderHeader(int adapterPosition) {
        // Overriding this moves group boundaries for both the offsets and the drawing.
        return getIndexHeaderTag(adapterPosition - 1);
    }

    /**
     * Extra space added below the header gap for a group's first item.
     */
    protected int getHeaderContentOffset(int adapterPosition) {
        return 0;
    }

    /**
     * Top gap for items that continue a group.
     */
    public int getIndexDivider(int adapterPosition) {
        return 0;
    }

    /**
     * 置顶头的垂直偏移量
     * @param recyclerView 列表
     * @return 偏移量
     */
    public int getHeaderOffsetY(RecyclerView recyclerView) {
        // Shifts the pinned header vertically; the push distance includes this shift.
        return 0;
    }

    /**
     * 计算头视图的id
     * @param adapterPosition position
     * @return headerIndex
     */
    public abstract int getIndexHeaderTag(int adapterPosition);

    /**
     * 获取存在于头位置的文字
     * @param adapterPosition position
     * @return text
     */
    public abstract String getHeaderText(int adapterPosition);

    /**
     * Example with tags A, A, B: positions 0 and 2 get headerHeight plus the content offset on
     * top, and position 1 gets the divider gap.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int viewLayoutPosition = parent.getChildAdapterPosition(view);
        int headerIndex = getIndexHeaderTag(viewLayoutPosition);
        if (headerIndex == INVALID_HEADER) {
            return;
        }
        int preHeaderIndex;
        if (viewLayoutPosition - 1 >= 0) {
            preHeaderIndex = getPreHolderHeader(viewLayoutPosition);
        } else {
            preHeaderIndex = INVALID_HEADER;
        }
        if (preHeaderIndex != headerIndex) {
            outRect.top = headerHeight + getHeaderContentOffset(viewLayoutPosition);
        } else {
            outRect.top = getIndexDivider(viewLayoutPosition);
        }
    }
}
