/*
 * Contact screen for the current room. It shows the room's department name and the management
 * phone number, records each visit, and routes taps to messaging, message history or the phone
 * dialer. initData gets the current room from RoomService and that room's door key list from
 * DoorService through ARouter. Each text view is filled only when its lookup returns non-null. The
 * click handler acts on the three bound containers, and sending a message needs an authenticated
 * room.
 */
package com.lanbetix.mobile.modules.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.business.dialog.DialogBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.modules.service.utils.ServiceRouterUtils;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.widget.ShadowBuilder;

@Route(path = "/service/contactact")
public class ServiceContactAct extends BaseActivity {

    RoomService mRoomService;
    DoorService mDoorService;

    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.cl_msg)
    ConstraintLayout clMsg;
    @BindView(R.id.cl_history)
    ConstraintLayout clHistory;
    @BindView(R.id.cl_phone)
    ConstraintLayout clPhone;
    @BindView(R.id.tv_call_phone)
    TextView tvCall;

    /**
     * Builds the shadowed background drawable used by setShadow.
     */
    ShadowBuilder mShadowBuilder = new ShadowBuilder();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.service_act_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mDoorService = ARouter.getInstance().navigation(DoorService.class);
        // With no room or no key list, tvCall keeps the text the layout gives it, and the phone
        // click reads that text.
        JalneLixRoom currentRoom = mRoomService.getRoom();
        if (currentRoom != null) {
            String currentRoomStr = currentRoom.depName;
            tvRoomName.setText(currentRoomStr);
            String roomid = currentRoom.roomId;
            DoorKeyList mDoorKeyList = mDoorService.getDoorKeyList(roomid);
            if (mDoorKeyList != null) {
                String managementPhone = mDoorKeyList.managementPhone;
                tvCall.setText(managementPhone);
            }
        }
        Intent intent = getIntent();
        // Each entry is recorded with CountDataBusiness under the code "10". The source type
        // defaults to 1 when the extra is absent.
        int countDataFromType = IntentCompat.getIntExtra(intent, "countDataFromType", 1);
        CountDataBusiness.countDataAccessFunction(countDataFromType, "10");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its new intent here and records another visit with the same
        // default and code. The room texts are not refreshed.
        int countDataFromType = intent.getIntExtra("countDataFromType", 1);
        CountDataBusiness.countDataAccessFunction(countDataFromType, "10");
    }

    private void setShadow() {
        Resources res = getResources();
        int widthPixels = res.getDisplayMetrics().widthPixels;
        // The drawable is as wide as the screen and dp_128 plus twice dp_36 tall. The same
        // instance is set on all three containers.
        int pdR52 = res.getDimensionPixelSize(R.dimen.dp_128);
        int pdR18 = res.getDimensionPixelSize(R.dimen.dp_36);
        int pdR4 = res.getDimensionPixelSize(R.dimen.dp_8);
        int shadowColor = res.getColor(R.color.common_shadow_color);
        Drawable contentBg = mShadowBuilder.getDrawable(widthPixels, pdR52 + pdR18 + pdR18
                , pdR18, shadowColor,
                pdR18, pdR18, pdR4, Color.WHITE);
        clMsg.setBackground(contentBg);
        clHistory.setBackground(contentBg);
        clPhone.setBackground(contentBg);
    }

    @OnClick({R.id.cl_msg, R.id.cl_history, R.id.cl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_msg:
                // A room that is not authenticated gets a dialog instead of the message screen.
                // The return skips the navigation below.
                boolean authRoom = ARouter.getInstance().navigation(RoomService.class).isAuthRoom();
                if (!authRoom) {
                    DialogBusiness.showNoAuthDialog(this);
                    return;
                }
                ServiceRouterUtils.gotoServiceMessageAct();
                break;
            case R.id.cl_history:
                ServiceRouterUtils.gotoServiceMsgHistoryAct();
                break;
            case R.id.cl_phone:
                // The dial intent uses the displayed text, so the dialer opens only when a number
                // is shown. ACTION_DIAL lets the user confirm the call and needs no call
                // permission.
                String phoneStr = tvCall.getText().toString();
                if (!TextUtils.isEmpty(phoneStr)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneStr);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }
}
