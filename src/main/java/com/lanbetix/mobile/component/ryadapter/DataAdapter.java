/*
 * Base RecyclerView adapter that keeps its items in one list and lets subclasses build only the
 * view holders. Replace and append calls either notify the view or leave that to the caller.
 * onCreateViewHolder caches a LayoutInflater and hands it to the abstract overload. If a click
 * listener was set before the holder was created, it attaches a click handler that resolves the
 * clicked item at click time.
 */
package com.lanbetix.mobile.component.ryadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter<Data, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected final List<Data> mDataList = new ArrayList<>();

    public void setData(List<Data> list) {
        // Clears, then copies the list. A null list leaves the adapter empty.
        setDataNotNotify(list);
        notifyDataSetChanged();
    }

    public void setDataNotNotify(List<Data> list) {
        mDataList.clear();
        if (list != null) mDataList.addAll(list);
    }

    public void removeDataPosition(int position) {
        // Positions at or past the size are ignored, with no notify.
        if (mDataList.size() > position) {
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addData(List<Data> list) {
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataNotNotify(List<Data> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    public Data getItem(int position) {
        // A negative position, such as RecyclerView.NO_POSITION (-1), gives null. A position past
        // the end throws from ArrayList.get.
        if (position < 0) {
            return null;
        }
        return mDataList.get(position);
    }

    protected LayoutInflater mInflater;

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            // The inflater comes from the first parent's context and is reused for all later
            // holders.
            mInflater = LayoutInflater.from(parent.getContext());
        }
        T holder = onCreateViewHolder(mInflater, parent, viewType);
        // Holders created before setOnItemClickListener is called get no click handler.
        if (mOnItemClickListener != null) {
            createOnItemClickEvent(holder);
        }
        return holder;
    }

    protected void createOnItemClickEvent(T t) {
        t.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows moves and removals made
                    // after binding.
                    int position = t.getAdapterPosition();
                    Data item = null;
                    try {
                        // A stale position can be past the end after a removal. The throw is
                        // swallowed, and the click is dropped.
                        item = getItem(position);
                    } catch (Throwable ignored) {
                    }
                    if (position >= 0 && item != null) {
                        mOnItemClickListener.onItemClick(DataAdapter.this, item, position);
                    }
                }
            }
        });
    }

    protected OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener<Data> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public abstract T onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(RecyclerView.Adapter adapter, Data data, int position);
    }
}
