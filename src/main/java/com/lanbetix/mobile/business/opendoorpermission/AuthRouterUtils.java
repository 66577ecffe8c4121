/*
 * Wraps ARouter navigation for the face-activation flow. goPay opens a fragment path inside a
 * generic fragment-container route. goFaceCollect opens the collection screen and passes the face
 * thresholds as string extras. Both put depId, unitId and roomId under the same key names, so
 * receiving screens must read exactly these keys.
 */
package com.lanbetix.mobile.business.opendoorpermission;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

class AuthRouterUtils {
    private final static String FACE_PAY = "/authManager/fragment/faceOpenPay";

    private final static String KEY_FRAGMENT_PATH = "path";
    private final static String KEY_DEP_ID = "depId";
    private final static String KEY_UNIT_ID = "unitId";
    private final static String KEY_ROOM_ID = "roomId";
    private final static String KEY_FACE_QUALITY = "faceQuality";
    private final static String KEY_BLUR = "blur";
    private final static String KEY_FACE_ANGLE = "faceAngle";
    private final static String KEY_FACE_SCALE = "faceScale";

    static void goPay(String depId, String unitId, String roomId) {
        Bundle args = new Bundle();
        args.putString(KEY_DEP_ID, depId);
        args.putString(KEY_ROOM_ID, roomId);
        args.putString(KEY_UNIT_ID, unitId);
        goFragment(FACE_PAY, args);
    }

    /**
     * The container route gets its real target as the extra path, which is added after the
     * caller's Bundle is attached.
     */
    private static void goFragment(String path, Bundle args) {
        ARouter.getInstance().build("/commonPage/fragmentContainer")
                .with(args)
                .withString(KEY_FRAGMENT_PATH, path)
                .navigation();
    }

    /**
     * Thresholds are forwarded as strings, unparsed and unchecked.
     */
    static void goFaceCollect(String depId, String unitId, String roomId, String faceQuality, String blur, String faceAngle, String faceScale) {
        ARouter.getInstance().build("/authManager/faceCollect")
                .withString(KEY_DEP_ID, depId)
                .withString(KEY_ROOM_ID, roomId)
                .withString(KEY_UNIT_ID, unitId)
                .withString(KEY_FACE_QUALITY, faceQuality)
                .withString(KEY_BLUR, blur)
                .withString(KEY_FACE_ANGLE, faceAngle)
                .withString(KEY_FACE_SCALE, faceScale)
                .navigation();
    }


}
