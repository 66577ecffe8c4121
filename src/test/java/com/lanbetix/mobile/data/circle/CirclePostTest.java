/*
 * Posts to the seed community's circle through the repository the app builds, with io and
 * main-thread schedulers, and reads the feed back. Every call returns an Rx stream tested with a
 * TestObserver and awaited until it emits or errors, because results arrive on other threads. The
 * second test creates its own post and comment, deletes the comment, and then deletes it again.
 */
package com.lanbetix.mobile.data.circle;

import static org.junit.Assert.assertEquals;

import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.exception.BshCustomException;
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
        // The nanoTime suffix makes the text unique, so a post left by an earlier run cannot
        // satisfy the assertion.
        String text = "lift out of order " + System.nanoTime();

        TestObserver<CircleDynamic> posted = circle.pushNewDynamic(CIRCLE_NO, text, "", "", "").test();
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        posted.assertNoErrors();

        TestObserver<com.lanbetix.mobile.domain.model.api.PageList<CircleDynamic>> feed =
                circle.getCycleDynamicList(CIRCLE_NO, 1, 10).test();
        StandIn.await(() -> feed.valueCount() > 0 || feed.errorCount() > 0);
        feed.assertNoErrors();
        CircleDynamic first = feed.values().get(0).list.get(0);
        assertEquals(text, first.topic.content);
        assertEquals(StandIn.USER_ID, first.topic.authorNo);
    }

    @Test
    public void deletingACommentThatIsGoneFails() throws Exception {
        StandIn.logIn();
        ICommunityCircleRepository circle = RepositoryFactory.get().getCommunityCircleRepository(
                RepositoryManager.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread());
        TestObserver<CircleDynamic> posted = circle.pushNewDynamic(CIRCLE_NO, "lift fixed " + System.nanoTime(), "", "", "").test();
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        // The server assigns topicSn to the new post, and both the comment and the deletes refer
        // to it.
        String topicSn = posted.values().get(0).topic.topicSn;
        TestObserver<DynamicReply> comment = circle.addComment(topicSn, "thanks", null).test();
        StandIn.await(() -> comment.valueCount() > 0 || comment.errorCount() > 0);
        int replyId = comment.values().get(0).replyId;

        TestObserver<Void> deleted = circle.deleteComment(topicSn, replyId).test();
        // A Void stream emits no value, so the test waits for termination (completion or error)
        // instead of a value count.
        StandIn.await(() -> deleted.isTerminated());
        deleted.assertComplete();
        // deleted once more, as from a second tap: the server answers that nothing is left to remove
        TestObserver<Void> again = circle.deleteComment(topicSn, replyId).test();
        StandIn.await(() -> again.isTerminated());
        again.assertError(BshCustomException.class);
    }
}
