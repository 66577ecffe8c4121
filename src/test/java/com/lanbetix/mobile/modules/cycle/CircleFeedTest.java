package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;

import android.app.Activity;
import com.lanbetix.mobile.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell's circle tab lists the community circle's posts as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    @Test
    public void feedShowsTheServersPosts() throws Exception {
        CircleTab.logInWithRoom();
        String text = "parcel room open till nine " + System.nanoTime();
        CircleTab.post(text);

        Activity tab = CircleTab.open();
        StandIn.await(() -> visibleTexts(tab.getWindow().getDecorView()).contains(text));
    }
}
