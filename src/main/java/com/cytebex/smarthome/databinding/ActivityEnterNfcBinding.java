/*
 * Typed handle for the NFC entry layout, exposing five id-mapped views that the subclass fills
 * from slots 1 to 5 of the mapped array. Every inflate overload ends in inflateInternal with
 * R.layout.activity_enter_nfc, and the bind overloads wrap an already inflated view. The overloads
 * without a component forward to their siblings with DataBindingUtil.getDefaultComponent().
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
 * Typed view handle for R.layout.activity_enter_nfc.
 */
public abstract class ActivityEnterNfcBinding extends ViewDataBinding {
  /**
   * ConstraintLayout at id cl_progress2. Like every field here, it is set once in the constructor
   * and is non-null.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clProgress2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clProgress3;

  /**
   * Declared as ImageView even though the id is progress_bar. The subclass cast follows this type,
   * so the layout must place an ImageView at that id.
   */
  @NonNull
  public final android.widget.ImageView progressBar;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvProgress1;

  /**
   * The view parameters follow slot order 1 to 5, and _localFieldCount is 0 from the subclass.
   */
  protected ActivityEnterNfcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clProgress2,
      androidx.constraintlayout.widget.ConstraintLayout clProgress3,
      android.widget.ImageView progressBar,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvProgress1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clProgress2 = clProgress2;
    this.clProgress3 = clProgress3;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvProgress1 = tvProgress1;
  }

  @NonNull
  public static ActivityEnterNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for this layout id.
    return ViewDataBinding.<ActivityEnterNfcBinding>inflateInternal(inflater, R.layout.activity_enter_nfc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterNfcBinding>inflateInternal(inflater, R.layout.activity_enter_nfc, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_enter_nfc, using the default component.
   */
  public static ActivityEnterNfcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterNfcBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding registered for this layout id extends this class.
    return (ActivityEnterNfcBinding)bind(component, view, R.layout.activity_enter_nfc);
  }
}
