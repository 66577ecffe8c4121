package com.lanbetix.mobile.modules.authmgr;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.modules.smartcontroller.HomeControllerFragment;
import com.lanbetix.mobile.utils.TokenUtils;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: the seed owner on the auth-manager screen, and other users' applications for the owner's room. */
public final class AuthUsers {
    private AuthUsers() {}

    /** A new user applies for the seed owner's room, as the self-apply screen sends it; returns the number. */
    public static String applyForOwnersRoom(String userName) throws Exception {
        String mobile = UserJourney.logInByCode();
        apply(StandIn.ROOM_ID, "2", userName);
        return mobile;
    }

    /** The logged-in user applies for a room with the identity {@code authType}. */
    public static void apply(String roomId, String authType, String userName) throws Exception {
        post("authApplyIcard", "roomNumberId=" + roomId + "&authType=" + authType + "&userName="
                + URLEncoder.encode(userName, "UTF-8"));
    }

    /** The logged-in user's request to the server's {@code path}, with the form {@code body}, as the app sends it. */
    public static void post(String path, String body) throws Exception {
        String base = System.getProperty("app.server", "http://127.0.0.1:18080/");
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", TokenUtils.INSTANCE.getAccessToken());
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) throw new AssertionError(path + " refused: " + http.getResponseCode());
        http.disconnect();
    }

    /** Logs the seed owner in and opens the auth manager from the smart-door panel's menu. */
    public static Activity openAuthManager() throws Exception {
        return openAuthManager(DoorPanel.open());
    }

    /** Opens the auth manager from the menu of the smart-door {@code panel}. */
    public static Activity openAuthManager(HomeControllerFragment panel) throws Exception {
        return DoorPanel.click(panel.getActivity(), panel.getView().findViewById(R.id.cl_auth_manager));
    }

    /**
     * From the family-authorization list, starts authorizing someone and picks the owner's first room; returns the
     * wizard, on the form for that room's community.
     */
    public static FragmentActivity authorizeOnFirstRoom(FragmentActivity list) throws Exception {
        StandIn.await(() -> list.findViewById(R.id.btnAuthOther) != null);
        UserJourney.tap(list.findViewById(R.id.btnAuthOther));
        FragmentActivity wizard = (FragmentActivity) DoorPanel.next(list);
        RecyclerView rooms = page(wizard).getView().findViewById(R.id.recyclerView);
        StandIn.await(() -> rooms.getChildCount() > 0);
        UserJourney.tap(rooms.getChildAt(0));
        AppRunner.idle(300);
        return wizard;
    }

    /** The page the authorization wizard shows. */
    public static Fragment page(FragmentActivity wizard) {
        Fragment host = wizard.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
