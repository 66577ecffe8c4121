/*
 * Exposes the five views with ids in the activity_user_manage layout as public final fields set
 * once by the constructor: a SubCollapsingTopBar, a SmartRefreshLayout with a MaterialHeader, a
 * RecyclerView and a Button. The static inflate methods build the hierarchy from
 * R.layout.activity_user_manage, and bind wraps an existing hierarchy. The forms without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads, so
 * every path ends in ViewDataBinding.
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

public abstract class ActivityUserManageBinding extends ViewDataBinding {
  @NonNull
  public final Button btCreatePosition;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialHeader refreshLayoutHead;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final SubCollapsingTopBar titleBar;

  /**
   * Parameters are sorted by field name, and a subclass must pass each found view in this exact
   * position.
   */
  protected ActivityUserManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCreatePosition, SmartRefreshLayout refreshLayout, MaterialHeader refreshLayoutHead,
      RecyclerView rvUserList, SubCollapsingTopBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreatePosition = btCreatePosition;
    this.refreshLayout = refreshLayout;
    this.refreshLayoutHead = refreshLayoutHead;
    this.rvUserList = rvUserList;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserManageBinding>inflateInternal(inflater, R.layout.activity_user_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must attach the
    // returned root.
    return ViewDataBinding.<ActivityUserManageBinding>inflateInternal(inflater, R.layout.activity_user_manage, null, false, component);
  }

  public static ActivityUserManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from R.layout.activity_user_manage for the
    // result to be this type.
    return (ActivityUserManageBinding)bind(component, view, R.layout.activity_user_manage);
  }
}
