/*
 * Connects CallTransferSettingActivity's view fields to the views in its layout and routes clicks
 * on nation code, send code, save, unbind and help to onViewClick. The two-argument constructor
 * finds each view by id under source and keeps the clickable ones so their listeners can be
 * removed later. unbind clears every bound field and listener and may run only once.
 */
package com.lanbetix.mobile.modules.callsetting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CallTransferSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses its absence to reject a second call.
   */
  private CallTransferSettingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvNationCodeView;

  private View tvSendCodeView;

  private View btnSaveView;

  private View btnUnbindView;

  private View tvTransferHelpView;

  /**
   * Searches from the window's decor view, so every id must be in the activity's current content.
   */
  public CallTransferSettingActivity_ViewBinding(CallTransferSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallTransferSettingActivity_ViewBinding(final CallTransferSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not of the given type.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchCompat'", SwitchCompat.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.ivClear2 = Utils.findRequiredViewAsType(source, R.id.iv_clear_2, "field 'ivClear2'", ImageView.class);
    target.flTelephone = Utils.findRequiredView(source, R.id.fl_telephone, "field 'flTelephone'");
    target.mGroupMobileView = Utils.findRequiredView(source, R.id.view_mobile_phone, "field 'mGroupMobileView'");
    target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // Views that are both fields and click targets are looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_nation_code, "field 'tvNationCode' and method 'onViewClick'");
    target.tvNationCode = Utils.castView(view, R.id.tv_nation_code, "field 'tvNationCode'", TextView.class);
    tvNationCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvNoAuthTips = Utils.findRequiredViewAsType(source, R.id.tv_no_auth_tips, "field 'tvNoAuthTips'", TextView.class);
    target.ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClick'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The help view has no field; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_transfer_help, "method 'onViewClick'");
    tvTransferHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallTransferSettingActivity target = this.target;
    // Copying target to a local and nulling the field makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.switchCompat = null;
    target.etTelephone = null;
    target.ivClear2 = null;
    target.flTelephone = null;
    target.mGroupMobileView = null;
    target.etMobilePhone = null;
    target.etVerifyCode = null;
    target.tvNationCode = null;
    target.tvSendCode = null;
    target.tvNoAuthTips = null;
    target.ivClear = null;
    target.btnSave = null;
    target.btnUnbind = null;

    // Removing the listeners drops their references to the activity.
    tvNationCodeView.setOnClickListener(null);
    tvNationCodeView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    tvTransferHelpView.setOnClickListener(null);
    tvTransferHelpView = null;
  }
}
