/*
 * Shows explanatory prompt dialogs before the app asks for camera, storage, location or Bluetooth
 * access, and settings-redirect dialogs after such access has been refused. Each public check
 * method tests its permission set through CheckPermissionUtils. Only when something is missing
 * does it pick a feature-specific title and message and pass them to showPermissionDialog. The
 * photo-taking checks first classify the combined camera and storage state with
 * checkCameraPermission. The caller's OnDialogClickListener runs only when the user presses the
 * allow button, and the reject methods route through showOpenSettingDialog instead; the class
 * keeps no state between calls.
 */
package com.lanbetix.mobile.component;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;

// 权限申请之前统一弹框提示类
public class PermissionCheckDialog {

    /**
     * 头像拍照权限申请
     *
     * @param listener : 确定的回调
     */
    public void checkHeadIconTakePhotoPermission(Context context, OnDialogClickListener listener) {
        // Both strings stay empty when checkStatus is 0, but they are then never displayed because
        // the dialog is skipped.
        String title = "";
        String content = "";
        // The result is one of the PHOTO_PERMISSION_* codes or 0; for example, camera granted but
        // storage denied yields 1, which selects the storage-only text below.
        int checkStatus = checkCameraPermission(context);
        switch (checkStatus) {
            case PHOTO_PERMISSION_NO_STORAGE:
                title = "Storage permission";
                content = "Storage permission is used to choose a photo for your avatar.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                title = "Camera";
                content = "Camera permission is used to take a photo for your avatar.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                title = "Camera & storage permissions";
                content = "Camera permission is used to take a photo for your avatar.\nStorage permission is used to choose a photo for your avatar.";
                break;
        }
        // When both permissions are already granted nothing happens and the listener is never
        // called, so callers must handle the granted case on their own rather than waiting for
        // onSureClick.
        if (checkStatus != 0) {
            showPermissionDialog(context, title, content, listener);
        }
    }

