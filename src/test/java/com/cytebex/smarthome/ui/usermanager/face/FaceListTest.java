/*
 * Checks that two faces enrolled for one lock user move through the app to the lock: they are
 * posted to the server as the lock would report them, the user detail must count them, and the
 * face screen it opens must list them in order. Deleting on that screen must then leave only the
 * second face, and this is read back from the lock's API rather than from the screen. The user's
 * code ties the posted faces, the screens and the final lookup to this one user.
 */
package com.cytebex.smarthome.ui.usermanager.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.electroniclock.OldLock;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.modelv2.PageList;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.utils.TokenUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A lock user's faces: the faces the lock holds for a user are counted on the user's detail, listed on the
 * face screen it opens, and deleting there removes the first of them from the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceListTest {
    @Test
    public void userFacesAreListedAndTheFirstIsDeleted() throws Exception {
        try (OldLock lock = new OldLock()) {
            long lockId = lock.door.getDeviceId();
            String userCode = (String) OldLock.call(back -> lock.api.createLockLocalUser(lockId, "", "normal", null, "86", "pw", back));
            // The nanoTime suffixes keep the two face codes apart, so the checks on the first row
            // and on the remaining face can tell first from second.
            String first = "F" + System.nanoTime();
            String second = "F" + System.nanoTime();
            for (String face : new String[] {first, second}) {
                // As the lock reports a face enrolled on it.
                SmartHomeUser.post("locks/app/user-face/add/v1", "token=" + TokenUtils.INSTANCE.getAccessToken()
                        + "&deviceId=" + lockId + "&userCode=" + userCode + "&faceCode=" + face, null);
            }
            Activity detail = lock.openFirstUserDetail();
            TextView faceCount = detail.findViewById(R.id.tv_face_count);
            // The count fills in only once the detail has loaded the faces, so the test waits for
            // "2" rather than reading the view at once.
            StandIn.await(() -> "2".contentEquals(faceCount.getText()));
            SmartHomeUser.nextTap();
            detail.findViewById(R.id.cl_face).performClick();
            // Under Robolectric the click only records the intent; the face screen is started by
            // AppRunner.start below.
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(FaceManagerActivity.class.getName(), opened.getComponent().getClassName());
            Activity faces = AppRunner.start(opened);
            ViewGroup list = faces.findViewById(R.id.rv_list);
            StandIn.await(() -> list.getChildCount() == 2);
            // The first row shows only the first face's code, so rows follow the order in which
            // the faces were posted.
            assertEquals(List.of(first), AppRunner.visibleTexts(list.getChildAt(0)));

            faces.findViewById(R.id.bt_detete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(com.lanbetix.mobile.R.id.tv_right).performClick();
            // The screen finishes after the confirmed delete, so the lock is queried only after
            // the deletion has gone through.
            StandIn.await(faces::isFinishing);
            assertEquals(List.of(second), faceCodes(lock, lockId, userCode));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> faceCodes(OldLock lock, long lockId, String userCode) throws Exception {
        // The cast is unchecked because OldLock.call hands back a plain Object.
        PageList<LockFaceInfo> page = (PageList<LockFaceInfo>) OldLock.call(
                back -> lock.api.getLockUserFaceImageList(lockId, lock.code, userCode, back));
        List<String> codes = new ArrayList<>();
        // Codes keep the page's order, so the result can be compared with a one-item list.
        for (LockFaceInfo face : page.getList()) codes.add(face.getFaceCode());
        return codes;
    }
}
