/*
 * Exposes sixteen views of the pmine_act_collect_explain layout as public final fields. These
 * include the root CoordinatorLayout, a RecyclerView, a CircleImageView, three LinearLayout and
 * TextView pairs, and a plain View. The static inflate methods create the tree from the layout
 * resource, and bind attaches to a tree that already exists. Either path ends in ViewDataBinding,
 * which builds the concrete binding and fills these fields once through the protected constructor.
 * The fields are final, so callers can keep references to them for the binding's lifetime.
 */
package com.lanbetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CircleImageView;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public abstract class PmineActCollectExplainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containCl;

  @NonNull
  public final TextView explainLatelyDay;

  /**
   * Filled from the root slot of the view tree, so this is the same view as the binding's root,
   * typed as a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout explainRoot;

  @NonNull
  public final TextView explainSceneTimes;

  @NonNull
  public final TextView goalConten;

  @NonNull
  public final TextView goalMark;

  @NonNull
  public final CircleImageView headIcon;

  /**
   * Only the view reference is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sceneTimesRc;

  @NonNull
  public final CollapsingTopBar titleBar;

  @NonNull
  public final LinearLayout topStyleOne;

  @NonNull
  public final TextView topStyleOneText;

  @NonNull
  public final LinearLayout topStyleThree;

  @NonNull
  public final TextView topStyleThreeText;

  @NonNull
  public final LinearLayout topStyleTwo;

  @NonNull
  public final TextView topStyleTwoText;

  /**
   * Typed only as View, so widget-specific calls on it need a cast by the caller.
   */
  @NonNull
  public final View vGoal;

  /**
   * Called only by a subclass once every view is found; the count is passed to ViewDataBinding as
   * the number of observed fields, and the sixteen views are stored in parameter order.
   */
  protected PmineActCollectExplainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containCl, TextView explainLatelyDay,
      CoordinatorLayout explainRoot, TextView explainSceneTimes, TextView goalConten,
      TextView goalMark, CircleImageView headIcon, RecyclerView sceneTimesRc,
      CollapsingTopBar titleBar, LinearLayout topStyleOne, TextView topStyleOneText,
      LinearLayout topStyleThree, TextView topStyleThreeText, LinearLayout topStyleTwo,
      TextView topStyleTwoText, View vGoal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containCl = containCl;
    this.explainLatelyDay = explainLatelyDay;
    this.explainRoot = explainRoot;
    this.explainSceneTimes = explainSceneTimes;
    this.goalConten = goalConten;
    this.goalMark = goalMark;
    this.headIcon = headIcon;
    this.sceneTimesRc = sceneTimesRc;
    this.titleBar = titleBar;
    this.topStyleOne = topStyleOne;
    this.topStyleOneText = topStyleOneText;
    this.topStyleThree = topStyleThree;
    this.topStyleThreeText = topStyleThreeText;
    this.topStyleTwo = topStyleTwo;
    this.topStyleTwoText = topStyleTwoText;
    this.vGoal = vGoal;
  }

  /**
   * Uses the default component. If attachToRoot is false, root only shapes layout params and the
   * caller must add the returned view itself.
   */
  @NonNull
  public static PmineActCollectExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActCollectExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by R.layout.pmine_act_collect_explain; ViewDataBinding returns the
    // binding that matches that id.
    return ViewDataBinding.<PmineActCollectExplainBinding>inflateInternal(inflater, R.layout.pmine_act_collect_explain, root, attachToRoot, component);
  }

  /**
   * For callers without a parent: the resulting root view is detached and carries no parent layout
   * params.
   */
  @NonNull
  public static PmineActCollectExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PmineActCollectExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which matches the one-argument form above except for the
    // component supplied.
    return ViewDataBinding.<PmineActCollectExplainBinding>inflateInternal(inflater, R.layout.pmine_act_collect_explain, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from this layout, since the lookup below is
   * keyed by the layout id.
   */
  public static PmineActCollectExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PmineActCollectExplainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this class.
    return (PmineActCollectExplainBinding)bind(component, view, R.layout.pmine_act_collect_explain);
  }
}