    /**
     * 头像选择照片申请权限
     */
    public void checkHeadIconAlbumPermission(Context context, OnDialogClickListener listener) {
        // Choosing from the album needs only storage, so the camera state is not consulted here;
        // if storage is already granted the listener is not invoked.
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            showPermissionDialog(context, "Storage permission", "Storage permission is used to choose a photo for your avatar.", listener);
        }
    }

    /**
     * 反馈建议拍照权限申请
     */
    public void checkAdviceTakePhotoPermission(Context context, OnDialogClickListener listener) {
        String title = "";
        String content = "";
        // Same classification as the avatar check; only the wording differs per case.
        int checkStatus = checkCameraPermission(context);
        switch (checkStatus) {
            case PHOTO_PERMISSION_NO_STORAGE:
                title = "Storage permission";
                content = "Storage permission is used to choose and edit photos for your feedback.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                title = "Camera";
                content = "Camera permission is used to take photos for your feedback.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                title = "Camera & storage permissions";
                content = "Camera permission is used to take photos for your feedback.\nStorage permission is used to choose and edit photos for your feedback.";
                break;
        }
        // A status of 0 means camera and storage are both granted, so no prompt is shown.
        if (checkStatus != 0) {
            showPermissionDialog(context, title, content, listener);
        }
    }

    /**
     * 反馈建议照片选择权限申请
     */
    public void checkAdviceAlbumPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            showPermissionDialog(context, "Storage permission", "Storage permission is used to choose photos for your feedback.", listener);
        }
    }

    /**
     * 房产拍照权限申请
     */
    public void checkHouseTakePhotoPermission(Context context, OnDialogClickListener listener) {
        String title = "";
        String content = "";
        // Same three-way classification; in the combined case below the storage sentence comes
        // before the camera sentence, unlike the other photo checks.
        int checkStatus = checkCameraPermission(context);
        switch (checkStatus) {
            case PHOTO_PERMISSION_NO_STORAGE:
                title = "Storage permission";
                content = "Storage permission is used to choose, edit and save photos while you add property details.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                title = "Camera";
                content = "Camera permission is used to take photos while you add property details.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                title = "Camera & storage permissions";
                content = "Storage permission is used to choose, edit and save photos while you add property details.\nCamera permission is used to take photos while you add property details.";
                break;
        }
        // Skipped entirely when both permissions are present.
        if (checkStatus != 0) {
            showPermissionDialog(context, title, content, listener);
        }
    }

    /**
     * 房产照片选择权限申请
     */
    public void checkHouseAlbumPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            // Storage alone gates the property album, matching the other album checks.
            showPermissionDialog(context, "Storage permission", "Storage permission is used to choose photos when you add a property.", listener);
        }

    }

    /**
     * 海报保存图片权限申请
     */
    public void checkNewspaperSavePicPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            // Saving a poster is treated as a storage-only need.
            showPermissionDialog(context, "Storage permission", "Storage permission is used to save poster photos when you add a property.", listener);
        }
    }

    /**
     * 物业留言公告拍照
     */
    public void checkMessageTakePhotoPermission(Context context, OnDialogClickListener listener) {
        String title = "";
        String content = "";
        // Classifies camera and storage together so one dialog can explain whichever of the two is
        // missing.
        int checkStatus = checkCameraPermission(context);
        switch (checkStatus) {
            case PHOTO_PERMISSION_NO_STORAGE:
                title = "Storage permission";
                content = "Storage permission is used to choose and edit photos in your messages to property management.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                title = "Camera";
                content = "Camera permission is used to take photos in your messages to property management.";
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                title = "Camera & storage permissions";
                content = "Camera permission is used to take photos in your messages to property management.\nStorage permission is used to choose and edit photos in your messages to property management.";
                break;
        }
        // Dialog only for status 1, 2 or 3.
        if (checkStatus != 0) {
            showPermissionDialog(context, title, content, listener);
        }
    }

    /**
     * 物业留言公告从相册中选择
     */
    public void checkMessageAlbumPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            showPermissionDialog(context, "Storage permission", "Storage permission is used to choose photos for your message.", listener);
        }
    }

    /**
     * 人脸识别相机拍照权限
     */
    public void checkFaceCameraPermission(Context context, OnDialogClickListener listener) {
        // Face capture checks the camera set only; storage is not required for this flow.
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission)) {
            showPermissionDialog(context, "Camera permission", "Camera permission is used to capture your face. Your face data is only used to open doors by face recognition.", listener);
        }
    }

    /**
     * 位置权限申请
     */
    public void checkLocationPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mLocationPermission)) {
            showPermissionDialog(context, "Location permission", "Location permission is used to get your location, so we can suggest communities within 3 km that you can get access to.", listener);
        }
    }

    /**
     * 蓝牙权限申请
     */
    public void checkBluetoothPermissionV2(Context context, OnDialogClickListener listener) {
        // Tests the bluetoothPermissions runtime set, whereas checkBluetoothPermission below looks
        // at whether the adapter is switched on.
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.bluetoothPermissions)) {
            showPermissionDialog(context, "Bluetooth permission", "Bluetooth permission is used to open the door over Bluetooth along with the network, so the door opens even when the device is offline.", listener);
        }
    }

    /**
     * 录屏权限
     */
    public void checkRecordVideoPermission(Context context, OnDialogClickListener listener) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            showPermissionDialog(context, "Storage permission", "Storage permission is used to detect screen recording of sensitive information.", listener);
        }
    }


    /**
     * 蓝牙权限申请
     */
    public void checkBluetoothPermission(Context context, OnDialogClickListener listener) {
        // getDefaultAdapter returns null on hardware without Bluetooth, and the null check then
        // suppresses the dialog instead of failing.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The prompt appears only when an adapter exists but is disabled; no runtime permission is
        // queried in this method.
        if (adapter != null && !adapter.isEnabled()) {
            showPermissionDialog(context, "Bluetooth permission", "Bluetooth permission is used to open the door unit over Bluetooth.", listener);
        }
    }


    /**
     * Status codes returned by checkCameraPermission; 0 is reserved for the case where camera and
     * storage are both granted.
     */
    private static final int PHOTO_PERMISSION_NO_STORAGE = 1;
    private static final int PHOTO_PERMISSION_NO_CAMERA = 2;
    private static final int PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE = 3;

    /**
     * 检测相机权限
     *
     * @return 0： 两个权限都开启的情况
     */
    private int checkCameraPermission(Context context) {
        // Each branch re-queries both permission sets, so up to six lookups run; with camera and
        // storage both denied, the first two branches fail and the third returns 3.
        if (CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission)
                && !CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_STORAGE;
        } else if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission)
                && CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_CAMERA;
        } else if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission)
                && !CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE;
        }
        // Reached only when camera and storage are both granted, since the three branches cover
        // every other combination.
        return 0;
    }

    /**
     * 权限被拒绝依然拍照弹框
     */
    public void rejectTakePhotoPermission(Context context, String msg) {
        // Reuses the same classification as the pre-request checks, so the wording matches
        // whatever is still missing at the time of refusal.
        int checkStatus = checkCameraPermission(context);
        String des = "";
        switch (checkStatus) {
            case PHOTO_PERMISSION_NO_STORAGE:
                des = String.format("Storage permission is missing. It is used to choose photos (%s).", msg);
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                des = String.format("Camera permission is missing. It is used to take photos (%s).", msg);
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                // The message appears in both sentences, so msg is passed twice to fill the two %s
                // placeholders.
                des = String.format("Camera permission is missing. It is used to take photos (%s).\nStorage permission is missing. It is used to choose photos (%s).", msg, msg);
                break;
        }
        // Nothing is shown if both permissions have since been granted.
        if (checkStatus != 0) {
            showOpenSettingDialog(context, des);
        }
    }

    /**
     * Shows the settings dialog only while storage is still denied; msg is inserted into the
     * sentence in parentheses.
     */
    public void rejectStoragePermission(Context context, String msg) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            String des = String.format("Storage permission is missing. It is used to choose photos (%s).", msg);
            showOpenSettingDialog(context, des);
        }
    }

    /**
     * Camera counterpart of rejectStoragePermission, gated on the camera set alone.
     */
    public void rejectCameraPermission(Context context, String msg) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission)) {
            String des = String.format("Camera permission is missing. It is used to take photos (%s).", msg);
            showOpenSettingDialog(context, des);
        }
    }

    /**
     * Takes no message argument, so the text is fixed.
     */
    public void rejectLocationPermission(Context context) {
        if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mLocationPermission)) {
            // The format string has no placeholders, so String.format returns the text unchanged.
            String des = String.format("Location permission is missing. It is used to get your location.");
            showOpenSettingDialog(context, des);
        }
    }

    /**
     * The left button is given a null click handler, and only the right button forwards to the
     * caller's listener.
     */
    private void showPermissionDialog(Context context, String title, String content, OnDialogClickListener listener) {
        PromptDialog2 promptDialog2 = new PromptDialog2(context);
        promptDialog2.setDialogTitle(title)
                .setContent(content)
                .setLeftButton(R.string.common_close, null)
                .setRightButton(R.string.common_allow, (dialog, v) -> {
                    // A null listener is accepted; pressing allow then triggers no callback.
                    if (listener != null) {
                        listener.onSureClick();
                    }
                });
        promptDialog2.show();
    }

    /**
     * Static so code that holds no instance of this class can still show the settings prompt; its
     * button labels are literal strings rather than string resources.
     */
    public static void showOpenSettingDialog(Context context, String content) {
        PromptDialog2 promptDialog2 = new PromptDialog2(context);
        // The Settings button hands the same context to PermissionIntent.gotoPermissionSetting to
        // open the permission settings; Cancel has no handler.
        promptDialog2.setDialogTitle("Permission needed")
                .setContent(content)
                .setLeftButton("Cancel", null)
                .setRightButton("Settings", (dialog, v) -> PermissionIntent.gotoPermissionSetting(context));
        promptDialog2.show();
    }

    /**
     * Callback for the allow button of showPermissionDialog; it is never fired when the permission
     * is already granted or the dialog is closed.
     */
    public interface OnDialogClickListener {
        void onSureClick();
    }

}
