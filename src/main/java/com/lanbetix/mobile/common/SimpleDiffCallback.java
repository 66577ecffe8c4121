/*
 * Supplies DiffUtil with two list snapshots, taking their sizes from ListUtil.sizeOf and comparing
 * items at matching positions by identity or equals, so a null old item matches only a null new
 * one.
 */
package com.lanbetix.mobile.common;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

public class SimpleDiffCallback<T> extends DiffUtil.Callback {
    protected List<T> olds;
    protected List<T> news;

    public SimpleDiffCallback(List<T> olds, List<T> news) {
        this.olds = olds;
        this.news = news;
    }

    @Override
    public int getOldListSize() {
        return ListUtil.sizeOf(olds);
    }

    @Override
    public int getNewListSize() {
        return ListUtil.sizeOf(news);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every pair counts as the same item, so only areContentsTheSame decides which positions
        // report a change.
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = olds.get(oldItemPosition);
        T newItem = news.get(newItemPosition);
        return (oldItem == newItem || (oldItem != null && oldItem.equals(newItem)));
    }
}
