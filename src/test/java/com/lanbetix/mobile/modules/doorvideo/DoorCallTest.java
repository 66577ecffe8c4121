package com.lanbetix.mobile.modules.doorvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.doorvideo.video.AccessVideoCallActivity;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Door video: the user calls a door from the door list before the camera and microphone are allowed, and closes the
 * page's request for them once they are; once the door answers, the call is muted and switched over and the door is
 * opened during the call.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorCallTest {
    @Test
    public void calledDoorIsOpenedDuringTheCall() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeControllerFragment panel = DoorPanel.open();
        JalneLixPhoneService service = DoorPanel.phoneService();
        try {
            Activity doors = DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.ll_video));
            RecyclerView list = doors.findViewById(R.id.ry_door_list);
            StandIn.await(() -> list.getChildCount() == 3);

            int row = (int) (System.nanoTime() % 3);
            DoorKeyModel door = ((DoorListAdapter) list.getAdapter()).getItem(row);
            list.getChildAt(row).performClick();
            Intent[] call = new Intent[1];
            StandIn.await(() -> (call[0] = shadowOf(doors).getNextStartedActivity()) != null);
            AccessVideoCallActivity screen = (AccessVideoCallActivity) AppRunner.start(call[0]);
            // the camera and microphone are not allowed yet: the page asks for them, its close below the status bar;
            // once they are allowed elsewhere, close goes on with the call
            DoorPanel.inPlace(screen, R.id.iv_close);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            AppRunner.tap(screen.findViewById(R.id.iv_close));
            TextView shownDoor = screen.findViewById(R.id.tv_door_name);
            assertTrue(door.doorName.contentEquals(shownDoor.getText()));
            // the calling page's community name lies below the status bar; its hang-up is a control with its word
            DoorPanel.inPlace(screen, R.id.tv_dep_name, R.id.button_close_video);
            assertEquals(Arrays.asList(screen.getString(R.string.label_hangup)),
                    AppRunner.visibleTexts(screen.findViewById(R.id.button_close_video)));

            // the door answers the SIP call the screen made to its number
            StandIn.await(() -> SipEngine.simulateRemoteState(door.doorSipNo, CallState.Answered, 0));
            StandIn.await(() -> screen.findViewById(R.id.linear_layout_open_door) != null
                    && screen.findViewById(R.id.linear_layout_open_door).isShown());
            DoorPanel.answered(screen);
            long mark = StandIn.mark();
            AppRunner.tap(screen.findViewById(R.id.linear_layout_open_door));
            String open = StandIn.line(mark, "OPEN ");
            assertTrue(open, open.startsWith("OPEN door-" + door.doorId + " " + StandIn.USER_ID));
        } finally {
            service.onDestroy();
        }
    }
}
