package com.lanbetix.mobile.utils;

import android.content.Intent;
import android.provider.MediaStore;

import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.events.ActivityForResultEvent;

import java.io.File;

import io.reactivex.Flowable;

/**
 * Takes a photo with the system camera into a given file.
 */
public final class CameraTakeUtils {
    public static final int REQUEST_TAKE_PICTURE = 0x1101;

    private CameraTakeUtils() {
    }

    /**
     * A new file under the app's external pictures folder (the internal files folder when there is
     * none), named by the current time.
     */
    public static File getDefaultCameraFile() {
        android.content.Context context = com.lanbetix.mobile.BaseAppConfig.getApplication();
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Starts the camera, which writes the photo to file. The result event comes when the camera
     * returns; RESULT_OK means the file holds the photo. title heads the chooser when several
     * camera apps can answer.
     */
    public static Flowable<ActivityForResultEvent> takePicture(BaseActivity activity, File file, String title) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return activity.rxStartActivityForResult(Intent.createChooser(intent, title), REQUEST_TAKE_PICTURE);
    }
}
