/*
 * Exposes each view with an id in the activity_timer layout as a public final field, so callers
 * reach the start, end and repeat time rows without searching the view tree. The static inflate
 * methods build the hierarchy from R.layout.activity_timer. The bind methods wrap a hierarchy that
 * was already inflated from it. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms that take one, so both paths
 * end in the same ViewDataBinding call. The fields are set once, by the constructor called from a
 * subclass, and being final they never change afterwards.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class ActivityTimerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clRepeatTime;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final ImageView ivMore1;

  @NonNull
  public final ImageView ivMore2;

  @NonNull
  public final ImageView ivMore3;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvRepeatTime;

  @NonNull
  public final TextView tvRepeatTimeTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  /**
   * Receives views a subclass has already found. _localFieldCount tells the parent ViewDataBinding
   * how many observable fields to track. Parameters are sorted by field name, and several share a
   * type, so a subclass that passes views out of this order still compiles but wires the wrong
   * widget to a field.
   */
  protected ActivityTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEndTime, ConstraintLayout clRepeatTime, ConstraintLayout clStartTime,
      ImageView ivMore1, ImageView ivMore2, ImageView ivMore3, LinearLayout llInfo,
      BTopBar toolbar, TextView tvEndTime, TextView tvEndTimeTitle, TextView tvRepeatTime,
      TextView tvRepeatTimeTitle, TextView tvStartTime, TextView tvStartTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEndTime = clEndTime;
    this.clRepeatTime = clRepeatTime;
    this.clStartTime = clStartTime;
    this.ivMore1 = ivMore1;
    this.ivMore2 = ivMore2;
    this.ivMore3 = ivMore3;
    this.llInfo = llInfo;
    this.toolbar = toolbar;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvRepeatTime = tvRepeatTime;
    this.tvRepeatTimeTitle = tvRepeatTimeTitle;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimerBinding>inflateInternal(inflater, R.layout.activity_timer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root comes back detached with
    // no parent layout parameters, and the caller must attach it, for example through
    // setContentView.
    return ViewDataBinding.<ActivityTimerBinding>inflateInternal(inflater, R.layout.activity_timer, null, false, component);
  }

  public static ActivityTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from R.layout.activity_timer, because the
    // cast depends on the binding found for that layout being this type.
    return (ActivityTimerBinding)bind(component, view, R.layout.activity_timer);
  }
}
