/*
 * Callbacks for praise and comment clicks, each passing the position of the clicked item.
 */
package com.lanbetix.mobile.modules.cycle.interfaces;

/**
 * 点赞 - 回复 - 点击事件
 */
public interface OnPraiseOrCommentClickListener {
    void onPraiseClick(final int position);
    void onCommentClick(final int position);
}
