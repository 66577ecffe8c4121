/*
 * Robolectric tests of a lock user's face enrolment, run against a camera made in the test itself.
 * Three shadows, registered through Config, take the place of the device: Sensor answers camera2
 * capture sessions with results and posted frames, JpegFrame fills each captured image with a JPEG
 * picture sized to the capture's orientation, and DeviceSurfaceView gives every SurfaceView a
 * holder that reports its surface once a size is set. They share static state: Sensor sets the
 * orientation JpegFrame reads, and it skips the preview surface that DeviceSurfaceView publishes.
 * The first test registers the camera and grants the permission before the screen opens, then
 * checks the uploaded image and the lock's face list; the second recreates the screen on each
 * step. Both shut down CameraX's process-wide provider in finally.
 */
package com.cytebex.smarthome.ui.usermanager.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.modelv2.PageList;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.modules.mine.UserJourney;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Face enrolment for a lock user with no face yet: from the user's detail the user agrees to the face privacy
 * page, the app's CameraX capture takes a picture through the camera2 framework (the device is the test's: a
 * front camera whose frames are a stand-in JPEG), and a finger on "Use this photo" uploads it; the lock then holds
 * one face for the user, which the detail counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EnterFaceTest.Sensor.class, EnterFaceTest.JpegFrame.class, EnterFaceTest.DeviceSurfaceView.class})
