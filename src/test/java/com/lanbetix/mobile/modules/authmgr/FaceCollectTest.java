/*
 * Walks the face-collect flow for a tenant whose room has no face recorded. The tenant starts on
 * the face manager, opens collection from the room row, and agrees on the privacy page. It then
 * lets the camera page open a front camera, takes a picture and uses it. FrameCamera is installed
 * through @Config so every Camera.takePicture call in this test returns its JPEG. A fragment
 * lifecycle callback fakes the surface creation a device would perform. The test checks that both
 * the result page and the still-open face manager row offer the seven-day free trial.
 */
package com.lanbetix.mobile.modules.authmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.authmgr.fragment.FaceCameraFragment;
import com.lanbetix.mobile.modules.authmgr.fragment.FaceStartupFragment;
import com.lanbetix.mobile.modules.mine.UserJourney;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Face collect, from the face manager's room waiting for a face: the user agrees to the face privacy page,
 * lets the camera in, takes a picture (a stand-in frame from the test's camera) and uses it; the server
 * records the face for the room, so the result offers the free trial and the face manager's room does too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceCollectTest.FrameCamera.class)
public class FaceCollectTest {
    @Test
    public void takenFaceIsRecordedForTheRoom() throws Exception {
        // Unlike the face manager test, no face is posted here, so the room row offers face
        // entering instead of the trial.
        FaceUsers.tenant();
        Activity faces = FaceUsers.openFaceManager();
        RecyclerView list = faces.findViewById(R.id.recyclerView);
        // The list's second child is the room row, and the test waits for its face-entering
        // button.
        StandIn.await(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tv_face_entering) != null);
        UserJourney.tap(list.getChildAt(1).findViewById(R.id.tv_face_entering));

        Intent[] started = new Intent[1];
        // Robolectric only records started intents, so the test polls for the next one and keeps
        // it in a one-slot array the lambda can write to.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The test builds and sets up the activity class named in the recorded intent, passing the
        // same intent so its extras reach the screen.
        ActivityController<? extends Activity> collectScreen = Robolectric.buildActivity(
                Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup();
        FragmentActivity collect = (FragmentActivity) collectScreen.get();
        AppRunner.idle(1000);
        FragmentManager pages = collect.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager();
        assertTrue(pages.getPrimaryNavigationFragment() instanceof FaceStartupFragment);

        // the privacy page: agree, then back on the start page
        UserJourney.tap(collect.findViewById(R.id.mgr_des));
        Activity privacy = UserJourney.next();
        privacy.findViewById(R.id.face_privacy_agree).performClick();
        AppRunner.idle(500);
        assertTrue(privacy.isFinishing());
        // Pausing and resuming the collect screen stands for returning from the privacy page, and
        // only then is the agreement check asserted as selected.
        collectScreen.pause().resume();
        assertTrue(collect.findViewById(R.id.mgr_check).isSelected());

        // the camera: the surface is made when the page shows, as a device does
        ShadowCamera.addCameraInfo(0, frontCamera());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The callback is registered before the start tap so it sees the camera page resume.
        // Passing false limits it to fragments held directly by the nav host's child manager.
        // Robolectric never creates surfaces, so the callback calls surfaceCreated on every
        // callback held by the fake holder.
        pages.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof FaceCameraFragment) {
                    SurfaceView surface = f.getView().findViewById(R.id.surface_view);
                    ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surface))
                            .getFakeSurfaceHolder();
                    for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
                }
            }
        }, false);
        UserJourney.tap(collect.findViewById(R.id.btn_start));
        // the camera page opens the camera, then shows its tips
        StandIn.await(() -> pages.getPrimaryNavigationFragment() instanceof FaceCameraFragment
                && pages.getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("FaceTipsDialog") != null);
        // This tap reaches Camera.takePicture, which FrameCamera answers at once with its JPEG.
        UserJourney.tap(collect.findViewById(R.id.view_take_pic));
        StandIn.await(() -> collect.findViewById(R.id.tv_use) != null);
        UserJourney.tap(collect.findViewById(R.id.tv_use));

        Activity result = UserJourney.next();
        assertEquals(result.getString(R.string.auth_free_pay_open_day, "7"),
                ((TextView) result.findViewById(R.id.btn_1)).getText().toString());
        // The face manager activity stays alive under the flow. Its row's buy button is polled
        // until it shows the same trial text, with "7" as the day count.
        StandIn.await(() -> {
            View buy = list.getChildAt(1).findViewById(R.id.tv_buy);
            return buy != null && faces.getString(R.string.auth_free_pay_open_day, "7").equals(((TextView) buy).getText().toString());
        });
    }

    /**
     * Builds the camera description registered as id 0 for the camera page to find.
     */
    private static Camera.CameraInfo frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        return info;
    }

    /** The device camera: its picture is a stand-in frame, a grey 480x640 JPEG. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * Ignores the shutter and raw callbacks. It encodes a new 480x640 RGB image as JPEG and
         * hands those bytes to the jpeg callback synchronously, with a null camera. An IOException
         * becomes an AssertionError, which fails the test.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                BufferedImage frame = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(frame, "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }
}
