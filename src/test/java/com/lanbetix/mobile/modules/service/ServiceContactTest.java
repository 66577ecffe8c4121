package com.lanbetix.mobile.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.zhihu.matisse.ui.MatisseActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contact the property: the room's community is shown; a finger on the office's number dials it; on the message form
 * the Camera and Album words open the camera and the album; a message sent to the property shows in the history, its
 * type named in words.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceContactTest {
    @Test
    public void sentMessageShowsInTheHistory() throws Exception {
        JalneLixRoom room = UserJourney.seedUserInRoom();
        ARouter.getInstance().build("/service/contactact").navigation();
        Activity contact = UserJourney.next();
        assertEquals(room.depName, ((TextView) contact.findViewById(R.id.tv_room_name)).getText().toString());
        TextView number = contact.findViewById(R.id.tv_call_phone);
        AppRunner.tap(number);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number.getText(), dial.getDataString());

        contact.findViewById(R.id.cl_msg).performClick();
        Activity message = UserJourney.next();
        AppRunner.shareExternalFiles();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserJourney.tap(words(message, R.string.label_camera));
        Intent camera = shadowOf(message).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        UserJourney.tap(words(message, R.string.label_album));
        StandIn.await(() -> shadowOf(message).peekNextStartedActivityForResult() != null);
        assertEquals(MatisseActivity.class.getName(), shadowOf(message).getNextStartedActivityForResult().intent.getComponent().getClassName());
        while (shadowOf(message).getNextStartedActivity() != null) ;   // the camera and the album

        String text = "Leak-in-hall-" + System.nanoTime();
        message.findViewById(R.id.cl_fix).performClick();
        ((EditText) message.findViewById(R.id.et_content)).setText(text);
        message.findViewById(R.id.tv_topbar_right).performClick();

        Activity history = UserJourney.next();
        StandIn.await(() -> AppRunner.visibleTexts(history.getWindow().getDecorView()).contains(text));
        // The message's type is named as the form names it.
        assertTrue(AppRunner.visibleTexts(history.getWindow().getDecorView()).contains("Repair"));
    }

    /** The view that shows the words of {@code text} on the page. */
    private static View words(Activity page, int text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, page.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
