/*
 * Handles taps on four shortcut views inside the item. ButterKnife binds onClickView to all four
 * ids in the constructor. Three of the views navigate by ARouter path. The contact view looks up
 * the management phone for the user's authorized room and opens the dialer with it, or shows an
 * error hint when there is none.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.dialog.DialogBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;

public class NativeAppViewHolder extends BaseViewHolder {

    public NativeAppViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick({
            R.id.view_property_message, // 提交物业信息
            R.id.view_property_pay, // 物业缴费
            R.id.view_parking_payment, // 停车缴费
            R.id.view_contact_property, //联系物业
    })
    void onClickView(View view) {
        // Drops a second tap that arrives too soon, so a double tap does not open a page twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.view_property_message:
                ARouter.getInstance().build("/service/contactact").navigation();
                break;
            case R.id.view_property_pay:
                ARouter.getInstance().build("/propertyPay/fragment/loading").navigation();
                break;
            case R.id.view_parking_payment:
                ARouter.getInstance().build("/parkLot/main").navigation();
                break;
            case R.id.view_contact_property:
                RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
                // Without an authorized room there is no room id to look up, so the code shows the
                // no-auth dialog and does nothing else.
                if (!roomService.isAuthRoom()) {
                    DialogBusiness.showNoAuthDialog(view.getContext());
                    return;
                }

                // Stays false when the key list is null or its phone is null or empty, which leads
                // to the error hint below.
                boolean hasManagementPhone = false;
                DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
                DoorKeyList doorKeyList = doorService.getDoorKeyList(roomService.getRoomId());
                if (doorKeyList != null && !TextUtils.isEmpty(doorKeyList.managementPhone)) {
                    hasManagementPhone = true;
                    // ACTION_DIAL only fills the dialer with the number and the user still places
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // For example, a managementPhone of "12345" gives the URI "tel:12345".
                    intent.setData(Uri.parse("tel:" + doorKeyList.managementPhone));
                    view.getContext().startActivity(intent);
                }

                if (!hasManagementPhone) {
                    TopHintManager.showErrorShort(view.getContext(), R.string.main_no_manager_phone);
                }
                break;
        }
    }

}
