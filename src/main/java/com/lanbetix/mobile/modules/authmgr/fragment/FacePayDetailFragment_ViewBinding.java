/*
 * Attaches the views of FacePayDetailFragment's layout to the fragment's fields and detaches them
 * again, acting as the ButterKnife Unbinder for that fragment. The constructor looks up each id
 * under the source view, checks the view's type and writes the view straight into the fragment's
 * field. Because it writes the fields directly, they cannot be private. unbind is the counterpart
 * and may run only once per binding.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.BTopBar;

public class FacePayDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and cleared by unbind, which uses the null value to
   * detect a repeated call.
   */
  private FacePayDetailFragment target;

  public FacePayDetailFragment_ViewBinding(FacePayDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent under source or the view has another
    // type, and puts the quoted field name into its error message. A new view field here also
    // needs its id in the layout.
    target.mBTopBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mBTopBar'", BTopBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUserName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvRefundDesc = Utils.findRequiredViewAsType(source, R.id.tv_face_desc, "field 'tvRefundDesc'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNum'", TextView.class);
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    target.tvFaceExpires = Utils.findRequiredViewAsType(source, R.id.tv_face_expires, "field 'tvFaceExpires'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvOriginalCost = Utils.findRequiredViewAsType(source, R.id.tv_original_cost, "field 'tvOriginalCost'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.mGroupSale = Utils.findRequiredViewAsType(source, R.id.group_sale, "field 'mGroupSale'", Group.class);
    target.mGroupOriginal = Utils.findRequiredViewAsType(source, R.id.group_original_cost, "field 'mGroupOriginal'", Group.class);
  }

  @Override
  public void unbind() {
    FacePayDetailFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is reset to null, so the fragment holds no view
    // references after unbinding.
    target.mBTopBar = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.ivAvatar = null;
    target.tvRefundDesc = null;
    target.tvOrderNum = null;
    target.tvDepName = null;
    target.tvRoomName = null;
    target.tvPayTime = null;
    target.tvMonthCount = null;
    target.tvFaceExpires = null;
    target.tvPayAmount = null;
    target.tvOriginalCost = null;
    target.tvSale = null;
    target.tvPayWay = null;
    target.mGroupSale = null;
    target.mGroupOriginal = null;
  }
}
