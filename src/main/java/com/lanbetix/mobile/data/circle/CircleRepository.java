/*
 * Serves the community circle screens by calling the remote circle service, moving each request
 * onto the background scheduler, delivering results on the main scheduler and keeping the circle
 * cache in step with successful changes. Reads such as circle info, detail, friend info and
 * messages go straight to the network, while adds and deletes also write to the cache once the
 * server accepts them. Dynamic list pages are filtered by audit state, and the dropped entries are
 * handed back to the object pool. Most single-result calls end with singleOrError, so an empty or
 * multi-item stream becomes an error.
 */
package com.lanbetix.mobile.data.circle;

import android.content.Context;
import android.text.TextUtils;

import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.data.circle.cache.CacheObjectPool;
import com.lanbetix.mobile.data.circle.cache.CircleCacheImpl;
import com.lanbetix.mobile.data.circle.cache.ICircleCache;
import com.lanbetix.mobile.data.circle.service.CommunityCircleService;
import com.lanbetix.mobile.domain.model.api.PageList;
import com.lanbetix.mobile.domain.model.circle.CircleData;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.CircleUserInfo;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.DynamicTopic;
import com.lanbetix.mobile.domain.model.circle.NewMessageBean;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CircleRepository implements ICommunityCircleRepository {
    private CommunityCircleService mCircleService;
    private ICircleCache mCircleCache;

    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;

    static {
        // These static factories are set once, when the class is initialised, so they already
        // point at the pool methods before the first repository exists and apply to the whole
        // process.
        DynamicTopic.sModelFactory = CacheObjectPool::obtainTopic;
        DynamicReply.sModelFactory = CacheObjectPool::obtainReply;
        DynamicPraise.sModelFactory = CacheObjectPool::obtainPraise;
        CircleDynamic.sModelFactory = CacheObjectPool::obtainDynamic;
    }

    public CircleRepository(Context context, IRepositoryManager manager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        // The service comes from the repository manager, and the cache is looked up from the
        // context rather than created here.
        mCircleService = manager.obtainRetrofitService(CommunityCircleService.class);
        mCircleCache = CircleCacheImpl.getCircleCache(context);
        mBackgroundScheduler = backgroundScheduler;
        mMainScheduler = mainScheduler;
    }

    @Override
    public Single<CircleData> getCircleNewInfo(String jalnelixDepId, String buildNo, String unitNo, String roomNo) {
        // The scheduler switch is applied before the result handler, so unwrapping the response
        // and any error it raises are delivered on the main scheduler.
        final Observable<CircleData> observable = mCircleService
                .getCycleNewInfo(jalnelixDepId, buildNo, unitNo, roomNo)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());

        return observable
                .singleOrError();
    }

    @Override
    public Completable deleteComment(String dynamicNo, int commentID) {
        // The second argument is 2 here and 1 in deletePraise; it is the only difference between
        // the two delete calls.
        Observable<BshHttpResponse> s = mCircleService
                .deleteCommentAndPraise(dynamicNo, 2, commentID)
                .compose(rxSchedulerHelper());

        // The cache is changed only after a successful response arrives, on the main scheduler
        // because observeOn is applied first; a failure code or an error skips the cache update.
        return s
                .doOnNext(response -> {
                    // An exception thrown inside doOnNext becomes onError, so deleteCommon runs
                    // only for a successful response.
                    throwIfFailed(response);
                    mCircleCache.deleteCommon(dynamicNo, commentID);
                })
                .singleOrError()
                .ignoreElement();
    }

    @Override
    public Completable deletePraise(String dynamicNo, int praiseNo) {
        // Same pattern as deleteComment: a failed response skips deletePraise and ends the
        // Completable with a BshCustomException.
        return mCircleService.deleteCommentAndPraise(dynamicNo, 1, praiseNo)
                .compose(rxSchedulerHelper())
                .doOnNext(response -> {
                    throwIfFailed(response);
                    mCircleCache.deletePraise(dynamicNo, praiseNo);
                })
                .singleOrError()
                .ignoreElement();
    }

    @Override
    public Single<DynamicPraise> addPraise(String dynamicNo) {
        // The cache stores the praise object returned by the server, not one built locally.
        final Observable<DynamicPraise> result = mCircleService
                .addPraise(dynamicNo, 1)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());

        return result
                .doOnNext(praise -> mCircleCache.addPraise(dynamicNo, praise))
                .singleOrError();
    }

    @Override
    public Single<DynamicReply> addComment(String dynamicNo, String commentContent, DynamicReply reply) {
        // When reply is null both values stay null, and the comment is sent with no reply target.
        String replyNo = null;
        String replyName = null;

        if (reply != null) {
            replyNo = reply.createUserNo;
            replyName = reply.createUserNick;
        }

        final Observable<DynamicReply> result = mCircleService
                .addComment(dynamicNo, 2, commentContent, replyNo, replyName)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());

        // The cache is updated on the main scheduler, after the result handler has unwrapped the
        // reply.
        return result
                .doOnNext(r -> mCircleCache.addComment(dynamicNo, r))
                .singleOrError();
    }

    @Override
    public Completable deleteDynamic(String topicNo) {

        return mCircleService.deleteDynamic(topicNo)
                .compose(rxSchedulerHelper())
                .doOnNext(response -> {
                    throwIfFailed(response);
                    // The cached dynamic is removed only after throwIfFailed passes.
                    mCircleCache.deleteDynamic(topicNo);
                })
                .singleOrError()
                .ignoreElement();
    }

    @Override
    public Single<PageList<CircleDynamic>> getCycleDynamicList(String userNo, int page, int size) {
        final Observable<PageList<CircleDynamic>> observable = mCircleService
                .getCycleDynamicList(userNo, page, size)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable())
                .map(new Function<List<CircleDynamic>, PageList<CircleDynamic>>() {
                    @Override
                    public PageList<CircleDynamic> apply(List<CircleDynamic> circleDynamics) throws Exception {
                        // Sized to the full input because most entries are usually kept.
                        List<CircleDynamic> nl = new ArrayList<>(circleDynamics.size());
                        // The user number is read once per page and compared with every dynamic's
                        // authorNo.
                        String myUserNo = UserBusiness.getInstance().getUserInfo().getUserNo();

                        for (final CircleDynamic dynamic : circleDynamics) {
                            // 审核状态为空或为"0"，或者是自己发布的动态，才保留
                            if (TextUtils.isEmpty(dynamic.topic.auditState) || "0".equals(dynamic.topic.auditState) || TextUtils.equals(dynamic.topic.authorNo, myUserNo)) {
                                nl.add(dynamic);
                            } else {
                                // A dropped dynamic goes back to the pool and is not referenced
                                // again after this point.
                                CacheObjectPool.releaseDynamicObject(dynamic);
                            }
                        }

                        // The total passed is the unfiltered size: from 10 fetched items with 3
                        // hidden, the list holds 7 but the total is 10.
                        return new PageList<>(nl, circleDynamics.size(), page, size);
                    }
                });


        // Page 1 always replaces the user's cached list. Later pages write only when no memory
        // cache exists, so they never overwrite the first page.
        if(page == 1) {
            return observable.doOnNext(list -> mCircleCache.writeCache(userNo, list.list)).singleOrError();
        } else {
            return observable.doOnNext(new Consumer<PageList<CircleDynamic>>() {
                @Override
                public void accept(PageList<CircleDynamic> list) throws Exception {
                    // If it runs, only this page's items are written, not the pages before it.
                    if(!mCircleCache.hasMemoryCache(userNo))
                        mCircleCache.writeCache(userNo, list.list);
                }
            }).singleOrError();
        }
    }

    @Override
    public Observable<Boolean> insertDynamicOnCache(final CircleDynamic dynamic) {
        // The insert runs on the main scheduler, the same thread the other cache updates in this
        // class use; true is emitted unless insertDynamic throws.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mCircleCache.insertDynamic(dynamic);
                return true;
            }
        }).subscribeOn(mMainScheduler);
    }

    @Override
    public Single<List<CircleDynamic>> loadFromCache(final String userNo) {
        // On a memory hit, readCache runs immediately, when this method is called, and the Single
        // emits on the subscriber's thread without any scheduler switch.
        if(mCircleCache.hasMemoryCache(userNo)) {
            return Single.just(mCircleCache.readCache(userNo));
        }

        // On a miss, the read is deferred until subscription, runs on the background scheduler and
        // is delivered on the main one.
        return Single.fromCallable(new Callable<List<CircleDynamic>>() {
            @Override
            public List<CircleDynamic> call() throws Exception {
                return mCircleCache.readCache(userNo);
            }
        }).subscribeOn(mBackgroundScheduler).observeOn(mMainScheduler);
    }

    @Override
    public Observable<CircleDynamic> pushNewDynamic(String userNo, String summary, String images, String video, String topicNo) {
        // Unlike the other calls, this chain does not use rxSchedulerHelper. Because doOnNext
        // comes before observeOn, the cache insert runs on the background scheduler, and the
        // result stays an Observable rather than a Single.
        final Observable<CircleDynamic> o = mCircleService
                .cyclePushDynamic(userNo, summary, images, video, topicNo)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .doOnNext(new Consumer<CircleDynamic>() {
                    @Override
                    public void accept(CircleDynamic dynamic) throws Exception {
                        mCircleCache.insertDynamic(dynamic);
                    }
                })
                .observeOn(mMainScheduler);

        return o;
    }

    @Override
    public Observable<CircleDynamic> getDynamicDetail(String topicNo) {
        // Detail, friend info and message list are read-only and never touch the cache.
        return mCircleService.getDynamicDetail(topicNo)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());
    }

    @Override
    public Observable<CircleUserInfo> getFriendInfo(String userNo) {
        return mCircleService.friendInfo(userNo)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());
    }

    @Override
    public Observable<List<NewMessageBean>> getNewMessageList(String type, int page, String lastNo) {
        return mCircleService.getCycleNewMessageList(type, page, lastNo)
                .compose(rxSchedulerHelper())
                .compose(RxUtils.handlerNetResultObservable());
    }

    /**
     * A response with a failure code becomes a BshCustomException with its code and message, as
     * RxUtils does for responses that carry data.
     */
    static void throwIfFailed(BshHttpResponse response) throws BshCustomException {
        if (!response.isSuccessful()) {
            BshCustomException e = new BshCustomException(new Exception(response.getMessage()), response);
            e.setCode(response.getCode());
            throw e;
        }
    }

    /**
     * 切换线程
     */
    public <T> ObservableTransformer<T, T> rxSchedulerHelper() {    //compose简化线程
        // A new transformer is created on every call, so T is inferred separately for each stream
        // it is composed into.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // unsubscribeOn makes disposal of the request happen on the background scheduler.
                // observeOn comes last, so everything chained after compose, including cache
                // writes in doOnNext, runs on the main scheduler.
                return observable.subscribeOn(mBackgroundScheduler)
                        .unsubscribeOn(mBackgroundScheduler)
                        .observeOn(mMainScheduler);
            }
        };
    }
}
