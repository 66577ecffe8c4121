/*
 * Drives a circle feed screen by loading pages of dynamics from the model into mDynamicBeans,
 * merging in locally pending dynamics, flattening both into ViewData rows (dynamic, praise
 * container, comments, banners) and handing them to the view through SingleLiveData channels.
 * Refreshes start in getDynamicList, whose result lands in mDynamicBeans and then goes through
 * notifyDataChange or notifyDataChangeSync to generateViewData and on to rootView.renderDynamic.
 * Circle status (mCircleData, the service status code) and the flags isEmptyState and isErrorState
 * decide whether a single abnormal row replaces the list. attach must run first, because it
 * creates the model that observeData subscribes to.
 */
package com.lanbetix.mobile.modules.cycle.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.api.PageList;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.cycle.bean.AbnormalViewData;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.modules.cycle.bean.NewMessageDynamic;
import com.lanbetix.mobile.modules.cycle.bean.SimpleCyclePraiseContainer;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.contact.CycleContact;
import com.lanbetix.mobile.modules.cycle.event.CycleDynamicOutPageOpEvent;
import com.lanbetix.mobile.mvp.EmptyModel;
import com.lanbetix.mobile.services.cycle.CircleDataWrap;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TimeUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the presenter for the feed view. mDynamicBeans and the state flags are changed on the
 * main thread, while generateViewData also runs on the computation thread during async builds.
 */
public class CircleViewModel extends AndroidViewModel implements CycleContact.Presenter {

    /**
     * DEBUG gates the timing logs in notifyDataChange and the item logs in DiffCallback.
     */
    final static String TAG = "Bsh.CircleVM";
    final static boolean DEBUG = false;

    CycleContact.Model model;
    CycleContact.View rootView;

    CircleDataWrap mCircleData;
    CircleSpanMake mSpanMake;
    CircleDynamicOption mDynamicOp;

    /**
     * Server dynamics in display order, changed only on the main thread; background builds work on
     * a copy of this list.
     */
    final List<CycleDynamicBean> mDynamicBeans = new ArrayList<>( );

    /**
     * Locally pending dynamics with their spans already processed, replaced as a whole whenever
     * observableLocalDynamic emits different content.
     */
    final List<LocalDynamicViewData> mLocalDynamicList = new ArrayList<>( );

    /**
     * Non-null while a getCycleNewInfo(true) call is in flight, so refreshCircleNewState never
     * runs two of these calls at once.
     */
    Disposable mRefreshNewDisposable;

    /**
     * startPage holds the page number of the last successful response, and loadMore asks for
     * startPage + 1; pageSize is both the request size and the hasMore test (dataCount ==
     * pageSize).
     */
    int startPage = 0, pageSize = 15;
    @Nullable Disposable mRequestDynamicListDisposable;

    RoomService mRoomService;

    private String mCurrentCircleNo;
    private String mDepId;

    /**
     * Shared instance; the code shown never reads it.
     */
    private static final NativeAppData NATIVE_APP_DATA = new NativeAppData( );

    /**
     * Single shared abnormal row whose showType is overwritten on each generateViewData pass that
     * takes an abnormal branch.
     */
    private static final AbnormalViewData ABNORMAL_VIEW_DATA = new AbnormalViewData( );

    private SingleLiveData<Event> mListLiveData = new SingleLiveData<>( );

    private SingleLiveData<RefreshEvent> mRefreshEventLiveData = new SingleLiveData<>( );

    private SingleLiveData<TipsEvent> mTipsMessageLiveData = new SingleLiveData<>( );

    /**
     * Header flags byte built by both(): bit 0b01 enables the header and bit 0b10 enables the
     * title bar.
     */
    private SingleLiveData<Byte> mEnableHeaderLiveData = new SingleLiveData<>( );

    /**
     * Stays true until loadFirstPage runs or both() disables the header; while true, a circle
     * becoming valid in refreshCircleNewState does not start a list refresh.
     */
    private boolean isFirstTimeRefresh = true;

    /**
     * One event object reused for every list result; it is reset before being filled and posted.
     */
    private RefreshEvent mRefreshEvent = new RefreshEvent( );

    /**
     * isEmptyState lets an empty list show the showType 1 row only after a load succeeded;
     * isErrorState forces the showType 0 row; canRefresh mirrors the last header flag passed to
     * both().
     */
    private boolean isEmptyState = false;
    private boolean isErrorState;
    private boolean canRefresh = true;

    public CircleViewModel(Application application) {
        super(application);

        // Width available to span layout, for example a 1080 px screen minus a dp_164 of 492 px
        // leaves 588 px.
        int maxWidth = ArmsUtils.getScreenWidth(application) - application.getResources( ).getDimensionPixelSize(R.dimen.dp_164);
        mSpanMake = new CircleSpanMake(application, maxWidth);
        mDynamicOp = new CircleDynamicOption(this);
        mRoomService = ARouter.getInstance( ).navigation(RoomService.class);
        mCycleService = ARouter.getInstance( ).navigation(CycleService.class);
        // Keeps the dep id and circle number of this moment, so checkCircleNoChange can detect a
        // later switch.
        setCircleNo(mRoomService.getDepId( ), mCycleService.getCycleNo( ));
    }

