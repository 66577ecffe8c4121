package com.lanbetix.mobile.modules.home;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.data.home.HomeRepository;
import com.lanbetix.mobile.modules.cycle.CircleTab;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.services.door.RoomService;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The community home keeps its apps and its rent section for the next start: after a restart while the server
 * does not answer those requests, the centre tab still shows the app and the rent module published before.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabCacheTest {
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:18080/");
    private static final String APPS = "bsh/backend/public/application/list/v18";
    private static final String RECORDS = "bsh/backend/mall/index/records/v18";

    @Test
    public void nextStartShowsTheCachedSectionsWhileTheServerIsDown() throws Exception {
        CircleTab.logInWithRoom();
        String depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
        String app = "app-" + System.nanoTime();
        String rent = "rent-" + System.nanoTime();
        HomeMoreListTest.publish("kind=app&depId=" + depId + "&title=" + app + "&apUrl=" + URLEncoder.encode(SERVER + "h5/" + app, "UTF-8"));
        HomeMoreListTest.publish("kind=rent&depId=" + depId + "&name=" + rent + "&desc=near&sort=1&appNumber=0");
        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        HomeTabHousesTest.awaitTexts(main, app, rent);

        try {
            outage(APPS + "," + RECORDS);
            // a fresh process: the in-memory copy of the cache is gone, the saved one stays
            Field memory = HomeRepository.class.getDeclaredField("sHomeCacheData");
            memory.setAccessible(true);
            memory.set(null, null);
            long mark = StandIn.mark();
            main = FirstStartTest.launch();
            FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
            StandIn.line(mark, "OUTAGE /" + RECORDS);
            StandIn.line(mark, "OUTAGE /" + APPS);
            HomeTabHousesTest.awaitTexts(main, app, rent);
        } finally {
            outage("");
        }
    }

    /** The server stops answering these paths (comma-separated; none: all answer again). */
    public static void outage(String paths) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER + "stub/outage").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("paths=" + paths).getBytes("UTF-8"));
        }
        if (http.getResponseCode() != 200) throw new AssertionError("outage not set: " + http.getResponseCode());
    }
}
