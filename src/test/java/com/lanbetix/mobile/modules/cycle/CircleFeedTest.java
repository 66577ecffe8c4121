package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;

import android.app.Activity;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle tab lists the community circle's posts as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    @Test
    public void feedShowsTheServersPosts() throws Exception {
        CircleTabHost.logInWithRoom();
        String text = "parcel room open till nine " + System.nanoTime();
        TestObserver<CircleDynamic> posted = RepositoryFactory.get().getCommunityCircleRepository(
                RepositoryManager.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread())
                .pushNewDynamic("C1001", text, "", "", "").test();
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        posted.assertNoErrors();

        Activity tab = Robolectric.buildActivity(CircleTabHost.class).setup().get();
        StandIn.await(() -> visibleTexts(tab.getWindow().getDecorView()).contains(text));
    }
}
