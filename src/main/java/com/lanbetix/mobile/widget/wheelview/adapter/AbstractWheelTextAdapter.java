package com.lanbetix.mobile.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the wheel its rows: each row is the item layout with the item text put in its text view.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    private final int itemResourceId;
    private final int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The row at index, reusing cachedView when given.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView textView = itemTextResourceId == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Makes the wheels showing this adapter redraw with the new items. */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
