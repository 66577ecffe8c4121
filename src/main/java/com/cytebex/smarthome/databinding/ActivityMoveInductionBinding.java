/*
 * Typed handle for the move-induction layout that exposes four ConstraintLayout sections and a
 * BTopBar as public final fields, set once by the constructor from the views the subclass looked
 * up. The static inflate and bind overloads supply the default DataBindingComponent when none is
 * given and delegate to ViewDataBinding with this layout id. Callers therefore get the concrete
 * subclass back, typed as this class.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

/**
 * Typed view handle for R.layout.activity_move_induction.
 */
public abstract class ActivityMoveInductionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFeelDistance;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSensitivity;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clStopTime;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clVideoTime;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  /**
   * The argument order must match the subclass casts, where slots 1 to 5 of its bindings array map
   * to these five views in this order.
   */
  protected ActivityMoveInductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clFeelDistance,
      androidx.constraintlayout.widget.ConstraintLayout clSensitivity,
      androidx.constraintlayout.widget.ConstraintLayout clStopTime,
      androidx.constraintlayout.widget.ConstraintLayout clVideoTime,
      com.lanbetix.mobile.widget.view.BTopBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFeelDistance = clFeelDistance;
    this.clSensitivity = clSensitivity;
    this.clStopTime = clStopTime;
    this.clVideoTime = clVideoTime;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMoveInductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoveInductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added under root. Otherwise root only supplies
    // layout params, and the caller attaches the returned root view.
    return ViewDataBinding.<ActivityMoveInductionBinding>inflateInternal(inflater, R.layout.activity_move_induction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoveInductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoveInductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMoveInductionBinding>inflateInternal(inflater, R.layout.activity_move_induction, null, false, component);
  }

  public static ActivityMoveInductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoveInductionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_move_induction.
    return (ActivityMoveInductionBinding)bind(component, view, R.layout.activity_move_induction);
  }
}
