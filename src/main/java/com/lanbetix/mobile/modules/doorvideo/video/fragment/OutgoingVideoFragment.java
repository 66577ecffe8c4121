/*
 * Fills in two hooks of DoorVideoFragment. openDoor puts the button into a disabled loading state
 * and asks the business layer to open the door with the room and door ids. Each callback first
 * checks that the activity is still alive. Success shows a hint and hangs up the call; failure
 * restores the button and shows the mapped error. showMachineName fills the title views from the
 * same arguments.
 */
package com.lanbetix.mobile.modules.doorvideo.video.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixOpenDoorBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.doorvideo.video.widget.AnimateButton;

/**
 * Video page of a call the user made to a door. The names and ids come from the call screen's
 * extras (roomId, doorId, depName, doorName); the door opens through the video open.
 */
@Route(path = "/doorvideo/callout/video")
public class OutgoingVideoFragment extends DoorVideoFragment {

    @Override
    protected void openDoor(AnimateButton view) {
        // Without arguments there are no ids, so the button stays untouched.
        if (getArguments() == null) {
            return;
        }
        view.startLoading();
        // Disabled while the request is pending, so repeated taps cannot send a second open.
        view.setEnabled(false);
        JalnelixOpenDoorBusiness.appOpenDoorWithVideo(getArguments().getString("roomId"),
                getArguments().getString("doorId"), new JalnelixAPICallBack<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The answer can arrive after the page has closed; the UI is then left
                        // alone.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        view.stopLoading(true);
                        TopHintManager.showShort(getActivity(), R.string.doorvideo_open_door_success);
                        // The call ends once the door is open, so the button is not re-enabled on
                        // this path.
                        selfHangup();
                    }

                    @Override
                    public void onFailure(CustomerThrowable throwable) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        view.stopLoading(false);
                        // Re-enabled so the user can try again.
                        view.setEnabled(true);
                        BshCustomException e = ExceptionHandler.handleErrorMessage(throwable);
                        // If the mapped message is empty, no hint is shown and only the button is
                        // reset.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            TopHintManager.showErrorShort(getActivity(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void showMachineName(TextView tvMachine) {
        if (getArguments() == null) {
            return;
        }
        String doorName = getArguments().getString("doorName");
        // The title joins department and door names through buildTitleName, and the door name also
        // appears on its own.
        tvDepName.setText(buildTitleName(getArguments().getString("depName"), doorName));
        tvDoorName.setText(doorName);
    }
}
