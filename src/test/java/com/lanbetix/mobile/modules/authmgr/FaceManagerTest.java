/*
 * Checks the free trial on the face manager. A new tenant of room 4003 has a face posted for that
 * room before the screen opens, so the room row offers the seven-day trial. Confirming the prompt
 * dialog turns the row into a renewal, and its validity text must run from today to seven days
 * later. A back tap then closes the screen.
 */
package com.lanbetix.mobile.modules.authmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.fragment.FaceManagerFragment;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Face manager, from the auth manager's face tile: the room the user's face was recorded for is offered the
 * community's free trial; taking it makes the room renewable, valid from today for the trial's seven days.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceManagerTest {
    @Test
    public void freeTrialOfARoomWithAFace() throws Exception {
        FaceUsers.tenant();
        // The face is recorded before the screen opens, so the first load already shows the trial
        // offer.
        FaceUsers.postFace(FaceUsers.ROOM_ID);
        Activity faces = FaceUsers.openFaceManager();
        RecyclerView list = faces.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() == 2);

        View room = list.getChildAt(1);
        assertEquals("Maple", ((TextView) room.findViewById(R.id.tv_dep_name)).getText().toString());
        TextView buy = room.findViewById(R.id.tv_buy);
        assertEquals(faces.getString(R.string.auth_free_pay_open_day, "7"), buy.getText().toString());

        UserJourney.tap(buy);
        PromptDialogFragment[] confirm = new PromptDialogFragment[1];
        StandIn.await(() -> (confirm[0] = freeTrialDialog((FragmentActivity) faces)) != null && confirm[0].getView() != null);
        // tv_right is the confirm side of the prompt, and tapping it takes the trial.
        UserJourney.tap(confirm[0].getView().findViewById(R.id.tv_right));
        StandIn.await(() -> list.getChildCount() == 2
                && faces.getString(R.string.auth_face_renew).equals(
                        ((TextView) list.getChildAt(1).findViewById(R.id.tv_buy)).getText().toString()));

        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // The expected period comes from the test's own clock. The start is today and the end is
        // now plus 7 × 86400000 ms, both in yyyy.MM.dd form. So if today is day N, the end shows
        // day N+7, joined by "-" after the start-label string.
        long now = System.currentTimeMillis();
        assertEquals(faces.getString(R.string.auth_face_time_start) + day.format(new Date(now)) + "-"
                        + day.format(new Date(now + 7 * 86400000L)),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_face_time)).getText().toString());

        // once the trial's top notice has left the title bar, a finger on back closes the screen
        StandIn.await(() -> faces.findViewById(R.id.snackbar_text) == null);
        // The back tap is sent only once the snackbar text is gone, and the screen must then be
        // finishing.
        UserJourney.tap(faces.findViewById(R.id.tv_topbar_left));
        assertTrue(faces.isFinishing());
    }

    /**
     * Returns the dialog tagged "FreeServiceRequestFragment" from the child manager of the first
     * FaceManagerFragment. It returns null when no such fragment exists or the tag is absent, so
     * the caller's wait keeps polling.
     */
    private static PromptDialogFragment freeTrialDialog(FragmentActivity faces) {
        for (Fragment fragment : faces.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FaceManagerFragment) {
                return (PromptDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("FreeServiceRequestFragment");
            }
        }
        return null;
    }
}
