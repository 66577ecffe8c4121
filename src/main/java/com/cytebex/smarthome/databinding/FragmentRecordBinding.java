package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cytebex.smarthome.R;

/**
 * Typed holder for R.layout.fragment_record: a SmartRefreshLayout with a header and a footer
 * around the record list, plus an empty-state image. Each field is assigned only in the
 * constructor.
 */
public abstract class FragmentRecordBinding extends ViewDataBinding {
  /**
   * clEmptyView is declared as an ImageView, so only ImageView methods are available on it.
   */
  @NonNull
  public final ImageView clEmptyView;

  @NonNull
  public final ClassicsFooter classFooter;

  @NonNull
  public final ClassicsHeader headerView;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvAllCase;

  /**
   * The subclass fills these parameters by slot index. Keeping this order is what ties each field
   * to its view.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clEmptyView, ClassicsFooter classFooter, ClassicsHeader headerView, ImageView ivDate,
      SmartRefreshLayout refreshView, RecyclerView rvRecordList, TextView tvAllCase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyView = clEmptyView;
    this.classFooter = classFooter;
    this.headerView = headerView;
    this.ivDate = ivDate;
    this.refreshView = refreshView;
    this.rvRecordList = rvRecordList;
    this.tvAllCase = tvAllCase;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and attachToRoot false: the root is returned detached, and the caller must add
    // it to a container.
    return (FragmentRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the container so the root's layout params resolve against it. The view is added to it
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_record layout so its children match this
    // layout's ids.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @param view The view elements of the layout file to match those with tags and/or IDs.
   * @param bindingComponent The DataBindingComponent associated with this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentRecordBinding)bind(bindingComponent, view, R.layout.fragment_record);
  }
}
