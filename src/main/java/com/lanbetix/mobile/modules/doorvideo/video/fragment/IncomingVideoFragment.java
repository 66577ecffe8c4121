/*
 * Handles the door-open button during a door video call and fills the room title and door name
 * labels from the current call info. Opening the door sends the call's room id, door id and
 * transaction id to the open-door request made while the call is accepted. A success ends the call
 * with selfHangup. A failure re-enables the button and shows the mapped error text.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.doorvideo.video.widget.AnimateButton;
import com.lanbetix.mobile.services.door.RoomService;

@Route(path = "/doorvideo/callincome/video")
public class IncomingVideoFragment extends DoorVideoFragment{

    @Override
    protected void openDoor(AnimateButton view) {
        // With no call info there is no room, door or transaction to send, so the button is left
        // as it is.
        DoorCallInfo info = mMediaApi.getDoorCallInfo();
        if (info == null) {
            return;
        }
        // The loading state and disabled button block repeated taps while the request runs. Only
        // the failure path undoes them, because success ends the call.
        view.startLoading();
        view.setEnabled(false);
        JalnelixOpenDoorBusiness.appOpenDoorWithCallAccept(info.getAppRoomId(), info.getDoorId(), info.getTransactionID(), new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String s) {
                // The callback can arrive after the screen has closed, and showing a hint or
                // touching the view then would use a dead activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                view.stopLoading(true);
                TopHintManager.showShort(getActivity(), R.string.doorvideo_open_door_success);
                selfHangup();
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                view.stopLoading(false);
                view.setEnabled(true);
                // The handler maps the SDK error to an exception whose message may be empty, and
                // only non-empty text is shown.
                BshCustomException e = ExceptionHandler.handleErrorMessage(throwable);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    TopHintManager.showErrorShort(getActivity(), e.getMessage());
                }
            }
        });
    }

    @Override
    protected void showMachineName(TextView tvMachine) {
        DoorCallInfo doorCallInfo = mMediaApi.getDoorCallInfo();
        if (doorCallInfo != null) {
            String deptName = doorCallInfo.getJalnelixName();
            // Looks up the app's own room record by the call's room id so its department name can
            // go into the title.
            JalneLixRoom localRoom = ARouter.getInstance().navigation(RoomService.class).findRoomById(doorCallInfo.getAppRoomId());
            if (localRoom != null) {
                tvDepName.setText(buildTitleName(localRoom.depName, doorCallInfo.getJalnelixName()));   // 右上角房号
            } else {
                // With no local room, the title is built from the call's name for both of its
                // parts.
                tvDepName.setText(buildTitleName(deptName, doorCallInfo.getJalnelixName()));   // 右上角房号
            }
            tvDoorName.setText(doorCallInfo.getJalnelixName());  // 中间名称
        }
    }
}
