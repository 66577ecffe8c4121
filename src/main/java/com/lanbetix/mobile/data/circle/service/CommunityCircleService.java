/*
 * Declares the circle feature's HTTP calls for Retrofit: home info, paged dynamic lists, notices,
 * dynamic detail, comments and praises, friend info, and publishing or deleting a dynamic. Every
 * method is a form-encoded POST whose @Field names become the form keys. Each returns an
 * Observable of the server's response wrapper, which is BshHttpResponse except for friendInfo's
 * BshHttpResponse2. addComment and addPraise share one save path and differ only in the fields
 * they send.
 */
package com.lanbetix.mobile.data.circle.service;

import com.lanbetix.mobile.domain.model.circle.CircleData;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.CircleUserInfo;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.NewMessageBean;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommunityCircleService {


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL, unlike the relative paths below.
     */
    @FormUrlEncoded
    @POST("/circle/index/v18")
    Observable<BshHttpResponse<CircleData>> getCycleNewInfo(
            @Field("jalneLixDepId") String jalneLixDepId,
            @Field("buildNo") String buildNo,
            @Field("unitNo") String unitNo,
            @Field("roomNo") String roomNo
    );

    /**
     * The current argument is sent under the form key page.
     */
    @FormUrlEncoded
    @POST("circle/topic-list/v18")
    Observable<BshHttpResponse<List<CircleDynamic>>> getCycleDynamicList(
            @Field("circleNo") String circleNo,
            @Field("page") int current,
            @Field("limit") int limit
    );


    @FormUrlEncoded
    @POST("circle/my-notice/v18")
    Observable<BshHttpResponse<List<NewMessageBean>>> getCycleNewMessageList(
            @Field("showAll") String showAll,
            @Field("limit") int limit,
            @Field("msgId") String msgId
    );

    /**
     * 获取动态详情
     */
    @FormUrlEncoded
    @POST("circle/topic-info/v18")
    Observable<BshHttpResponse<CircleDynamic>> getDynamicDetail(
            @Field("topicSn") String topicSn
    );

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("circle/topic/reply/save/v18")
    Observable<BshHttpResponse<DynamicReply>> addComment(
            @Field("topicSn") String topicSn, @Field("replyType") int replyType,
            @Field("content") String content, @Field("replyUserno") String replyUserno,
            @Field("replyUsernick") String replyUsernick
    );

    /**
     * 添加点赞
     */
    @FormUrlEncoded
    @POST("circle/topic/reply/save/v18")
    Observable<BshHttpResponse<DynamicPraise>> addPraise(
            @Field("topicSn") String topicSn, @Field("replyType") int replyType
    );

    /**
     * The response wrapper here has no type argument, so callers get no typed data back.
     */
    @FormUrlEncoded
    @POST("circle/topic/reply/quit/v18")
    Observable<BshHttpResponse> deleteCommentAndPraise(
            @Field("topicSn") String topicSn, @Field("replyType") int replyType,
            @Field("replyId") int replyId
    );

    /**
     * Uses a path outside the circle prefix and the BshHttpResponse2 wrapper, so its body maps to
     * a different wrapper type from the other calls.
     */
    @FormUrlEncoded
    @POST("bsh/backend/user/friendInfo/v18")
    Observable<BshHttpResponse2<CircleUserInfo>> friendInfo(@Field("friendUserNo") String friendUserNo);


    /**
     * 圈聊-发布动态
     */
    @FormUrlEncoded
    @POST("circle/topic-publish/v18")
    Observable<BshHttpResponse<CircleDynamic>> cyclePushDynamic(
            @Field("circleNo") String circleNo,
            @Field("content") String content,
            @Field("picture") String picture,
            @Field("bucketName") String bucketName,
            @Field("size") String size);

    /**
     * 圈聊-删除圈子动态
     */
    @FormUrlEncoded
    @POST("circle/topic/delete/v18")
    Observable<BshHttpResponse> deleteDynamic(@Field("topicSn") String topicSn);
}
