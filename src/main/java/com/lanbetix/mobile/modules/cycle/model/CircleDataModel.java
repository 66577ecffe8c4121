/*
 * Supplies the circle screen's data as RxJava streams built on the community circle repository,
 * the circle service and the push message service, each looked up through ARouter. Repository
 * results are converted from domain objects into view beans, and the domain objects are then
 * handed back to CacheObjectPool. Most streams pass this object as their doOnSubscribe consumer,
 * so each subscription's Disposable is collected in one CompositeDisposable that onDestroy
 * cancels. Repository calls other than loadFromCache deliver their results on the Android main
 * thread; the circle info, cache and local message streams do not switch threads here.
 */
package com.lanbetix.mobile.modules.cycle.model;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.data.circle.cache.CacheObjectPool;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.api.PageList;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicPraise;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.modules.cycle.contact.CycleContact;
import com.lanbetix.mobile.modules.cycle.service.AsyncPushMessageService;
import com.lanbetix.mobile.modules.cycle.service.CycleServiceImpl;
import com.lanbetix.mobile.services.cycle.CircleDataWrap;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.services.door.RoomService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 圈子的数据模型
 * */

public class CircleDataModel implements CycleContact.Model, Consumer<Disposable> {

    /**
     * Source of all circle list, comment, praise and cached dynamic calls; getApi returns this
     * same instance.
     */
    private ICommunityCircleRepository mCycleNetApi;
    /**
     * Handles dynamics stored on the device: their list, their failed count, deleting them and
     * fetching them.
     */
    private AsyncPushMessageService mMessageService;
    /**
     * Holds the Disposable of every subscription registered through accept, so onDestroy can
     * cancel any request still running.
     */
    private CompositeDisposable mCompositeDisposable;
    private CircleModelConverter mModelConverter;

    public CircleDataModel(IRepositoryManager repositoryManager) {
        mCycleNetApi = RepositoryFactory.get().getCommunityCircleRepository(repositoryManager);
        mCompositeDisposable = new CompositeDisposable();
        mModelConverter = CircleModelConverter.getInstance();
        // Resolved once at construction; every local dynamic method below goes through this
        // instance.
        mMessageService = ARouter.getInstance().navigation(AsyncPushMessageService.class);
    }

    public ICommunityCircleRepository getApi(){
        return mCycleNetApi;
    }

    @Override
    public Single<CircleDataWrap> getCycleNewInfo(boolean refresh) {
        // The current room decides which circle is loaded; with no room, the Single fails at once
        // and nothing is requested.
        JalneLixRoom room = ARouter.getInstance().navigation(RoomService.class).getRoom();
        if(room == null) {
            return Single.error(new Exception("room == null"));
        }
        // A non-refresh call is answered from the circle service's stored values when they belong
        // to this room. On a miss, it falls through to a forced network update.
        if(!refresh) {
            CircleDataWrap dataCache = loadCycleCache(room);
            if(dataCache != null){
                // This cached path has no doOnSubscribe, so nothing is added to the composite;
                // Single.just has no work to cancel.
                return Single.just(dataCache);
            }
        }
        // Only the network path registers its subscription, so onDestroy can cancel it.
        return ARouter.getInstance().navigation(CycleService.class)
                .forceUpdateCircleInfo(room.depId, room.buildName, room.unitName, room.roomNumber)
                .doOnSubscribe(this);
    }
    /**
     * 从缓存读取圈子信息
     * 如果缓存的门禁depId与当前房间不匹配, 就清理缓存并返回null.
     * */
    private CircleDataWrap loadCycleCache(JalneLixRoom room) {
        // The cache counts as valid only when the stored depId equals the room's depId.
        // TextUtils.equals also treats two nulls as equal, so a room with no depId matches a
        // service that has none stored.
        CycleService cycleService = ARouter.getInstance().navigation(CycleService.class);
        if(TextUtils.equals(cycleService.getJalneLixDepId(),room.depId))
        {
            // Copies every stored field into a new wrapper, so the caller does not share a mutable
            // object with the service.
            CircleDataWrap dataWrap = new CircleDataWrap();
            dataWrap.jalnelixDepId = cycleService.getJalneLixDepId();
            dataWrap.type = cycleService.getNewMessageType();
            dataWrap.circleReplyCount = cycleService.getNewCount();
            dataWrap.userPortraitUrl = cycleService.getUserPortraitUrls();
            dataWrap.circleNo = cycleService.getCycleNo();
            dataWrap.memberCount = cycleService.getCycleMemberCount();
            dataWrap.statusCode = cycleService.getStatusCode();
            return dataWrap;
        }

        // On a depId mismatch, the stored values are cleared only when the service is the
        // CycleServiceImpl implementation. Returning null makes getCycleNewInfo load from the
        // network.
        if(cycleService instanceof CycleServiceImpl){
            ((CycleServiceImpl) cycleService).clear();
        }
        return null;
    }

