package com.lanbetix.mobile.modules.authmgr;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.utils.TokenUtils;
import io.reactivex.subscribers.TestSubscriber;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: a new user granted room 201 of Maple (which has no owner), on the face manager. */
public final class FaceUsers {
    public static final String ROOM_ID = "4003";

    private FaceUsers() {}

    /** Logs a new user in to the app and the door platform, granted {@link #ROOM_ID} as tenant. */
    public static String tenant() throws Exception {
        String mobile = UserJourney.logInByCode();
        AuthUsers.apply(ROOM_ID, "2", "Face Tenant");
        TestSubscriber<Boolean> sdk = JalnelixSDKBusiness.getInstance().loginSDK(StandIn.NATION_CODE, mobile, "").test();
        StandIn.await(() -> sdk.valueCount() > 0 || sdk.errorCount() > 0);
        sdk.assertValue(true);
        return mobile;
    }

    /** The user's face for the room, recorded as the SDK records an uploaded face. */
    public static void postFace(String roomId) throws Exception {
        post("postUserFaceImageUrl", "roomId=" + roomId + "&faceimgaUrl=face_images/test.jpg");
    }

    /** The room's free face-open trial, taken as the face manager takes it. */
    public static void takeFreeTrial(String depId, String roomId) throws Exception {
        post("open_api/o_b/f_o/free_pay/v2", "depId=" + depId + "&roomNumberId=" + roomId);
    }

    private static void post(String path, String form) throws Exception {
        String base = System.getProperty("app.server", "http://127.0.0.1:18080/");
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", TokenUtils.INSTANCE.getAccessToken());
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) throw new AssertionError(path + " refused: " + http.getResponseCode());
        http.disconnect();
    }

    /** Opens the auth manager and its face tile. */
    public static Activity openFaceManager() throws Exception {
        ARouter.getInstance().build("/appauth/manager").navigation();
        Activity home = UserJourney.next();
        UserJourney.tap(home.findViewById(R.id.view_face_mgr));
        return UserJourney.next();
    }
}
