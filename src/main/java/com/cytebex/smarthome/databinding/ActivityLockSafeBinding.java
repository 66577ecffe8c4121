/*
 * Holds typed, final references to the views of the activity_lock_safe layout, so callers reach
 * them as fields instead of looking each view up by id. The static inflate and bind methods turn a
 * LayoutInflater or an existing View into an instance. The three-argument inflate, the
 * one-argument inflate and the one-argument bind fetch DataBindingUtil.getDefaultComponent() and
 * pass it to the deprecated overloads, which call the ViewDataBinding helpers with
 * R.layout.activity_lock_safe. The protected constructor fills the fields once, from views a
 * subclass has already located, and they never change afterwards.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

/**
 * Declared abstract, so instances only come from a subclass reached through inflate or bind; it
 * declares no binding variables, only view fields.
 */
public abstract class ActivityLockSafeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFeelDistance;

  @NonNull
  public final ConstraintLayout clSensitivity;

  @NonNull
  public final ConstraintLayout clSetting1;

  @NonNull
  public final ConstraintLayout clSetting2;

  @NonNull
  public final ConstraintLayout clSetting4;

  /**
   * Typed as LinearLayout, unlike the other cl-prefixed containers, which are ConstraintLayout;
   * code that casts it or adds ConstraintLayout constraints to it must go by this type.
   */
  @NonNull
  public final LinearLayout clSetting5;

  @NonNull
  public final ConstraintLayout clStopTime;

  @NonNull
  public final ConstraintLayout clVideoTime;

  @NonNull
  public final SwitchCompat ivBodyStopSwitch;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final ImageView ivRight3;

  @NonNull
  public final ImageView ivRight4;

  @NonNull
  public final ImageView ivRight5;

  @NonNull
  public final SwitchCompat ivSwitchBodyMove;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final SwitchCompat scCloseDoorErrorTouch;

  @NonNull
  public final SwitchCompat scExplosionWarningNotice;

  @NonNull
  public final SwitchCompat scNotCloseDoor;

  @NonNull
  public final SwitchCompat scOpenLockSecondConfirm;

  @NonNull
  public final SwitchCompat scStressAlarmNotice;

  /**
   * BTopBar is the one view type here from outside the Android and AndroidX libraries, so the
   * layout must declare that same class for the cast made when this field is filled to succeed.
   */
  @NonNull
  public final BTopBar toolbar;

  @NonNull
  public final TextView tvCloseDoor;

  @NonNull
  public final TextView tvCloseHiht;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInductionDistance;

  @NonNull
  public final TextView tvInductionDistanceMsg;

  @NonNull
  public final TextView tvInductionTime;

  @NonNull
  public final TextView tvInductionTimeMsg;

  @NonNull
  public final TextView tvMoveHiht;

  @NonNull
  public final TextView tvMoveName;

  @NonNull
  public final TextView tvMoveTitle;

  @NonNull
  public final TextView tvNoCloseDoorMsg;

  @NonNull
  public final TextView tvNoCloseDoorWarm;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOpenLockSure;

  @NonNull
  public final TextView tvOpenLockSureMsg;

  @NonNull
  public final TextView tvPushTitle;

  @NonNull
  public final TextView tvRoomHiht;

  @NonNull
  public final TextView tvRoomTop;

  @NonNull
  public final TextView tvRoomTopMsg;

  @NonNull
  public final TextView tvRoomTopMsg3;

  @NonNull
  public final TextView tvSecend;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvSensitivityMsg;

  @NonNull
  public final TextView tvStayTriggerMsg;

  @NonNull
  public final TextView tvStayTriggerTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSecond;

  @NonNull
  public final TextView tvVideoSecend;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoTitleMsg;

  /**
   * Takes one view argument per field, in the order the fields are declared, so a subclass must
   * pass each view in that exact position; swapping two views of the same type, such as two
   * TextViews, compiles and runs but wires each field to the other's view.
   */
  protected ActivityLockSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFeelDistance, ConstraintLayout clSensitivity,
      ConstraintLayout clSetting1, ConstraintLayout clSetting2, ConstraintLayout clSetting4,
      LinearLayout clSetting5, ConstraintLayout clStopTime, ConstraintLayout clVideoTime,
      SwitchCompat ivBodyStopSwitch, ImageView ivRight1, ImageView ivRight2, ImageView ivRight3,
      ImageView ivRight4, ImageView ivRight5, SwitchCompat ivSwitchBodyMove, View line1, View line2,
      View line3, View line4, View line5, View line6, SwitchCompat scCloseDoorErrorTouch,
      SwitchCompat scExplosionWarningNotice, SwitchCompat scNotCloseDoor,
      SwitchCompat scOpenLockSecondConfirm, SwitchCompat scStressAlarmNotice, BTopBar toolbar,
      TextView tvCloseDoor, TextView tvCloseHiht, TextView tvDistance, TextView tvInductionDistance,
      TextView tvInductionDistanceMsg, TextView tvInductionTime, TextView tvInductionTimeMsg,
      TextView tvMoveHiht, TextView tvMoveName, TextView tvMoveTitle, TextView tvNoCloseDoorMsg,
      TextView tvNoCloseDoorWarm, TextView tvNotice, TextView tvOpenLockSure,
      TextView tvOpenLockSureMsg, TextView tvPushTitle, TextView tvRoomHiht, TextView tvRoomTop,
      TextView tvRoomTopMsg, TextView tvRoomTopMsg3, TextView tvSecend, TextView tvSensitivity,
      TextView tvSensitivityMsg, TextView tvStayTriggerMsg, TextView tvStayTriggerTime,
      TextView tvTime, TextView tvTitle, TextView tvTitleSecond, TextView tvVideoSecend,
      TextView tvVideoTitle, TextView tvVideoTitleMsg) {
    // The base class receives the component, the root view and the count of observed local fields
    // before any field is assigned; the views are then stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.clFeelDistance = clFeelDistance;
    this.clSensitivity = clSensitivity;
    this.clSetting1 = clSetting1;
    this.clSetting2 = clSetting2;
    this.clSetting4 = clSetting4;
    this.clSetting5 = clSetting5;
    this.clStopTime = clStopTime;
    this.clVideoTime = clVideoTime;
    this.ivBodyStopSwitch = ivBodyStopSwitch;
    this.ivRight1 = ivRight1;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.ivRight5 = ivRight5;
    this.ivSwitchBodyMove = ivSwitchBodyMove;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.scCloseDoorErrorTouch = scCloseDoorErrorTouch;
    this.scExplosionWarningNotice = scExplosionWarningNotice;
    this.scNotCloseDoor = scNotCloseDoor;
    this.scOpenLockSecondConfirm = scOpenLockSecondConfirm;
    this.scStressAlarmNotice = scStressAlarmNotice;
    this.toolbar = toolbar;
    this.tvCloseDoor = tvCloseDoor;
    this.tvCloseHiht = tvCloseHiht;
    this.tvDistance = tvDistance;
    this.tvInductionDistance = tvInductionDistance;
    this.tvInductionDistanceMsg = tvInductionDistanceMsg;
    this.tvInductionTime = tvInductionTime;
    this.tvInductionTimeMsg = tvInductionTimeMsg;
    this.tvMoveHiht = tvMoveHiht;
    this.tvMoveName = tvMoveName;
    this.tvMoveTitle = tvMoveTitle;
    this.tvNoCloseDoorMsg = tvNoCloseDoorMsg;
    this.tvNoCloseDoorWarm = tvNoCloseDoorWarm;
    this.tvNotice = tvNotice;
    this.tvOpenLockSure = tvOpenLockSure;
    this.tvOpenLockSureMsg = tvOpenLockSureMsg;
    this.tvPushTitle = tvPushTitle;
    this.tvRoomHiht = tvRoomHiht;
    this.tvRoomTop = tvRoomTop;
    this.tvRoomTopMsg = tvRoomTopMsg;
    this.tvRoomTopMsg3 = tvRoomTopMsg3;
    this.tvSecend = tvSecend;
    this.tvSensitivity = tvSensitivity;
    this.tvSensitivityMsg = tvSensitivityMsg;
    this.tvStayTriggerMsg = tvStayTriggerMsg;
    this.tvStayTriggerTime = tvStayTriggerTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleSecond = tvTitleSecond;
    this.tvVideoSecend = tvVideoSecend;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoTitleMsg = tvVideoTitleMsg;
  }

  /**
   * Inflates the layout with the default binding component; when attachToRoot is true the inflated
   * tree is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityLockSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller choose the component; the other inflate overload that
   * takes a root routes here.
   */
  @Deprecated
  @NonNull
  public static ActivityLockSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_lock_safe and returns the binding created for it,
    // typed as this class through the explicit type argument.
    return ViewDataBinding.<ActivityLockSafeBinding>inflateInternal(inflater, R.layout.activity_lock_safe, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned binding's root view itself,
   * for example by making it the activity's content view.
   */
  @NonNull
  public static ActivityLockSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLockSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means layout parameters declared on the layout's root
    // are not applied until the view is added to a parent.
    return ViewDataBinding.<ActivityLockSafeBinding>inflateInternal(inflater, R.layout.activity_lock_safe, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_lock_safe using the default component; unlike
   * inflate, it is not annotated NonNull.
   */
  public static ActivityLockSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLockSafeBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding returns a plain ViewDataBinding for the
    // layout id, so the result is cast to this type here.
    return (ActivityLockSafeBinding)bind(component, view, R.layout.activity_lock_safe);
  }
}
