/*
 * Posts a text to the seed community's circle through the circle repository, with work on io
 * threads and results on the main thread, then reads the feed and expects that post first, written
 * by the seed user.
 */
package com.lanbetix.mobile.data.circle;

import static org.junit.Assert.assertEquals;

import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A post to the community circle through the circle repository comes back first in the circle's feed. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {
    /** The circle of the seed community (depId 1001), as the server names it. */
    private static final String CIRCLE_NO = "C1001";

    @Test
    public void postedTextLeadsTheFeed() throws Exception {
        StandIn.logIn();
        ICommunityCircleRepository circle = RepositoryFactory.get().getCommunityCircleRepository(
                RepositoryManager.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread());
        // nanoTime makes the text unique, so an earlier post with the same words cannot satisfy
        // the content check.
        String text = "lift out of order " + System.nanoTime();

        TestObserver<CircleDynamic> posted = circle.pushNewDynamic(CIRCLE_NO, text, "", "", "").test();
        // Results are delivered on the main thread, which StandIn.await runs while polling; a
        // plain sleep would never see them.
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        posted.assertNoErrors();

        TestObserver<com.lanbetix.mobile.domain.model.api.PageList<CircleDynamic>> feed =
                circle.getCycleDynamicList(CIRCLE_NO, 1, 10).test();
        StandIn.await(() -> feed.valueCount() > 0 || feed.errorCount() > 0);
        feed.assertNoErrors();
        // Throws rather than failing an assertion if the feed came back empty.
        CircleDynamic first = feed.values().get(0).list.get(0);
        assertEquals(text, first.topic.content);
        assertEquals(StandIn.USER_ID, first.topic.authorNo);
    }
}
