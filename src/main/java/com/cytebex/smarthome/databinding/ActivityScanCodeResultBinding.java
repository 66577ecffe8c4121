/*
 * Holds typed references to the views of the activity_scan_code_result layout, with static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument forwards to its deprecated twin, passing DataBindingUtil's
 * default component. The twin hands the layout id to the data binding runtime, which builds the
 * concrete binding object.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.R;

public abstract class ActivityScanCodeResultBinding extends ViewDataBinding {
  /**
   * The only view this binding exposes; it is assigned once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final FrameLayout flContentView;

  /**
   * Subclasses pass in the view they have already looked up from the inflated hierarchy, so this
   * class performs no lookup itself.
   */
  protected ActivityScanCodeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContentView = flContentView;
  }

  @NonNull
  public static ActivityScanCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityScanCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding class the runtime instantiates, and the
    // returned object is cast to this type.
    return ViewDataBinding.<ActivityScanCodeResultBinding>inflateInternal(inflater, R.layout.activity_scan_code_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityScanCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout parameters are applied and
    // the caller must add the root view itself.
    return ViewDataBinding.<ActivityScanCodeResultBinding>inflateInternal(inflater, R.layout.activity_scan_code_result, null, false, component);
  }

  public static ActivityScanCodeResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityScanCodeResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, because the runtime picks the binding by the layout id
    // given here and the result is cast to this type.
    return (ActivityScanCodeResultBinding)bind(component, view, R.layout.activity_scan_code_result);
  }
}
