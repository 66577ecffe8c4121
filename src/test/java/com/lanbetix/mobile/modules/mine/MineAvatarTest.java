/*
 * Walks the avatar change end to end. A 60 by 60 red PNG is written to the cache dir as the album
 * picture; the profile's photo dialog starts a pick, the shadow answers it with the file, and the
 * crop screen the profile then requests is run and its result passed back. The upload is traced
 * through the server's OSS PUT log line, whose key must end the user's portrait URL. The picture
 * at that URL must be 100 px wide, and a reopened profile must complete a Glide load into its
 * icon.
 */
package com.lanbetix.mobile.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.Request;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.croppicture.CropPictureAct;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profile: a picture picked from the album is cropped, uploaded to OSS and saved as the avatar on the server; the
 * reopened profile shows the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {
    @Test
    public void pickedPictureIsCroppedUploadedAndShownAfterReopening() throws Exception {
        UserJourney.logInByCode();
        // The storage permissions are granted before the click, so any permission check on the
        // album path finds them held.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // At 60 px wide, the file differs from the required 100 px upload, so the width check
        // shows the upload is not the album file unchanged.
        Bitmap album = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        album.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            album.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ARouter.getInstance().build("/main/mineinfoact").navigation();
        Activity profile = UserJourney.next();
        profile.findViewById(R.id.civ_icon).performClick();
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        // select_two_tv is the dialog option that leads to the ACTION_PICK asserted below.
        photoDialog.findViewById(R.id.select_two_tv).performClick();
        AppRunner.idle(500);
        Intent[] pick = new Intent[1];
        // Polls the profile's for-result starts until one carries an action; that one must be the
        // pick.
        StandIn.await(() -> (pick[0] = shadowOf(profile).getNextStartedActivityForResult().intent).getAction() != null);
        assertEquals(Intent.ACTION_PICK, pick[0].getAction());
        // Answers the pick with the file's Uri as data, as a gallery app would.
        shadowOf(profile).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent[] cropRequest = new Intent[1];
        // Drains for-result starts until one targets CropPictureAct; the holder keeps the last
        // non-null intent between polls.
        StandIn.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(profile).getNextStartedActivityForResult();
            if (next != null) cropRequest[0] = next.intent;
            return cropRequest[0] != null && cropRequest[0].getComponent().getClassName().equals(CropPictureAct.class.getName());
        });
        // The crop request is started as a real activity so that its screen can produce the
        // result.
        Activity crop = AppRunner.start(cropRequest[0]);
        BTopBar cropBar = crop.findViewById(R.id.title_bar);
        // Waits for the top bar's right text to become enabled before clicking it.
        StandIn.await(() -> cropBar.getRightTextView().isEnabled());
        cropBar.getRightTextView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // Marked just before the crop result is delivered, so the OSS PUT found is the one this
        // upload triggers.
        long mark = StandIn.mark();
        shadowOf(profile).receiveResult(cropRequest[0], Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        String put = StandIn.line(mark, "OSS PUT ");
        // The log line is split on spaces and its third field is the object; the key is what
        // follows the object's first slash, e.g. bucket/head_portrait/a.png gives
        // head_portrait/a.png.
        String object = put.split(" ")[2];
        String key = object.substring(object.indexOf('/') + 1);
        assertTrue(key, key.startsWith("head_portrait/"));
        // The saved portrait may lag the upload, so the server user info is polled until its URL
        // ends with the key; checked exceptions are rethrown as AssertionError because the lambda
        // cannot throw them.
        StandIn.await(() -> {
            try {
                return UserJourney.serverUserInfo().getPortraitUrl().endsWith(key);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String url = UserJourney.serverUserInfo().getPortraitUrl();
        Bitmap uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // Only the width of the downloaded picture is checked.
        assertEquals(100, uploaded.getWidth());

        profile.finish();
        // Empties the shadow application's record of started activities, so the reopen below is
        // not confused with the earlier picker and crop starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker and crop screens started above
        }
        ARouter.getInstance().build("/main/mineinfoact").navigation();
        Activity reopened = UserJourney.next();
        ImageView icon = reopened.findViewById(R.id.civ_icon);
        // Requires both a BitmapDrawable and a complete Glide request in the icon's view tag, so
        // the test waits for the load itself and not for just any drawable.
        StandIn.await(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((Request) icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
    }
}