public class EnterFaceTest {
    /** The HAL's format of JPEG outputs, as a camera lists them. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    @Test
    public void capturedFaceIsUploadedToTheLockUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The camera is added before the face screen starts, so CameraX finds it when it lists the
        // device's cameras.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", frontCamera());
        // With CAMERA already granted, the screen is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            // The new user has no face yet; its code is kept to list the lock's faces for it at
            // the end.
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", null, "86", "pw", back));

            Activity detail = lock.openFirstUserDetail();
            TextView faceCount = detail.findViewById(R.id.tv_face_count);
            // The detail starts at a count of 0, the baseline the final count of 1 is compared
            // with.
            StandIn.await(() -> "0".contentEquals(faceCount.getText()));
            SmartHomeUser.nextTap();
            detail.findViewById(R.id.cl_face).performClick();
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(EnterFaceActivity.class.getName(), opened.getComponent().getClassName());
            // The screen is built through a controller rather than started, so the test can pause,
            // resume and recreate it.
            ActivityController<EnterFaceActivity> enterScreen = Robolectric.buildActivity(EnterFaceActivity.class, opened).setup();
            FragmentActivity enter = enterScreen.get();
            AppRunner.idle(1000);

            // consent on the privacy page, then back on the start page
            enter.findViewById(R.id.mgr_bsh).performClick();
            Activity privacy = UserJourney.next();
            privacy.findViewById(com.lanbetix.mobile.R.id.face_privacy_agree).performClick();
            AppRunner.idle(500);
            // Pausing and resuming plays the return from the privacy page, so the start page runs
            // its resume handling again after consent.
            enterScreen.pause().resume();
            enter.findViewById(R.id.btn_start).performClick();
            StandIn.await(() -> enter.findViewById(R.id.view_take_pic) != null);
            // streaming flips on the first repeating request, so the preview is running before the
            // shutter is pressed.
            StandIn.await(() -> Sensor.streaming);
            enter.findViewById(R.id.view_take_pic).performClick();
            StandIn.await(() -> enter.findViewById(R.id.tv_use) != null);
            // the photo leaves its accept button in the window: a finger taps it
            long mark = StandIn.mark();
            // The mark taken just before this tap limits the log search to lines written after the
            // tap.
            AppRunner.tap(enter.findViewById(R.id.tv_use));

            // the upload is the picture taken upright (the front camera's 1280x960 frame turned to 960x1280),
            // scaled to 540 wide; the lock holds it as the user's one face, and the detail counts it
            String object = StandIn.line(mark, "OSS PUT ").split(" ")[2];
            // The object key is the third space-separated field of the "OSS PUT " log line; it is
            // read back from the app.server property, or a local default when that property is
            // unset.
            BufferedImage uploaded = ImageIO.read(new URL(System.getProperty("app.server", "http://127.0.0.1:18080/") + object));
            // The turned frame is 960 wide and 1280 high; scaled to 540 wide, it becomes 1280 ×
            // 540 / 960 = 720 high.
            assertEquals(List.of(540, 720), List.of(uploaded.getWidth(), uploaded.getHeight()));
            // The screen finishes after the upload; only then is the detail's count expected to
            // reach 1.
            StandIn.await(enter::isFinishing);
            StandIn.await(() -> "1".contentEquals(faceCount.getText()));
            List<LockFaceInfo> faces = faces(lock, lockId, userCode);
            assertEquals(1, faces.size());
            // The stored face data must end with the key's path from its first slash, so a key
            // "face/a.jpg" must match a suffix "/a.jpg".
            assertTrue(faces.get(0).getFaceData(), faces.get(0).getFaceData().endsWith(object.substring(object.indexOf('/'))));
        } finally {
            // The provider is shut down whether the test passes or fails, so no camera use stays
            // bound to it.
            ProcessCameraProvider.getInstance(app).get().shutdownAsync().get();
        }
    }

    /** Turned (the screen recreated) on its first two steps, face entry carries on from the step it was on. */
    @Test
    public void entryCarriesOnFromItsStepWhenTheScreenIsRecreated() throws Exception {
        SmartHomeUser.logInNew();
        // The screen is built with no extras, only to test how its steps survive recreation.
        ActivityController<EnterFaceActivity> enterScreen = Robolectric.buildActivity(EnterFaceActivity.class).setup();
        try {
            AppRunner.idle(1000);
            // The first recreation happens on the start step, before any consent.
            FragmentActivity enter = enterScreen.recreate().get();
            // Consent is written straight into the stored preferences, and the pause and resume
            // make the start page read it again.
            ShareUtils.get().put("is_agree_face_privacy", true);
            enterScreen.pause().resume();
            enter.findViewById(R.id.btn_start).performClick();
            StandIn.await(() -> enter.findViewById(R.id.view_take_pic) != null);
            AppRunner.idle(1000);

            // The second recreation happens on the picture step, with its photo tips open.
            FragmentActivity again = enterScreen.recreate().get();
            AppRunner.idle(1000);
            Fragment step = again.getSupportFragmentManager().findFragmentById(R.id.fl_content_root);
            // The step is restored to the second fragment, not back to the first.
            assertTrue(step instanceof EnterFaceFragment2);
            // the photo tips open on the step are brought back once, not opened again over them
            assertEquals(1, step.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FaceTipsDialogFragment).count());
        } finally {
            ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<LockFaceInfo> faces(OldLock lock, long lockId, String userCode) throws Exception {
        // OldLock.call returns an untyped value, so it is cast to the page list here; that cast is
        // the unchecked one.
        return ((PageList<LockFaceInfo>) OldLock.call(back -> lock.api.getLockUserFaceImageList(lockId, lock.code, userCode, back))).getList();
    }

    private static CameraCharacteristics frontCamera() {
        // The characteristics are empty at first; each key the camera reports is set on the
        // shadow.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics device = Shadow.extract(camera);
        device.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT);
        // A sensor orientation of 270 is a quarter turn, so an upright picture from this sensor is
        // the frame with its width and height swapped.
        device.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        device.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        device.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // The active array matches the largest output size, 1280x960.
        device.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1280, 960));
        StreamConfigurationMapBuilder outputs = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[] {new Size(1280, 960), new Size(1280, 720), new Size(640, 480), new Size(640, 360), new Size(320, 240), new Size(320, 180)}) {
            // Each size is listed for JPEG blobs, for YUV_420_888, and for the builder's default
            // format, so the preview, analysis and capture streams can all pick from the same six
            // sizes.
            outputs.addOutputSize(HAL_PIXEL_FORMAT_BLOB, size).addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(size);
        }
        device.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, outputs.build());
        return camera;
    }

    /** A stand-in JPEG frame: a grey picture of the given size. */
    static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A new TYPE_INT_RGB image of the given size is encoded as JPEG into memory.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            // An IOException while writing to memory becomes an AssertionError, so the shadow's
            // plane creation needs no checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The camera's sensor: each repeating request reports a result (CameraX waits for one before it counts new
     * settings as applied); a capture fills its output surfaces with a frame and reports its result, stamped
     * with the frame's number in its output.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Sensor extends ShadowCameraCaptureSessionImpl {
        /**
         * Written on the camera's call and polled by the test thread, hence volatile.
         */
        static volatile boolean streaming;
        /**
         * Counts the frames posted to each non-preview surface, across all sessions; it is guarded
         * by its own lock.
         */
        private static final Map<Surface, Long> frames = new HashMap<>();
        /**
         * A shared tick that starts at 1,000,000 and rises by one for each repeating request and
         * each capture.
         */
        private static final AtomicLong clock = new AtomicLong(1_000_000);
        @RealObject private CameraCaptureSession session;

        @Implementation
        @Override
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
            // A repeating request answers with a single result, not a stream; that one result is
            // enough for CameraX to treat new settings as applied.
            streaming = true;
            executor.execute(() -> complete(request, callback, clock.incrementAndGet()));
            return 1;
        }

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // The Handler form goes through the same path, with the handler turned into an
            // executor.
            return setSingleRepeatingRequest(request, executor(handler), callback);
        }

        @Implementation
        protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
            // A burst is the same as capturing each request in turn, each reporting its own
            // result.
            for (CaptureRequest request : requests) captureSingleRequest(request, executor, callback);
            return 1;
        }

        @Implementation
        protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            return captureBurstRequests(requests, executor(handler), callback);
        }

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // Runs on the handler's looper, or on the main looper when no handler is given.
            return captureSingleRequest(request, executor(handler), callback);
        }

        @Implementation
        @Override
        protected int captureSingleRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
            long stamp = clock.incrementAndGet();
            // The orientation is stored before any surface is posted, because the image created on
            // that post reads it.
            Integer orientation = request.get(CaptureRequest.JPEG_ORIENTATION);
            JpegFrame.orientation = orientation == null ? 0 : orientation;
            // getTargets is not public, so it is called through reflection.
            Collection<Surface> targets = ReflectionHelpers.callInstanceMethod(request, "getTargets");
            for (Surface target : targets) {
                if (target == DeviceSurfaceView.preview) continue;
                synchronized (frames) {
                    // The stamp becomes the frame count of the surface. The first capture to a
                    // JPEG reader is stamped 1 and the second is stamped 2; a capture that only
                    // targets the preview keeps the clock tick.
                    stamp = frames.merge(target, 1L, Long::sum);
                }
                // Locking and posting an empty canvas is what delivers a new image to the
                // ImageReader behind the surface.
                target.unlockCanvasAndPost(target.lockCanvas(new Rect()));
            }
            // The copy is needed because the lambda can only capture an effectively final
            // variable.
            long frame = stamp;
            executor.execute(() -> complete(request, callback, frame));
            return 1;
        }

        private void complete(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, long stamp) {
            // A capture sent without a callback reports nothing.
            if (callback == null) return;
            TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                    .set(CaptureResult.SENSOR_TIMESTAMP, stamp)
                    .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
                    .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_INACTIVE)
                    .set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED)
                    .build();
            // Setting mRequest through reflection makes the result's getRequest return this
            // request, so CameraX can match the result to it.
            ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
            // Started comes before completed, with the stamp used both as the timestamp and as the
            // frame number.
            callback.onCaptureStarted(session, request, stamp, stamp);
            callback.onCaptureCompleted(session, request, result);
        }

        private static Executor executor(Handler handler) {
            // A null handler means the main looper, as for the real callbacks.
            Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
            return target::post;
        }
    }

    /** The frames the camera's JPEG images hold: the stand-in picture, as one plane of JPEG bytes. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegFrame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * Set by Sensor on each capture and read when the next image's planes are built.
         */
        static volatile int orientation;
        @RealObject private Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
            Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // SurfacePlane is an inner class, so its constructor takes the enclosing image first,
            // then the row and pixel strides, then the buffer.
            Constructor<?> plane = planeType.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            Object planes = Array.newInstance(planeType, 1);
            // the camera turns the picture as the capture asked (JPEG_ORIENTATION), as a HAL that writes no Exif
            // orientation does
            boolean turned = orientation % 180 != 0;
            // With an orientation of 90 or 270, a 1280x960 reader gets a 960x1280 picture; with 0
            // or 180, it keeps 1280x960.
            byte[] frame = jpeg(turned ? getHeight() : getWidth(), turned ? getWidth() : getHeight());
            // Both strides are 0, as JPEG planes report.
            Array.set(planes, 0, plane.newInstance(image, 0, 0, ByteBuffer.wrap(frame)));
            return planes;
        }
    }

    /**
     * The display's surface behind a SurfaceView: sized as the view asks, then reported created and changed to
     * its callbacks, as a device's compositor does.
     */
    @Implements(SurfaceView.class)
    public static class DeviceSurfaceView extends ShadowSurfaceView {
        /**
         * The surface sized last; Sensor posts no frame to it.
         */
        static volatile Surface preview;
        /**
         * Each view shadow keeps one holder, so callbacks added earlier see the later size.
         */
        private final DeviceHolder holder = new DeviceHolder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        static class DeviceHolder implements SurfaceHolder {
            private final List<Callback> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
            /**
             * The surface is backed by a SurfaceTexture with texture name 0; nothing is ever drawn
             * to it, since lockCanvas returns null.
             */
            private final Surface surface = new Surface(new SurfaceTexture(0));
            private final Rect frame = new Rect();

            @Override public void addCallback(Callback callback) { callbacks.add(callback); }
            @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
            @Override public boolean isCreating() { return false; }
            @Override public void setType(int type) {}
            @Override public void setSizeFromLayout() {}
            @Override public void setFormat(int format) {}
            @Override public void setKeepScreenOn(boolean screenOn) {}
            @Override public android.graphics.Canvas lockCanvas() { return null; }
            @Override public android.graphics.Canvas lockCanvas(Rect dirty) { return null; }
            @Override public void unlockCanvasAndPost(android.graphics.Canvas canvas) {}
            @Override public Rect getSurfaceFrame() { return frame; }
            @Override public Surface getSurface() { return surface; }

            @Override
            public void setFixedSize(int width, int height) {
                // The frame records the size asked for, which getSurfaceFrame then reports.
                frame.set(0, 0, width, height);
                preview = surface;
                // The callbacks are posted to the main looper, so they run after setFixedSize
                // returns; the copy-on-write list lets a callback remove itself while the list is
                // being walked.
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (Callback callback : callbacks) {
                        callback.surfaceCreated(this);
                        callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
                    }
                });
            }
        }
    }
}
