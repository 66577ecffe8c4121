/*
 * Builds the prompts shown after camera or storage permissions are refused. For the camera case,
 * checkCameraPermission first classifies which group is missing, and rejectCameraPermission maps
 * that code to a message. The message goes to showOpenSettingDialog, whose Settings button opens
 * the permission settings through PermissionIntent. showPermissionDialog is a separate prompt
 * whose allow button forwards to an OnDialogClickListener. No state is kept between calls: each
 * call queries the current permissions again.
 */
package com.lanbetix.mobile.permission;

import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent;
import android.content.Context;

import com.banshenghuo.mobile.widget.R;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;

/**
 * @describe :拍照和相册权限申请提示
 */
public class PermissionCheckDialog {
    /**
     * Result codes of checkCameraPermission. Zero is reserved for the case where both groups are
     * held.
     */
    private static final int PHOTO_PERMISSION_NO_STORAGE = 1;
    private static final int PHOTO_PERMISSION_NO_CAMERA = 2;
    private static final int PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE = 3;

    private int checkCameraPermission(Context context) {
        // The three branches are mutually exclusive, and each one re-queries the permissions. For
        // example, camera held and storage missing gives 1, while both missing falls through to
        // the third branch and gives 3.
        if (CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission) && !CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_STORAGE;
        } else if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission) && CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_CAMERA;
        } else if (!CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mCameraPermission) && !CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE;
        }
        // Reached only when both camera and storage are held.
        return 0;
    }

    public void rejectCameraPermission(Context context, String describe) {
        int permission = this.checkCameraPermission(context);
        String content = "";
        switch (permission) {
            case PHOTO_PERMISSION_NO_STORAGE:
                content = String.format("Storage permission is missing. It is used to choose photos (%s).", describe);
                break;
            case PHOTO_PERMISSION_NO_CAMERA:
                content = String.format("Camera permission is missing. It is used to take photos (%s).", describe);
                break;
            case PHOTO_PERMISSION_NO_CAMERA_AND_STORAGE:
                // describe fills both placeholders, so the same purpose text appears on the camera
                // line and the storage line.
                content = String.format("Camera permission is missing. It is used to take photos (%s).\nStorage permission is missing. It is used to choose photos (%s).", describe, describe);
                break;
            // Code 0 means nothing is missing, so the method returns without showing any dialog.
            default:
                return;
        }

        showOpenSettingDialog(context, content);
    }

    public void rejectStoragePermission(Context context, String describe) {
        // Only the storage group matters here, so no dialog appears once storage is granted, even
        // without the camera.
        if (CheckPermissionUtils.isGetPermissions(context, CheckPermissionUtils.mStoragePermissions)) {
            return;
        }

        String content = String.format("Storage permission is missing. It is used to choose photos (%s).", describe);
        showOpenSettingDialog(context, content);
    }

    public void showPermissionDialog(Context context, String title, String content, OnDialogClickListener listener) {
        PromptDialog2 dialog = new PromptDialog2(context);
        dialog.setDialogTitle(title)
            .setContent(content)
            .setLeftButton(R.string.common_close, null)
            .setRightButton(R.string.common_allow,(d, which)->{
                if (listener != null) {
                    listener.onSureClick();
                }
            });
        dialog.show();
    }

    /**
     * Static, so it can be called without an instance. The title and button labels are fixed
     * English text, unlike the resource strings used in showPermissionDialog.
     */
    public static void showOpenSettingDialog(Context context, String content) {
        PromptDialog2 dialog = new PromptDialog2(context);
        dialog.setDialogTitle("Permission needed")
                .setContent(content)
                .setLeftButton("Cancel", null)
                .setRightButton("Settings", (d, which)->PermissionIntent.gotoPermissionSetting(context));
        dialog.show();
    }

    public interface OnDialogClickListener {
        void onSureClick();
    }
}
