/*
 * Holds final references to ten views of the fragment_enter_finger_four layout, among them two
 * finger selectors, a next Button, a finger image inside its own ConstraintLayout, a Guideline and
 * a top bar. The class declares no inflate or bind helpers and is abstract, so an instance exists
 * only through a subclass that calls the protected constructor and passes the views in.
 */
package com.cytebex.smarthome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view handle for R.layout.fragment_enter_finger_four.
 */
public abstract class FragmentEnterFingerFourBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btLeftFinger;

  @NonNull
  public final android.widget.Button btNext;

  @NonNull
  public final android.widget.TextView btRightFinger;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFingerImg;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final android.widget.ImageView ivFingerImg;

  @NonNull
  public final com.lanbetix.mobile.widget.view.BTopBar toolbar;

  @NonNull
  public final android.widget.TextView tvPosition;

  @NonNull
  public final android.widget.LinearLayout tvSelTitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The arguments are stored in the order listed. Four of them are TextViews (btLeftFinger,
   * btRightFinger, tvPosition, tvTitle), so a subclass that passes those out of order still
   * compiles but wires each field to the wrong view.
   */
  protected FragmentEnterFingerFourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btLeftFinger,
      android.widget.Button btNext,
      android.widget.TextView btRightFinger,
      androidx.constraintlayout.widget.ConstraintLayout clFingerImg,
      androidx.constraintlayout.widget.Guideline guideline,
      android.widget.ImageView ivFingerImg,
      com.lanbetix.mobile.widget.view.BTopBar toolbar,
      android.widget.TextView tvPosition,
      android.widget.LinearLayout tvSelTitle,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLeftFinger = btLeftFinger;
    this.btNext = btNext;
    this.btRightFinger = btRightFinger;
    this.clFingerImg = clFingerImg;
    this.guideline = guideline;
    this.ivFingerImg = ivFingerImg;
    this.toolbar = toolbar;
    this.tvPosition = tvPosition;
    this.tvSelTitle = tvSelTitle;
    this.tvTitle = tvTitle;
  }
}
