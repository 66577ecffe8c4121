/*
 * Wires the header views of the call-setting screen into a HeaderHolder and clears them again. The
 * constructor looks up each view by id under the given source view and assigns it to the matching
 * holder field, and unbind later nulls the same fields. A binding can be unbound once; a second
 * unbind finds target already null and throws IllegalStateException.
 */
package com.lanbetix.mobile.modules.callsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class CallSettingActivity$HeaderHolder_ViewBinding implements Unbinder {
    private CallSettingActivity.HeaderHolder target;

    public CallSettingActivity$HeaderHolder_ViewBinding(CallSettingActivity.HeaderHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when its id is not found under
        // source, so the header layout has to contain all fifteen ids bound here.
        target.mViewContact = Utils.findRequiredView(source, R.id.view_write_contact, "field 'mViewContact'");
        target.mViewContactDesc = Utils.findRequiredView(source, R.id.tv_contact_desc, "field 'mViewContactDesc'");
        target.mViewTransform = Utils.findRequiredView(source, R.id.view_transform, "field 'mViewTransform'");
        // The AsType lookups also cast the found view to the given class, so an id that points at
        // a different widget type fails here at bind time rather than at first use.
        target.mTvRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_room_address, "field 'mTvRoomAddress'", TextView.class);
        target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_transform_number, "field 'mTvPhoneNumber'", TextView.class);
        target.mIvTransformArrow = Utils.findRequiredViewAsType(source, R.id.iv_transform_arrow, "field 'mIvTransformArrow'", ImageView.class);
        target.mTvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
        target.mViewTransformDesc = Utils.findRequiredView(source, R.id.tv_transfer_desc, "field 'mViewTransformDesc'");
        target.mViewPhoneOneKey = Utils.findRequiredView(source, R.id.view_phone_onekey, "field 'mViewPhoneOneKey'");
        target.mSwitchPhoneOnekey = Utils.findRequiredViewAsType(source, R.id.switch_phone_onekey, "field 'mSwitchPhoneOnekey'", SwitchCompat.class);
        target.mViewPhoneOneKeyDesc = Utils.findRequiredView(source, R.id.tv_phone_onekey_desc, "field 'mViewPhoneOneKeyDesc'");
        target.mViewOneKey = Utils.findRequiredView(source, R.id.view_onekey, "field 'mViewOneKey'");
        target.mSwitchOnekey = Utils.findRequiredViewAsType(source, R.id.switch_onekey, "field 'mSwitchOnekey'", SwitchCompat.class);
        target.mViewOneKeyDesc = Utils.findRequiredView(source, R.id.tv_onekey_desc, "field 'mViewOneKeyDesc'");
        target.mViewDisturb = Utils.findRequiredView(source, R.id.view_disturb, "field 'mViewDisturb'");
    }

    @Override
    public void unbind() {
        CallSettingActivity.HeaderHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields makes any later unbind call fail the null
        // check above instead of touching the holder again.
        this.target = null;

        target.mViewContact = null;
        target.mViewContactDesc = null;
        target.mViewTransform = null;
        target.mTvRoomAddress = null;
        target.mTvPhoneNumber = null;
        target.mIvTransformArrow = null;
        target.mTvUnbind = null;
        target.mViewTransformDesc = null;
        target.mViewPhoneOneKey = null;
        target.mSwitchPhoneOnekey = null;
        target.mViewPhoneOneKeyDesc = null;
        target.mViewOneKey = null;
        target.mSwitchOnekey = null;
        target.mViewOneKeyDesc = null;
        target.mViewDisturb = null;
    }
}
