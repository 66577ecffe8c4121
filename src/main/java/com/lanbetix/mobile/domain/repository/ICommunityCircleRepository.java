/*
 * Declares the data-access contract for a community circle feed. It covers its summary, paged
 * posts, post details and friend info, adding or removing praises and comments, and publishing and
 * deleting posts. A local cache can also be read and written. Single is used where one result is
 * expected, Completable for the three deletions that return nothing, and Observable for the rest.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.api.PageList;
import com.lanbetix.mobile.domain.model.circle.CircleData;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.CircleUserInfo;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.NewMessageBean;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ICommunityCircleRepository {

    Single<CircleData> getCircleNewInfo(String jalnelixDepId, String buildNo, String unitNo, String roomNo);

    /**
     * This network read wraps the page in PageList, while loadFromCache gives a plain List of the
     * same post type.
     */
    Single<PageList<CircleDynamic>> getCycleDynamicList(String communityId, int pageNo, int pageSize);

    Observable<CircleDynamic> getDynamicDetail(String dynamicId);

    Observable<CircleUserInfo> getFriendInfo(String friendNo);

    Single<DynamicPraise> addPraise(String dynamicId);

    /**
     * Needs the post id plus the int id of the praise itself, and deleteComment follows the same
     * pattern for replies.
     */
    Completable deletePraise(String dynamicId, int praiseId);

    /**
     * Receives both the id being replied to and a DynamicReply object, and the Single emits the
     * created reply.
     */
    Single<DynamicReply> addComment(String replyToId, String content, DynamicReply replyTo);

    Completable deleteComment(String dynamicId, int replyId);

    Completable deleteDynamic(String dynamicId);

    Observable<CircleDynamic> pushNewDynamic(String content, String resources, String companyId, String depId, String location);

    Single<List<CircleDynamic>> loadFromCache(String cycleId);

    /**
     * Emits a Boolean instead of just completing, so callers can read the outcome of the cache
     * write.
     */
    Observable<Boolean> insertDynamicOnCache(CircleDynamic dynamic);

    Observable<List<NewMessageBean>> getNewMessageList(String replyId, int size, String deviceId);
}