    /* ---------------- Life ----------------- */
    @Override
    public void attach(EmptyModel mModel, CycleContact.View mView) {
        // The passed mModel is ignored; a CircleDataModel is built instead, and it must exist
        // before onStart subscribes to it.
        rootView = mView;
        //noinspection unchecked
        model = new CircleDataModel(RepositoryManager.getInstance( ));
        onStart( );
    }

    @Override
    public void onStart() {
        // rootView must also be a LifecycleOwner, or this cast throws ClassCastException.
        observeData((LifecycleOwner) rootView);
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void observeData(LifecycleOwner lifecycleOwner) {

        mListLiveData.observe(lifecycleOwner, event -> {
            // Keeps the list that is about to be rendered, so the next diff in notifyDataChange
            // compares against what the view actually shows.
            mLastViewData = event.mViewDataList;
            rootView.renderDynamic(event.mViewDataList, event.mDiffResult);
        });

        mRefreshEventLiveData.observe(lifecycleOwner, event -> {
            if (event.isLoadMore) {
                // The view takes a "no more data" flag, hence the inverted hasMore.
                rootView.finishLoadMore(event.success, !event.hasMore);
            } else {
                rootView.finishRefresh(event.success, event.enableLoadMore, !event.hasMore);
            }
        });

        mTipsMessageLiveData.observe(lifecycleOwner, event -> {
            if (event.isError) {
                rootView.showErrorMessage(event.message);
            } else {
                rootView.showMessage(event.message);
            }
        });

        mEnableHeaderLiveData.observe(lifecycleOwner, new Observer<Byte>() {
            @Override
            public void onChanged(@Nullable Byte flags) {
                // For example flags 0b11 enable both, 0b01 enables only the header and 0b10
                // enables only the title bar.
                boolean isHeaderEnable   = ( flags& 0b01 ) == 0b01;
                boolean isTitleBarEnable = ( flags& 0b10 )==0b10;
                if (rootView != null) {
                    rootView.renderHeader(isHeaderEnable,isTitleBarEnable);
                }
            }
        });

        model.observableLocalDynamic( ).subscribe(new Consumer<List<LocalDynamicViewData>>( ) {
            @Override
            public void accept(List<LocalDynamicViewData> datas) throws Exception {
                // Emissions are skipped when both lists are empty or the content is equal, so an
                // unchanged repeat causes no re-render.
                if (datas.isEmpty( ) && mLocalDynamicList.isEmpty( )) {
                    return;
                }
                if (datas.equals(mLocalDynamicList)) {
                    return;
                }
                mLocalDynamicList.clear( );
                for (LocalDynamicViewData vd : datas) {
                    // Spans and folding are prepared before the items join mLocalDynamicList, so
                    // generateViewData always sees processed local items.
                    mSpanMake.processLocalDynamicSpanAndFold(vd);
                }
                mLocalDynamicList.addAll(datas);
                Log.i(TAG, "localDynamicList : " + datas.size( ));
                // Passing true asks for a DiffUtil diff, so the view can animate the change.
                notifyDataChange(true);
            }
        }, RxUtils.emptyConsumer( ));

        model.observableLocalDynamicCount( ).subscribe(new Consumer<Integer>( ) {
            @Override
            public void accept(Integer count) throws Exception {
                Log.i(TAG, "localFailedCount : " + count);
                // A change in the failed-local count re-renders, because generateViewData shows
                // the failed flag on the banner row when failedCount > 0.
                if (failedCount != count) {
                    failedCount = count;
                    notifyDataChange(true);
                }
            }
        }, RxUtils.emptyConsumer( ));

    }

    private void setCircleNo(String depId, String circleNo) {
        mCurrentCircleNo = circleNo;
        mDepId = depId;
    }

    /**
     * Returns true when either the circle number or the dep id differs from the stored pair. It
     * then clears the span cache, cancels any in-flight page request so a stale page cannot land,
     * drops cached circle data, empties the list and renders at once.
     */
    public boolean checkCircleNoChange() {
        String oldNo = mCurrentCircleNo;
        String newCircleNo = mCycleService.getCycleNo( );
        if (TextUtils.equals(oldNo, newCircleNo)
                && TextUtils.equals(mDepId, mRoomService.getDepId( ))) {
            return false;
        }
        mSpanMake.cleanCache( );
        disposable(mRequestDynamicListDisposable);
        mCircleData = null;
        isEmptyState = false;
        setCircleNo(mRoomService.getDepId( ), newCircleNo);
        mDynamicBeans.clear( );
        notifyDataChangeSync( );
        return true;
    }

    public void loadFirstPage() {
        // Clearing this flag lets later circle state changes in refreshCircleNewState trigger a
        // refresh.
        if (isFirstTimeRefresh) {
            isFirstTimeRefresh = false;
        }
        refresh( );
    }

    private void refresh() {
        // Without an authorized dep or read permission no request is made; rendering alone
        // produces the abnormal row from generateViewData.
        if (!isAuthDep(mDepId)
                && !mCycleService.hasReadPermission( )) {
            notifyDataChange( );
        } else {
            getDynamicList(0);
        }
    }

    public void loadCacheToView() {
        // Renders the current state at once, before any cache read, so the view is never left
        // blank while the cache loads.
        notifyDataChangeSync( );
        if (TextUtils.isEmpty(mCurrentCircleNo)) {
            return;
        }
        if (!isAuthDep(mDepId)
                && !mCycleService.hasReadPermission( )) {
            return;
        }
        // Cached items get their spans on the computation thread and are applied on the main
        // thread; a cache error is ignored.
        model.loadFromCache(mCurrentCircleNo)
                .observeOn(Schedulers.computation( ))
                .doOnSuccess(mSpanMake::processDynamicSpanAndFold)
                .observeOn(AndroidSchedulers.mainThread( ))
                .subscribe(new BiConsumer<List<CycleDynamicBean>, Throwable>( ) {
                    @Override
                    public void accept(List<CycleDynamicBean> list, Throwable throwable) throws Exception {
                        if (throwable == null) {
                            // Server data that arrived first wins, and the cache is then
                            // discarded.
                            if (!mDynamicBeans.isEmpty( )) {
                                return;
                            }
                            if (isErrorState) {
                                // A set error state is cleared only when the cache returned items,
                                // so a non-empty cache hides the error row.
                                isErrorState = ListUtil.isEmpty(list);
                            }
                            if (!mDynamicBeans.isEmpty( )) {
                                return;
                            }
                            mDynamicBeans.addAll(list);
                            notifyDataChangeSync( );
                        }
                    }
                });
    }

    public void loadMore() {
        // After a response that reported page 1, this passes 1, and getDynamicList requests page
        // 2.
        getDynamicList(startPage);
    }

    public void refreshCircleNewState() {
        // Returns early while a previous status request is still running.
        if (mRefreshNewDisposable != null && !mRefreshNewDisposable.isDisposed( )) {
            return;
        }
        model.getCycleNewInfo(true).subscribe(new SingleObserver<CircleDataWrap>( ) {
            @Override
            public void onSubscribe(Disposable d) {
                mRefreshNewDisposable = d;
            }

            @Override
            public void onSuccess(CircleDataWrap mCircleDataWrap) {
                mRefreshNewDisposable = null;
                CircleDataWrap old = mCircleData;
                boolean oldIsValid = circleStateIsNormal(old);
                boolean validStatus = circleStateIsNormal(mCircleDataWrap);
                // Invalid to valid: the flags are reset, the new circle number is adopted and the
                // list reloads unless the first load is still pending. Valid to valid with changed
                // data: async re-render only. Valid to invalid: the list is cleared and the circle
                // number set to null. Both invalid: nothing changes but the stored wrap.
                if (oldIsValid != validStatus && validStatus) {
                    isEmptyState = false;
                    isErrorState = false;
                    setCircleNo(mRoomService.getDepId( ), mCircleDataWrap.circleNo);
                    notifyDataChangeSync( );
                    // 触发自动刷新列表
                    if (!isFirstTimeRefresh) {
                        refresh( );
                    }
                } else if (oldIsValid && validStatus && !mCircleDataWrap.equals(old)) {
                    notifyDataChange( );
                } else if (validStatus != oldIsValid) {
                    mDynamicBeans.clear( );
                    setCircleNo(mRoomService.getDepId( ), null);
                    notifyDataChangeSync( );
                }
                // Always stored, so it is the "old" value on the next call and the current state
                // for getDynamicList.
                mCircleData = mCircleDataWrap;
            }

            @Override
            public void onError(Throwable throwable) {
                mRefreshNewDisposable = null;
            }
        });
    }

    /**
     * A circle counts as normal only with a non-null wrap, a non-null status code, a non-empty
     * circle number and a status code that passes circleStateCodeIsNormal.
     */
    boolean circleStateIsNormal(CircleDataWrap wrap) {
        if (wrap == null) {
            return false;
        }
        if (wrap.statusCode == null) {
            return false;
        }
        if (TextUtils.isEmpty(wrap.circleNo)) {
            return false;
        }
        if (!circleStateCodeIsNormal(wrap.statusCode)) {
            return false;
        }
        return true;
    }

    /**
     * Null gives false, the three listed codes give false, and any other code, unknown ones
     * included, gives true.
     */
    boolean circleStateCodeIsNormal(String code) {
        if (code != null) {
            switch (code) {
                case CycleService.TYPE_NOT_JOIN:
                case CycleService.TYPE_LOCK:
                case CycleService.TYPE_CIRCLE_ERROR:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the circle number from the service on each call. A page that comes back empty while
     * dataCount equals pageSize is skipped by requesting the next page. For example, page 3 empty
     * with dataCount 15 leads to page 4; the recursion repeats until a page has items or dataCount
     * differs.
     */
    public Single<PageList<CycleDynamicBean>> loopRequestDynamicList(int page, boolean isFirstCircle) {
        return model.getCycleDynamicList(mCycleService.getCycleNo( ), page, pageSize)
                .flatMap(new Function<PageList<CycleDynamicBean>, SingleSource<? extends PageList<CycleDynamicBean>>>( ) {
                    @Override
                    public SingleSource<? extends PageList<CycleDynamicBean>> apply(PageList<CycleDynamicBean> list) throws Exception {
                        if (list.list.isEmpty( ) && list.dataCount == pageSize) {
                            return loopRequestDynamicList(list.page + 1, true);
                        }
                        return Single.just(list);
                    }
                });
    }

    @Override
    public void getDynamicList(final int start) {
        // Cancels any previous list request so only the latest result is applied.
        disposable(mRequestDynamicListDisposable);
        Single<PageList<CycleDynamicBean>> req;
        if (start == 0) {
            // A refresh first fetches fresh circle info and stores it; an abnormal circle fails
            // the chain with circleMsg, and a normal one loads page 1 (start + 1).
            req = model.getCycleNewInfo(false)
                    .flatMap(new Function<CircleDataWrap, SingleSource<PageList<CycleDynamicBean>>>( ) {
                        @Override
                        public SingleSource<PageList<CycleDynamicBean>> apply(CircleDataWrap circleDataWrap) throws Exception {
                            mCircleData = circleDataWrap;
                            if (!circleStateIsNormal(circleDataWrap)) {
                                return Single.error(new Exception(circleDataWrap.circleMsg));
                            }

                            return loopRequestDynamicList(start + 1, true);
                        }
                    });
        } else {
            req = loopRequestDynamicList(start + 1, false);
        }

        // Copy of the rows shown before a load-more, used to drop duplicates; a refresh replaces
        // everything and needs none.
        final List<CycleDynamicBean> shownBeans = start > 0 ? new ArrayList<>(mDynamicBeans) : null;
        mRequestDynamicListDisposable = req
                .observeOn(Schedulers.computation( ))
                .flatMap(list -> {
                    List<CycleDynamicBean> beans = list.list;
                    // On load-more only items whose topicSn is not already shown are kept, and
                    // items with a null topic are dropped. For example, shown A,B,C and a page of
                    // C,D keeps only D.
                    if (start > 0) {
                        beans = null;
                        for (int i = 0; i < list.list.size( ); i++) {
                            CycleDynamicBean bean = list.list.get(i);
                            if (bean.topic == null) {
                                continue;
                            }
                            CycleDynamicBean exists = findDynamicByTopicSn(shownBeans, bean.topic.topicSn);
                            if (exists == null) {
                                // 新消息
                                if (beans == null) {
                                    beans = new ArrayList<>(list.list.size( ) - i);
                                }
                                beans.add(bean);
                            }
                        }
                        // When every item was a duplicate, an empty list is passed on, and
                        // startPage still advances to this page.
                        if (beans == null) beans = new ArrayList<>( );
                    }
                    // Spans are built on the computation thread, before the result reaches the
                    // main thread.
                    mSpanMake.processDynamicSpanAndFold(beans);
                    return Single.just(new PageList<>(beans, list.dataCount, list.page, list.limit));
                })
                .observeOn(AndroidSchedulers.mainThread( ))
                .subscribe(new BiConsumer<PageList<CycleDynamicBean>, Throwable>( ) {
                    @Override
                    public void accept(PageList<CycleDynamicBean> list, Throwable throwable) throws Exception {
                        RefreshEvent event = mRefreshEvent;
                        event.reset( );
                        event.isLoadMore = start != 0;
                        event.success = throwable == null;
                        if (throwable == null) {
                            // After any success an empty list may show the empty row.
                            isEmptyState = true; // request success; empty state is normal
                            isErrorState = false;
                            if (start == 0) {
                                mCycleService.setUserPortraitUrls(null);
                                // Load-more is enabled after a refresh only if the first page had
                                // items.
                                event.enableLoadMore = !AppUtils.isEmpty(list.list);
                            }
                            // May be higher than the page requested, when loopRequestDynamicList
                            // skipped empty pages.
                            startPage = list.page;
                            if (start == 0) {
                                mDynamicBeans.clear( );
                            }
                            mDynamicBeans.addAll(list.list);
                            // For example dataCount 15 means more pages may exist, while 9 ends
                            // paging.
                            event.hasMore = list.dataCount == pageSize;

                            notifyDataChange( );
                        } else {
                            throwable.printStackTrace( );
                            BshCustomException bshException = ExceptionHandler.handleErrorMessage(throwable);
                            // 用户当前 Circle 信息可能已失效, 刷新圈子状态
                            if (!circleStateCodeIsNormal(String.valueOf(bshException.getCode( )))) {
                                refreshCircleNewState( );
                            }

                            // On failure paging continues only if something is shown, and
                            // load-more is disabled.
                            event.hasMore = !AppUtils.isEmpty(mDynamicBeans);
                            event.enableLoadMore = false;
                            // The error row appears only when a refresh failed with nothing to
                            // show.
                            isErrorState = start == 0 && AppUtils.isEmpty(mDynamicBeans);

                            // Rendered synchronously, so the error or empty row is in place before
                            // the tip message shows.
                            notifyDataChangeSync( ); // show error & empty

                            notifyException(bshException);
                        }
                        // The same reused event object is posted each time.
                        mRefreshEventLiveData.postValue(event);
                    }
                });
    }

    public void insertDynamic(CycleDynamicBean bean) {
        // Insert, delete, praise and comment operations are delegated to CircleDynamicOption,
        // which was constructed with this view model.
        mDynamicOp.insertDynamic(bean);
    }


    public void deleteDynamic(CycleDynamicBean bean) {
        mDynamicOp.deleteDynamic(bean);
    }

    public void deleteLocalDynamic(@NonNull LocalDynamicViewData local) {
        mDynamicOp.deleteLocalDynamic(local.getLocalDynamic( ));
    }

    public void deleteComment(DynamicReplyBean bean) {
        mDynamicOp.deleteComment(bean);
    }

    public void deletePraise(CycleDynamicBean dynamic, DynamicPraiseBean praise) {
        mDynamicOp.deletePraise(dynamic, praise);
    }

    public void addPraise(CycleDynamicBean bean) {
        mDynamicOp.addPraise(bean);
    }

    public void addComment(CycleDynamicBean post, String text, DynamicReplyBean replyUser) {
        mDynamicOp.addComment(post, text, replyUser);
    }

    public void outOfPageDynamicOption(CycleDynamicOutPageOpEvent event) {
        // The topicSn comes from the event itself, else from its praise, else from its reply; an
        // unknown topic ends the call.
        CycleDynamicBean dynamicBean = findDynamicByTopicSn(event.topicSn != null
                ? event.topicSn
                : event.praise != null ? event.praise.topicSn : event.reply.topicSn);
        if (dynamicBean == null) return;

        // Deletes a reply or a praise by id, or else the whole dynamic, and re-renders only when
        // something was removed.
        if (event.delete) {
            boolean changed;
            if (event.reply != null) {
                changed = mDynamicOp.removeReplyById(dynamicBean, event.reply.replyId);
            } else if (event.praise != null) {
                changed = mDynamicOp.removePraiseById(dynamicBean, event.praise.replyId);
            } else {
                changed = mDynamicBeans.remove(dynamicBean);
            }
            if (changed) {
                notifyDataChange( );
            }
        } else {
            // Additions copy the event beans into new beans before handing them to the option
            // helper, and nothing is rendered here.
            if (event.reply != null) {
                DynamicReplyBean replyBean = new DynamicReplyBean(event.reply);
                mDynamicOp.addCommentToList(replyBean, dynamicBean);
            } else if (event.praise != null) {
                DynamicPraiseBean praise = new DynamicPraiseBean(event.praise);
                mDynamicOp.addPraiseToList(praise, dynamicBean);
            }
        }
    }

    CycleDynamicBean findDynamicByTopicSn(String topicSn) {
        return findDynamicByTopicSn(mDynamicBeans, topicSn);
    }

    /**
     * An empty topicSn gives null; otherwise the first bean whose topic.topicSn matches is
     * returned by a linear scan.
     */
    private CycleDynamicBean findDynamicByTopicSn(List<CycleDynamicBean> beans, String topicSn) {
        if (TextUtils.isEmpty(topicSn)) return null;
        int size = AppUtils.sizeOf(beans);
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(topicSn, beans.get(i).topic.topicSn)) {
                return beans.get(i);
            }
        }
        return null;
    }

    void notifyException(Throwable throwable) {
        // Throwables with no message produce no tip at all.
        if (TextUtils.isEmpty(throwable.getMessage( ))) {
            return;
        }
        BshCustomException bshException = ExceptionHandler.handleErrorMessage(throwable);
        // The one-argument TipsEvent defaults to isError true, so the view shows it as an error.
        mTipsMessageLiveData.setValue(new TipsEvent(bshException.getMessage( )));
    }

    void notifyDataChangeSync() {
        // Bumping the counter makes any async build still in flight discard its result, so this
        // synchronous list is not overwritten by an older one.
        mListRequests.incrementAndGet( );
        Event event = new Event(null, generateViewData(mDynamicBeans));
        // setValue must be called on the main thread, and a null diff makes the view render the
        // full list.
        mListLiveData.setValue(event);
    }

    void notifyDataChange() {
        notifyDataChange(false);
    }

    /**
     * With execute true a DiffUtil diff against mLastViewData is computed off the main thread, and
     * a result that a newer request has overtaken is dropped.
     */
    public void notifyDataChange(boolean execute) {

        long start = DEBUG ? System.currentTimeMillis( ) : 0;

        // Works on a snapshot copy, so main-thread changes to mDynamicBeans during the background
        // build do not affect it. A build that a later request has overtaken is not set, so the
        // last list asked for is the one shown.
        int request = mListRequests.incrementAndGet( );
        Flowable.just(new ArrayList<>(mDynamicBeans))
                .observeOn(Schedulers.computation( ))
                .map(new Function<List<CycleDynamicBean>, Pair<Event, List>>(){
                    @Override
                    public Pair<Event, List> apply(List<CycleDynamicBean> cycleDynamicBeans) throws Exception {
                        if (DEBUG) {
                            Log.i(TAG, "generate view data : " + (System.currentTimeMillis( ) - start));
                        }
                        List<ViewData> data = generateViewData(cycleDynamicBeans);

                        List<ViewData> lastData = mLastViewData;
                        DiffUtil.DiffResult diffResult = null;
                        if (execute) {
                            diffResult = DiffUtil.calculateDiff(new DiffCallback(lastData, data));
                        }
                        if (DEBUG) {
                            Log.i(TAG, "diff : " + (System.currentTimeMillis( ) - start));
                        }
                        Event event = new Event(diffResult, data);
                        return new Pair<>(event, lastData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread( ))
                .subscribe(pair -> {
                    // Also drops the result when there was no earlier view data, so the very first
                    // render has to come through notifyDataChangeSync.
                    if (pair.first == null || pair.second == null || request != mListRequests.get( )) {
                        return;
                    }
                    if (pair.first.mDiffResult == null) {
                        mListLiveData.setValue(pair.first);
                    } else {
                        // If another list was rendered after the diff base was read, the diff no
                        // longer matches, so it is dropped and the view does a full render.
                        if (pair.second != mLastViewData) {
                            pair.first.mDiffResult = null;
                        }
                        mListLiveData.setValue(pair.first);
                    }
                });
    }

    /**
     * Besides packing the flags, records canRefresh and clears isFirstTimeRefresh when the header
     * is off. For example both(true, false) gives 0b01 = 1 and both(true, true) gives 3.
     */
    private Byte both(boolean enableHeader, boolean enableTitleBar) {
        canRefresh = enableHeader;
        if (!canRefresh) {
            isFirstTimeRefresh = false;
        }
        return (byte) (
                (enableHeader ? 0b01 : 0b0)
                        | (enableTitleBar ? 0b10 : 0b0)
        );
    }

    /**
     * A dep is authorized only when it matches the depId of a room in the room service list; a
     * null or empty id, or no rooms, gives false.
     */
    private boolean isAuthDep(String depNo) {
        if (depNo == null || depNo.isEmpty( )) {
            return false;
        }
        List<JalneLixRoom> roomList = mRoomService.getRoomList( );
        if (roomList == null || roomList.isEmpty( )) {
            return false;
        }
        for (JalneLixRoom room : roomList) {
            if (depNo.equals(room.depId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks are made in a fixed order: permission, lock, circle error, not joined, then missing
     * circle or error state. Each abnormal case returns the shared abnormal row with its own
     * showType. postValue is used for the header flags because this can run on the computation
     * thread.
     */
    public List<ViewData> generateViewData(List<? extends ICycleDynamic> dynamicList) {

        boolean isAuthDep = isAuthDep(mDepId);

        if (!isAuthDep && !mCycleService.hasReadPermission( )) {
            List<ViewData> data = new ArrayList<>(2);
            ABNORMAL_VIEW_DATA.showType = 2;
            data.add(ABNORMAL_VIEW_DATA);
            mEnableHeaderLiveData.postValue(both(false, false));
            return data;
        }


        if (CycleService.TYPE_LOCK.equals(mCycleService.getStatusCode( ))) {
            List<ViewData> data = new ArrayList<>(2);
            ABNORMAL_VIEW_DATA.showType = 3;
            data.add(ABNORMAL_VIEW_DATA);
            mEnableHeaderLiveData.postValue(both(false, false));
            return data;
        }

        if (CycleService.TYPE_CIRCLE_ERROR.equals(mCycleService.getStatusCode( ))) {
            List<ViewData> data = new ArrayList<>(2);
            ABNORMAL_VIEW_DATA.showType = 4;
            data.add(ABNORMAL_VIEW_DATA);
            mEnableHeaderLiveData.postValue(both(false, false));
            return data;
        }

        if (CycleService.TYPE_NOT_JOIN.equals(mCycleService.getStatusCode( ))) {
            List<ViewData> data = new ArrayList<>(2);
            ABNORMAL_VIEW_DATA.showType = 2;
            data.add(ABNORMAL_VIEW_DATA);
            mEnableHeaderLiveData.postValue(both(false, false));
            return data;
        }


        String circleNo = mCycleService.getCycleNo( );
        if (circleNo == null || isErrorState) {
            List<ViewData> data = new ArrayList<>(2);
            ABNORMAL_VIEW_DATA.showType = 0;
            data.add(ABNORMAL_VIEW_DATA);
            mEnableHeaderLiveData.postValue(both(true, false));

            return data;
        } else if (!isAuthDep && mCycleService.isAuthUser( )) {
            mRoomService.updateRoomListOnBackground( );
            isAuthDep = true;
        }

        List<LocalDynamicViewData> local;
        // Copied so the build is not affected if the local list is replaced during it.
        if (ListUtil.isEmpty(mLocalDynamicList)) {
            local = Collections.emptyList( );
        } else {
            local = new ArrayList<>(mLocalDynamicList);
        }

        int localCount = local.size( );

        // With nothing to show, the empty row appears only after a successful load; before that
        // the list is blank.
        if (dynamicList.isEmpty( ) && localCount == 0) {
            List<ViewData> data = new ArrayList<>(2);
            if (isEmptyState) {
                ABNORMAL_VIEW_DATA.showType = 1;
                data.add(ABNORMAL_VIEW_DATA);
            }
            mEnableHeaderLiveData.postValue(both(true, isAuthDep));
            return data;
        }

        mEnableHeaderLiveData.postValue(both(true, isAuthDep));


        // Capacity hint: local items, every comment, and one praise container per dynamic with
        // praises. For example 2 locals plus dynamics with 3 comments and praises and 1 comment
        // and none gives 7, and with the slack the capacity is 9.
        int needCount = localCount;
        for (int i = 0; i < dynamicList.size( ); i++) {
            ICycleDynamic bean = dynamicList.get(i);
            if (bean == null) {
                continue;
            }
            needCount += AppUtils.sizeOf(bean.getCommentList( ));
            needCount += AppUtils.sizeOf(bean.getPraiseList( )) == 0 ? 0 : 1;
        }

        final List<ViewData> viewDataList = new ArrayList<>(needCount + 2);
        // The banner row appears when there are new messages or failed local posts; the failed
        // flag is set only while local items exist.
        if (mCycleService.getNewCount( ) > 0 || failedCount > 0) {
            final NewMessageDynamic msg = new NewMessageDynamic( );
            if (mCycleService.getNewCount( ) > 0) {
                msg.textContent = getApplication( ).getString(R.string.cycle_new_message_format, mCycleService.getNewCount( ));
                msg.headProtrait = mCycleService.getReplyPortraitUrl( );
            }
            if (failedCount > 0 && !mLocalDynamicList.isEmpty( )) {
                msg.hasLocalFailed = true;
            }
            viewDataList.add(msg);
        }

        // 置顶动态之后才插入本地动态
        boolean isTop = true;
        int i_local = 0;
        // Leading dynamics whose topic.orderField is "1" stay on top; from the first
        // CycleDynamicBean that is not, isTop remains false. Before each later dynamic, local
        // items are inserted, and then the dynamic, its praise container and its comments follow.
        for (int i = 0; i < dynamicList.size( ); i++) {
            ICycleDynamic bean = dynamicList.get(i);
            if (bean == null) {
                continue;
            }

            if (isTop && bean instanceof CycleDynamicBean) {
                isTop = "1".equals(((CycleDynamicBean) bean).topic.orderField);
            }

            if (!isTop) {
                i_local = addLocalDynamic(viewDataList, bean, local, i_local);
            }

            viewDataList.add(bean);

            List praiseBeans = bean.getPraiseList( );
            if (praiseBeans != null) {
                if (!praiseBeans.isEmpty( )) {
                    viewDataList.add(new SimpleCyclePraiseContainer(bean));
                }
            }

            List comments = bean.getCommentList( );
            if (comments != null) {
                if (!comments.isEmpty( )) {
                    viewDataList.addAll(comments);
                }
            }
        }

        // Local items not placed before any dynamic are appended at the end.
        if (i_local < local.size( )) {
            for (; i_local < local.size( ); i_local++) {
                viewDataList.add(local.get(i_local));
            }
        }
        return viewDataList;
    }

    /**
     * Adds local items from i_local onward until one whose pushTime is earlier than the dynamic's
     * addTime, and returns the next index. For example, a dynamic at 10:00 and locals pushed at
     * 10:05 and 09:50 adds only the first one and returns 1. Non-CycleDynamicBean items add
     * nothing.
     */
    private int addLocalDynamic(
            List<? super ICycleDynamic> viewDataList,
            ICycleDynamic bean,
            List<LocalDynamicViewData> local,
            int i_local) {
        if (local == null || local.size( ) <= i_local) {
            return i_local;
        }
        if (!(bean instanceof CycleDynamicBean)) {
            return i_local;
        }
        CycleDynamicBean cleanBean = (CycleDynamicBean) bean;
        for (; i_local < local.size( ); i_local++) {
            LocalDynamicViewData vd = local.get(i_local);
            long dynamicTime = TimeUtils.toMilli2(cleanBean.topic.addTime);
            if (dynamicTime > vd.getLocalDynamic( ).pushTime) {
                break;
            }
            viewDataList.add(vd);
        }
        return i_local;
    }

    void showLoading() {
        if (rootView != null) {
            rootView.showLoading( );
        }
    }

    void hideLoading() {
        if (rootView != null) {
            rootView.hideLoading( );
        }
    }

    /**
     * Drops the view and clears data, but the in-flight requests are disposed only in onCleared.
     */
    @Override
    public void onDestroy() {
        rootView = null;
        model.onDestroy( );
        mDynamicBeans.clear( );
        mSpanMake.cleanCache( );
    }

    @Override
    protected void onCleared() {
        onDestroy( );
        disposable(mRefreshNewDisposable);
        mRefreshNewDisposable = null;
        disposable(mRequestDynamicListDisposable);
        mRequestDynamicListDisposable = null;
    }

    /**
     * Disposes only when the disposable is non-null and not yet disposed.
     */
    private static void disposable(@Nullable Disposable disposable) {
        if (disposable != null && !disposable.isDisposed( )) {
            disposable.dispose( );
        }
    }

    /**
     * failedCount holds the last count from observableLocalDynamicCount.
     */
    int failedCount;
    /**
     * The last list handed to the view, and the diff base for notifyDataChange.
     */
    List<ViewData> mLastViewData;
    /**
     * Generation counter shared by the sync and async render paths.
     */
    final AtomicInteger mListRequests = new AtomicInteger( );
    CycleService mCycleService;

    static class UserExt {
        public String userName;
        public String userNo;
        public String headUrl;

        public UserExt(String userName, String userNo, String headUrl) {
            this.userName = userName;
            this.userNo = userNo;
            this.headUrl = headUrl;
        }
    }

    static class NativeAppData implements ViewData {
        @Override
        public int getViewType() {
            return VIEW_TYPE_NATIVE_APP;
        }
    }

    static class TipsEvent {
        public String message;
        public boolean isError = true;

        public TipsEvent(String message) {
            this.message = message;
        }

        public TipsEvent(String message, boolean isError) {
            this.message = message;
            this.isError = isError;
        }
    }

    /**
     * reset() restores these defaults before each result is filled in.
     */
    static class RefreshEvent {
        public boolean isLoadMore;
        public boolean success;
        public boolean hasMore = true;
        public boolean enableLoadMore = true;

        void reset() {
            isLoadMore = false;
            hasMore = true;
            success = false;
            enableLoadMore = true;
        }
    }

    static class Event {
        /**
         * Null means the view should do a full render, not apply a diff.
         */
        public DiffUtil.DiffResult mDiffResult;
        public List<ViewData> mViewDataList;

        public Event(DiffUtil.DiffResult diffResult, List<ViewData> viewDataList) {
            mDiffResult = diffResult;
            mViewDataList = viewDataList;
        }
    }

    /**
     * Items match by view type alone. A CycleDynamicBean is redrawn when marked hasChange, when
     * unequal, or when its praise count, reply count or date differs; other rows compare with
     * equals.
     */
    static class DiffCallback extends SimpleDiffCallback<ViewData> {

        public DiffCallback(List<ViewData> olds, List<ViewData> news) {
            super(olds, news);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ViewData oldItem = olds.get(oldItemPosition);
            ViewData newItem = news.get(newItemPosition);
            if (DEBUG) {
                Log.i(TAG, "old : " + oldItem.getViewType( ) + " , new : " + newItem.getViewType( ));
            }
            return oldItem.getViewType( ) == newItem.getViewType( );
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ViewData oldItem = olds.get(oldItemPosition);
            ViewData newItem = news.get(newItemPosition);
            if (oldItem instanceof CycleDynamicBean) {
                CycleDynamicBean old = (CycleDynamicBean) oldItem;
                if (old.hasChange) {
                    return false;
                }
                if (oldItem.equals(newItem)) {
                    return AppUtils.sizeOf(old.praise) == AppUtils.sizeOf(((CycleDynamicBean) newItem).praise)
                            && AppUtils.sizeOf(old.reply) == AppUtils.sizeOf(((CycleDynamicBean) newItem).reply)
                            && TextUtils.equals(old.lastDate, ((CycleDynamicBean) newItem).getDate( ));
                } else {
                    return false;
                }
            } else {
                return oldItem.equals(newItem);
            }
        }
    }
}