    @Override
    public Single<PageList<CycleDynamicBean>> getCycleDynamicList(String cycleNo, int page, int pageSize) {
        return getApi().getCycleDynamicList(cycleNo, page, pageSize)
                .doOnSubscribe(this)
                .map(new Function<PageList<CircleDynamic>, PageList<CycleDynamicBean>>() {
                    @Override
                    public PageList<CycleDynamicBean> apply(@NonNull PageList<CircleDynamic> originList) throws Exception {
                        // The copy must be made before the release below, because released objects
                        // go back to the pool and may be reused.
                        List<CycleDynamicBean> results = mModelConverter.cloneDynamicList(originList.list);
                        CacheObjectPool.releaseDynamicObject(originList.list);
                        // The paging fields dataCount, page and limit are carried over unchanged,
                        // so only the item type differs from the repository's page.
                        return new PageList<>(results, originList.dataCount, originList.page, originList.limit);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteComment(String topicSn, int replyId) {
        return getApi().deleteComment(topicSn,replyId)
                .doOnSubscribe(this)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deletePraise(String topicSn, int replyId) {
        return getApi().deletePraise(topicSn,replyId)
                .doOnSubscribe(this)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<DynamicPraiseBean> addPraise(String topicSn) {
        // The returned praise is converted to a view bean. Unlike addComment, the domain object is
        // not released to the pool here.
        return getApi().addPraise(topicSn)
                .map(new Function<DynamicPraise, DynamicPraiseBean>() {
                    @Override
                    public DynamicPraiseBean apply(@NonNull DynamicPraise dynamicPraise) throws Exception {
                        return mModelConverter.cloneOne(dynamicPraise);
                    }
                })
                .doOnSubscribe(this)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<DynamicReplyBean> addComment(String topicSn, String content, DynamicReplyBean replyTo) {
        // replyTo is passed through as given: null for a top-level comment, otherwise the reply
        // being answered.
        return getApi().addComment(topicSn, content, replyTo)
                .doOnSubscribe(this)
                .map(new Function<DynamicReply, DynamicReplyBean>() {
                    @Override
                    public DynamicReplyBean apply(@NonNull DynamicReply reply) throws Exception {
                        DynamicReplyBean result = mModelConverter.cloneOne(reply);
                        // The pooled reply is released only after cloneOne has copied it into the
                        // bean returned to the caller.
                        CacheObjectPool.releaseReplyObject(reply);
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteDynamic(String topicSn) {
        return getApi().deleteDynamic(topicSn)
                .doOnSubscribe(this)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<CycleDynamicBean>> loadFromCache(String cycleNo) {
        // No observeOn is applied here, so the list arrives on whatever thread the cache source
        // emits on.
        return mCycleNetApi.loadFromCache(cycleNo)
                .doOnSubscribe(this)
                .map(new Function<List<CircleDynamic>, List<CycleDynamicBean>>() {
                    @Override
                    public List<CycleDynamicBean> apply(@NonNull List<CircleDynamic> circleDynamics) throws Exception {
                        List<CycleDynamicBean> results = mModelConverter.cloneDynamicList(circleDynamics);
                        // Released after cloning for the same reason as in getCycleDynamicList.
                        CacheObjectPool.releaseDynamicObject(circleDynamics);
                        return results;
                    }
                });
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public Observable<List<LocalDynamicViewData>> observableLocalDynamic() {
        return mMessageService.observableLocalList()
                .map(mModelConverter::apiToModel)
                .doOnSubscribe(this);
    }

    @Override
    public Observable<Integer> observableLocalDynamicCount() {
        return mMessageService.observableFailedCount()
                .doOnSubscribe(this);
    }

    @Override
    public Completable deleteLocalDynamic(LocalDynamic dynamic) {
        return mMessageService.deleteDynamic(dynamic)
                .doOnSubscribe(this)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void fetchLocalDynamic() {
        mMessageService.fetch();
    }

    @Override
    public void onDestroy() {
        // After dispose, the composite disposes any Disposable added later at once. Subscriptions
        // made after onDestroy are therefore cancelled as soon as they start, and this model
        // cannot be reused.
        mCompositeDisposable.dispose();
        mCompositeDisposable.clear();
    }
}
