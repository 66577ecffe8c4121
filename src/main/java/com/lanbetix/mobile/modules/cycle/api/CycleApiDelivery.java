/*
 * Implements CycleNetApi by delegating each call to the community circle repository and converting
 * its domain models into the cycle module's bean types. Some conversions copy fields by hand and
 * others use CircleModelConverter. Streaming results are converted to Flowable with BUFFER
 * backpressure, which queues items instead of dropping them. A single eager instance is created
 * when the class loads.
 */
package com.lanbetix.mobile.modules.cycle.api;

import android.content.Context;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.circle.cache.CacheObjectPool;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.CircleUserInfo;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.NewMessageBean;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.CycleUserInfo;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.NewMessageListBean;
import com.lanbetix.mobile.modules.cycle.model.CircleModelConverter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CycleApiDelivery implements CycleNetApi {
    /**
     * Created with the application context, which the constructor does not keep.
     */
    public static CycleApiDelivery instance = new CycleApiDelivery(BaseApplication.getApplication());
    private ICommunityCircleRepository mRepository = RepositoryFactory.get().getCommunityCircleRepository();
    private CircleModelConverter mConverter = CircleModelConverter.getInstance();

    private CycleApiDelivery(Context context) {
    }


    @Override
    public Flowable<List<NewMessageListBean>> getCycleNewMessageList(String showAll, int limit, String msgId) {
        return mRepository.getNewMessageList(showAll, limit, msgId).map(new Function<List<NewMessageBean>, List<NewMessageListBean>>() {
            @Override
            public List<NewMessageListBean> apply(List<NewMessageBean> newMessageBeans) throws Exception {
                // The list is presized to the source size, and every field is copied by hand, so a
                // new field on NewMessageBean must also be copied here to reach the UI.
                List<NewMessageListBean> newMessageLists = new ArrayList<>(newMessageBeans.size());
                for (NewMessageBean bean : newMessageBeans) {
                    NewMessageListBean newMessageListBean = new NewMessageListBean();
                    newMessageListBean.msgId = bean.msgId;
                    newMessageListBean.msgThumb = bean.msgThumb;
                    newMessageListBean.msgContent = bean.msgContent;
                    newMessageListBean.msgTopicSn = bean.msgTopicSn;
                    newMessageListBean.replyContent = bean.replyContent;
                    newMessageListBean.replyPortraitUrl = bean.replyPortraitUrl;
                    newMessageListBean.replyNickName = bean.replyNickName;
                    newMessageListBean.replyTime = bean.replyTime;
                    newMessageListBean.replyType = bean.replyType;
                    newMessageListBean.replyUserNo = bean.replyUserNo;
                    newMessageLists.add(newMessageListBean);
                }
                return newMessageLists;
            }
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Single<DynamicPraiseBean> addPraise(String dynamicSn, int id) {
        return mRepository.addPraise(dynamicSn).map(new Function<DynamicPraise, DynamicPraiseBean>() {
            @Override
            public DynamicPraiseBean apply(DynamicPraise dynamicPraise) throws Exception {
                // The repository's praise record is mapped into the UI bean by the shared
                // converter.
                return mConverter.cloneOne(dynamicPraise);
            }
        });
    }

    @Override
    public Single<DynamicReplyBean> addComment(String dynamicSn, int id, String replyContent, String replyUserNo, String replyUserNick) {
        // A pooled reply object carries the creator's number and nickname into the repository
        // call.
        final DynamicReply replyBean = CacheObjectPool.obtainReply();
        replyBean.createUserNo = replyUserNo;
        replyBean.createUserNick = replyUserNick;
        return mRepository.addComment(dynamicSn, replyContent, replyBean).map(new Function<DynamicReply, DynamicReplyBean>() {
            @Override
            public DynamicReplyBean apply(DynamicReply commentListBean) throws Exception {
                // The pooled object goes back to the pool only once the repository emits a reply,
                // so it must not be used after this point.
                CacheObjectPool.releaseReplyObject(replyBean);
                return mConverter.cloneOne(commentListBean);
            }
        });
    }

    @Override
    public Completable deleteCommentAndPraise(String id, int type, int replyId) {
        // Type 1 selects a praise deletion and any other value selects a comment deletion; replyId
        // is passed through unchanged.
        if (type == 1) {
            return mRepository.deletePraise(id, replyId);
        } else {
            return mRepository.deleteComment(id, replyId);
        }
    }

    @Override
    public Flowable<CycleDynamicBean> getDynamicDetail(String id) {
        return mRepository.getDynamicDetail(id).map(new Function<CircleDynamic, CycleDynamicBean>() {
            @Override
            public CycleDynamicBean apply(CircleDynamic circleDynamic) throws Exception {
                // The full dynamic, including whatever nested data the converter handles, is
                // mapped in one call.
                return mConverter.cloneOne(circleDynamic);
            }
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Completable deleteDynamic(String id) {
        // Passes the repository's Completable through without conversion.
        return mRepository.deleteDynamic(id);
    }


    @Override
    public Flowable<CycleUserInfo> friendInfo(String userNo) {
        return mRepository.getFriendInfo(userNo).map(new Function<CircleUserInfo, CycleUserInfo>() {
            @Override
            public CycleUserInfo apply(CircleUserInfo circleUserInfo) throws Exception {
                // Only these six profile fields are copied; any others on CircleUserInfo stay
                // unset.
                CycleUserInfo friendInfo = new CycleUserInfo();
                friendInfo.birthday = circleUserInfo.birthday;
                friendInfo.constellation = circleUserInfo.constellation;
                friendInfo.gender = circleUserInfo.gender;
                friendInfo.nickName = circleUserInfo.nickName;
                friendInfo.portrailUrl = circleUserInfo.portrailUrl;
                friendInfo.remarkName = circleUserInfo.remarkName;
                return friendInfo;
            }
        }).toFlowable(BackpressureStrategy.BUFFER);
    }
}
