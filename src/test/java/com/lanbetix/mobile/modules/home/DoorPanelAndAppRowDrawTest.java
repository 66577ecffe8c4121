package com.lanbetix.mobile.modules.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.smartcontroller.DoorPanel;
import com.lanbetix.mobile.services.door.RoomService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens with the scroll bar draw: the smart-door panel the dashboard's door card opens, and the community home
 * feed once its app row holds five apps (more than the four a screen width shows, so the row shows its bar).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorPanelAndAppRowDrawTest {
    @Test
    public void doorPanelAndFiveAppRowDraw() throws Exception {
        Activity panel = DoorPanel.open().requireActivity();
        draw(panel);

        String depId = ARouter.getInstance().navigation(RoomService.class).getDepId();
        for (int i = 0; i < 5; i++) {
            HomeMoreListTest.publish("kind=app&depId=" + depId + "&title=app-" + i + "-" + System.nanoTime());
        }
        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.iv_control_logo));
        View feed = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("/home/home").requireView();
        StandIn.await(() -> {
            RecyclerView apps = feed.findViewById(R.id.ry_home_apps);
            return apps != null && apps.getAdapter() != null && apps.getAdapter().getItemCount() >= 5
                    && ((View) apps.getParent()).findViewById(R.id.scroll_bar).isShown();
        });
        draw(main);
    }

    private static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
