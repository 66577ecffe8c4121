/*
 * Contract for the circle feed's network operations: message lists, praises, comments, dynamic
 * detail and deletion, and friend profiles, returned as RxJava streams of UI beans.
 */
package com.lanbetix.mobile.modules.cycle.api;

import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.CycleUserInfo;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.NewMessageListBean;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface CycleNetApi {

  /**
   * CycleApiDelivery passes showAll, limit and msgId to the repository unchanged, and each fetch
   * emits one whole list.
   */
  Flowable<List<NewMessageListBean>> getCycleNewMessageList(String showAll, int limit, String msgId);

  Single<DynamicPraiseBean> addPraise(String id, int type);

  Single<DynamicReplyBean> addComment(String id, int type, String content, String replyUserNo, String replyUserNick);

//  type: 1 deletes a praise, otherwise a comment
  Completable deleteCommentAndPraise(String id, int type, int replyId);

  Flowable<CycleDynamicBean> getDynamicDetail(String id);

  Completable deleteDynamic(String sn);

  Flowable<CycleUserInfo> friendInfo(String userNo);
}
