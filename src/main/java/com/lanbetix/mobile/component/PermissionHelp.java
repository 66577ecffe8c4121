/*
 * Checks Android runtime permissions and shows prompt dialogs for the ones still missing.
 * permissionCheckAndShow keeps only the permissions that are not granted yet and shows a prompt.
 * Its allow button requests exactly those permissions. When the request fails and the system will
 * not explain again, it builds a camera and/or storage message and shows a second dialog that
 * leads to the app's permission settings. checkCameraPermission and checkStorePermission choose a
 * title and message and then delegate to permissionCheckAndShow, passing its dialog, or null, back
 * to the caller.
 */
package com.lanbetix.mobile.component;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;

import androidx.core.app.ActivityCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelp {

    /**
     * Shows a prompt asking for the permissions that are not granted yet.
     *
     * @return the shown dialog, or null when all permissions are already granted
     */
    public static Dialog permissionCheckAndShow(Activity activity, String title, String message, String... permissions) {
        PromptDialog2 dialog = null;
        // The same RxPermissions instance both filters the permissions here and sends the request
        // from the allow button, which the lambda captures.
        PermissionUtil.RxPermissions rxPermissions = new PermissionUtil.RxPermissions(activity);
        List<String> needCheckPermission = new ArrayList<>();
        for (String s : permissions) {
            if (!rxPermissions.isGranted(s)) {
                needCheckPermission.add(s);
            }
        }
        // With nothing missing, no dialog is built and the method returns null, so callers must
        // handle a null result.
        if (!needCheckPermission.isEmpty()) {
            dialog = new PromptDialog2(activity);
            dialog.setDialogTitle(title);
            // The close button gets a null listener. The allow button requests only the filtered
            // permissions, not the full argument list.
            dialog.setContent(message)
                    .setLeftButton(R.string.common_close, null)
                    .setRightButton(R.string.common_allow, (d, which) -> rxPermissions.requestPermission(new PermissionUtil.RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {

                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> permissions) {
                            // The rationale check uses the first denied permission, or the first
                            // permission this method asked for when the denied list is empty. Only
                            // when the system would not show its own explanation again is the user
                            // sent to the settings screen.
                            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions != null && !permissions.isEmpty() ? permissions.get(0) : needCheckPermission.get(0));
                            if (!shouldShow) {
                                String message = "";
                                if (permissions != null && permissions.size() > 0) {
                                    String permission = permissions.get(0);
                                    // The message depends on which permissions were denied:
                                    // [CAMERA] gives the camera text, [WRITE_EXTERNAL_STORAGE]
                                    // gives the storage text, and both give the two lines
                                    // together. A list holding only READ_EXTERNAL_STORAGE matches
                                    // no branch and keeps the initial empty message.
                                    if (isNeedSettingPermission(permissions, Manifest.permission.CAMERA) && !isNeedSettingPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        message = "Camera permission is missing. It is used to take photos to post.";
                                    } else if (!isNeedSettingPermission(permissions, Manifest.permission.CAMERA) && isNeedSettingPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        message = "Storage permission is missing. It is used to choose photos to post.";
                                    } else if (isNeedSettingPermission(permissions, Manifest.permission.CAMERA) && isNeedSettingPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        message = "Camera permission is missing. It is used to take photos to post.\nStorage permission is missing. It is used to choose photos to post.";
                                    }
                                }
                                // Called even when the denied list is null or empty, in which case
                                // the dialog content stays empty.
                                showOpenSettingDialog(activity, message);
                            }
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                        }
                    }, needCheckPermission.toArray(new String[]{})));
            dialog.show();
        }
        return dialog;
    }

    //显示没有权限去设置
    public static void showOpenSettingDialog(Activity activity,String message) {
        PromptDialog2 dialog = new PromptDialog2(activity);
        dialog.setDialogTitle("Permission needed");
        // The right button hands the activity to PermissionIntent.gotoPermissionSetting; the left
        // button only closes the dialog.
        dialog.setContent(message)
                .setLeftButton("Cancel", null)
                .setRightButton("Settings",(dialog1, which) -> PermissionIntent.gotoPermissionSetting(activity));
        dialog.show();
    }

    //检查是否需要设置权限
    public static boolean isNeedSettingPermission(List<String> mDeniedPermissions, String permission) {
        boolean isNeedSetting = false;
        // Returns true when the list contains the permission by string equality and stops at the
        // first match. A null list throws NullPointerException on size(), so callers check for
        // null first.
        int size = mDeniedPermissions.size();
        for (int i = 0; i < size; i++) {
            if (mDeniedPermissions.get(i).equals(permission)) {
                isNeedSetting = true;
                break;
            }
        }
        return isNeedSetting;
    }

    /**
     * The text comes from CheckPermissionUtils. Camera granted but storage missing gives the
     * storage text. Both missing gives the combined text. Camera missing and storage granted gives
     * the camera text. Everything granted leaves title and message empty. The camera, write and
     * read permissions are then all passed on, and permissionCheckAndShow decides by its own grant
     * check whether to show anything.
     */
    public static Dialog checkCameraPermission(Activity activity, int imageType) {
        String title = "";
        String message = "";
        Resources res = activity.getResources();
        boolean ret_camera = CheckPermissionUtils.isGetPermissions(activity, CheckPermissionUtils.mCameraPermission);
        if (ret_camera) {
            if (!CheckPermissionUtils.isGetPermissions(activity, CheckPermissionUtils.mStoragePermissions)) {
                title = "Storage permission";
                message = "Storage permission is used to choose photos to post.";
            }
        } else {
            if (!CheckPermissionUtils.isGetPermissions(activity, CheckPermissionUtils.mCameraPermission)) {
                if (!CheckPermissionUtils.isGetPermissions(activity, CheckPermissionUtils.mStoragePermissions)) {
                    title = "Camera & storage permissions";
                    message = "Camera permission is used to take photos to post.\nStorage permission is used to choose photos to post.";
                } else {
                    title = "Camera";
                    message = "Camera permission is used to take photos to post.";
                }
            }
        }
        return permissionCheckAndShow(activity, title, message, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The title is a fixed string resource, and the message is whatever resource id the caller
     * passes. Only the two storage permissions are checked and requested.
     */
    public static Dialog checkStorePermission(Activity activity,int messageId) {
        Resources res = activity.getResources();
        return permissionCheckAndShow(activity
                , res.getString(R.string.hint_store_permission_title)
                , res.getString(messageId)
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
