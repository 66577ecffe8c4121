/*
 * Base for home list holders. It binds annotated views with ButterKnife during construction and
 * gives subclasses no-op hooks for binding, recycling, window attach and detach, and clicks. A
 * context set through setContext takes precedence over the item view's own context for getContext
 * and getResources. getItemData reads from the adapter given to setDataAdapter.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

public class BaseHomeViewHolder extends BaseViewHolder implements View.OnClickListener {
  DataAdapter mDataAdapter;
  Context mContext;

  public BaseHomeViewHolder(View itemView) {
    super(itemView);
    // Binding runs inside the base constructor, so subclass constructors can already use their
    // bound views.
    ButterKnife.bind(this, itemView);
  }

  public void setContext(Context context) {
    mContext = context;
  }

  @Override
  public void onClick(View v) {
  }

  public void setDataAdapter(DataAdapter dataAdapter) {
    mDataAdapter = dataAdapter;
  }

  public void onViewRecycled() {
  }

  public void attachWindow() {
  }

  public void detachWindow() {
  }

  @SuppressWarnings("unchecked")
  public <T> T getItemData(int id) {
    // Out-of-range positions, such as -1 or getItemCount(), give null. mDataAdapter is read
    // without a null check, so setDataAdapter must come first. The cast is unchecked, so a wrong T
    // fails only where the caller uses the result.
    if (id >= 0 && id < mDataAdapter.getItemCount()) {
      return (T) mDataAdapter.getItem(id);
    } else {
      return null;
    }
  }

  public void bindView(IHomeViewData iHomeViewData) {
  }

  public Context getContext() {
    return mContext == null ? itemView.getContext() : mContext;
  }

  public Resources getResources() {
    return mContext == null ? itemView.getResources() : mContext.getResources();
  }
}
