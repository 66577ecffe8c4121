/*
 * Holds typed references to five views of the activity_temporarily_pwd layout: a button, a
 * SmartRefreshLayout with its MaterialHeader, a RecyclerView and a collapsing top bar. Static
 * factories inflate the layout or attach to a view inflated from it. Those without a component
 * argument forward DataBindingUtil's default component to deprecated overloads, which pass the
 * layout id to the data binding runtime.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.widget.view.SubCollapsingTopBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cytebex.smarthome.R;

public abstract class ActivityTemporarilyPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreatePwd;

  /**
   * refreshLayout and refreshLayoutHead are separate views with separate ids; the header is
   * exposed so callers can reach it without searching inside the refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialHeader refreshLayoutHead;

  @NonNull
  public final RecyclerView ryPwdList;

  @NonNull
  public final SubCollapsingTopBar titlebar;

  /**
   * Parameters follow alphabetical field order, and the concrete binding must supply its views in
   * exactly that sequence.
   */
  protected ActivityTemporarilyPwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreatePwd, SmartRefreshLayout refreshLayout,
      MaterialHeader refreshLayoutHead, RecyclerView ryPwdList, SubCollapsingTopBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePwd = btnCreatePwd;
    this.refreshLayout = refreshLayout;
    this.refreshLayoutHead = refreshLayoutHead;
    this.ryPwdList = ryPwdList;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityTemporarilyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTemporarilyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime picks the concrete binding from this layout id, and the result is cast to this
    // type.
    return ViewDataBinding.<ActivityTemporarilyPwdBinding>inflateInternal(inflater, R.layout.activity_temporarily_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemporarilyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTemporarilyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityTemporarilyPwdBinding>inflateInternal(inflater, R.layout.activity_temporarily_pwd, null, false, component);
  }

  public static ActivityTemporarilyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityTemporarilyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_temporarily_pwd for the cast to hold.
    return (ActivityTemporarilyPwdBinding)bind(component, view, R.layout.activity_temporarily_pwd);
  }
}
