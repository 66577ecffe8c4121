/*
 * Decides whether the bottom bar should show a red dot for messages, notices and unread call
 * records, and posts each result as a BottomBarRedDotEvent on the default EventBus.
 * updateNewMessage fetches message apps when the network is up and falls back to the cached list
 * for the room's department. Either result goes through one consumer that feeds the notice handler
 * and then the message handler. The message handler stores its flag and then requests the unread
 * call-record count, whose callback can post a combined event built from all three stored flags.
 * updateCircle separately forces a circle refresh, and reset disposes both in-flight requests.
 */
package com.lanbetix.mobile.modules.main;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.callrecord.NotReadCallRecordData;
import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.domain.model.message.MessageCache;
import com.lanbetix.mobile.domain.repository.IMessageAppRepository;
import com.lanbetix.mobile.events.BottomBarRedDotEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.message.manager.RedDotManager;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.utils.TimeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomBarRedDotHelper {

    /**
     * Starts true and is never set back to true, so the cache is read at most once per instance:
     * the first handled result, or the first cache attempt, clears it.
     */
    private boolean loadCache = true;
    /**
     * Returns early without a room and department id, and while an earlier network request is
     * still active; the offline branch does not set mMessageDisposable, so it is never blocked
     * this way. isCallrecordupdate is stored so the later call-record callback can choose a
     * combined or a plain event.
     */
    public void updateNewMessage(boolean isCallrecordupdate) {
        JalneLixRoom room = mRoomService.getRoom();
        if (room == null || room.depId == null) {
            return;
        }
        if (mMessageDisposable == null || mMessageDisposable.isDisposed()) {
            mIsCallrecordupdate = isCallrecordupdate;
            // 处理消息缓存结果
            Consumer<MessageCache> consumer = messageWrapperModelMessageCache -> {
                loadCache = false;
                if (messageWrapperModelMessageCache.notice != null) {
                    // 公告
                    noticeBiConsumer.accept(messageWrapperModelMessageCache.notice, null);
                }
                if (!ListUtil.isEmpty(messageWrapperModelMessageCache.apps)) {
                    // 消息
                    messageBiConsumer.accept(messageWrapperModelMessageCache.apps, null);
                }
            };
            if (BaseApplication.getNetworkTools().isNetworkEnable()) {
                // doOnSuccess runs RedDotManager.clear() before the consumer, so the handlers'
                // isShowRedPoint checks see the manager after clearing.
                mMessageDisposable = mRepository.getMessageApps(
                        AppUtils.getAuthDepIds(),
                        RedDotManager.get().getAllReadTime(),
                        "1",
                        "15")
                        .singleOrError()
                        .doOnSuccess(messageWrapperModelMessageCache -> {
                            // 清除红点记录
                            RedDotManager.get().clear();
                        })
                        .subscribe(consumer, throwable -> {
                            // On a network error the cache is used only if nothing has been
                            // handled yet and the cache has not already been tried.
                            if (loadCache) {
                                loadCache = false;
                                mRepository.loadMessageAppCache(room.depId)
                                        .subscribe(consumer, RxUtils.emptyConsumer());
                            }
                        });
            } else if (loadCache) {
                loadCache = false;
                // 读取缓存
                mRepository.loadMessageAppCache(room.depId)
                        .subscribe(consumer, RxUtils.emptyConsumer());
            }
        }
    }

    private boolean mIsShowRedMessage;
    private boolean mIsShowRedNotice;
    private boolean mIsShowRedCallrecord;
    private boolean mIsCallrecordupdate;

    /**
     * Null data or a negative total is ignored and posts nothing. Errors are swallowed by the
     * empty error consumer.
     */
    private void requestNotReadCallRecordCount(boolean isShowRedMessage) {
        // 获取未读通话记录总数
        /* 开始请求网路 */
        RepositoryFactory.get().getCallRecordRepository().getNotReadCallRecordCount("0")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<NotReadCallRecordData>() {
                    @Override
                    public void accept(NotReadCallRecordData data) throws Exception {
                        if (data == null || Integer.parseInt(data.total) < 0) {
                            return;
                        }
                        int callCount = Integer.parseInt(data.total);
                        // For example, with isShowRedMessage false, a total of "2" gives true and
                        // a total of "0" gives false.
                        boolean isShowRedPoint = isShowRedMessage || callCount != 0;
                        mIsShowRedCallrecord = isShowRedPoint;
                        // The flag given to the last updateNewMessage call decides the event. When
                        // it is true, the event ORs in the stored notice and message flags and
                        // passes true as its third argument; otherwise it carries only this result
                        // with false.
                        if (mIsCallrecordupdate) {
                            EventBus.getDefault().post(new BottomBarRedDotEvent(1, isShowRedPoint || mIsShowRedNotice || mIsShowRedMessage, true));
                        } else {
                            EventBus.getDefault().post(new BottomBarRedDotEvent(1, isShowRedPoint, false));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Scans apps in order and stops at the first one that earns a dot. Type "3" apps qualify when
     * status is 0 and unReadCount is positive. Type "5" apps are skipped. Any other type qualifies
     * when isNewMessage() is true. A qualifying app always shows the dot when RedDotManager is not
     * valid; otherwise isShowRedPoint decides.
     */
    private BiConsumer<List<MessageAppData>, Throwable> messageBiConsumer = new BiConsumer<List<MessageAppData>, Throwable>() {
        @Override
        public void accept(List<MessageAppData> messageApps, Throwable throwable) throws Exception {
            if (throwable == null) {
                // 消息
                boolean isShowRedPoint = false;
                RedDotManager redDotManager = RedDotManager.get();
                for (MessageAppData app : messageApps) {
                    if ("3".equals(app.type)) {
                        if (app.status == 0 && app.unReadCount > 0) {
                            isShowRedPoint = redDotManager.isValid()
                                    ? redDotManager.isShowRedPoint(app)
                                    : true;
                            if (isShowRedPoint) {
                                break; // 显示了红点就跳出循环
                            }
                        }
                    } else {
                        if (!"5".equals(app.type)) {
                            if (app.isNewMessage()) {
                                if (redDotManager.isValid()) {
                                    if (redDotManager.isShowRedPoint(app)) {
                                        // 显示了红点就跳出循环
                                        isShowRedPoint = true;
                                        break;
                                    }
                                } else {
                                    isShowRedPoint = true;
                                    break;
                                }
                            }
                        }
                    }

                }
                // Two events can follow: this immediate message-only post, then a later one from
                // the call-record request.
                mIsShowRedMessage = isShowRedPoint;
                requestNotReadCallRecordCount(mIsShowRedMessage);
                // 消息列表处理，直接post（不处理公告）
                EventBus.getDefault().post(new BottomBarRedDotEvent(1, isShowRedPoint,false));
            }
        }
    };
    /**
     * A notice without pushDate gets no dot. With a positive read time, the dot shows when
     * pushDate in milliseconds is later than that time: a read time of 900 and a push time of 1000
     * ms show it. Otherwise RedDotManager decides, as for messages.
     */
    private BiConsumer<MessageAppData, Throwable> noticeBiConsumer = new BiConsumer<MessageAppData, Throwable>() {
        @Override
        public void accept(MessageAppData notice, Throwable throwable) throws Exception {
            if (throwable == null) {
                // 公告
                boolean isShowRedPoint = false;
                if (!TextUtils.isEmpty(notice.pushDate)) {
                    isShowRedPoint = notice.getReadTime() > 0
                            ? TimeUtils.toMilli(notice.pushDate) > notice.getReadTime()
                            : (!RedDotManager.get().isValid() || RedDotManager.get().isShowRedPoint(notice));
                }
                mIsShowRedNotice = isShowRedPoint;
                // 公告处理，直接post
                EventBus.getDefault().post(new BottomBarRedDotEvent(1, isShowRedPoint,false));
            }
        }
    };

    private Disposable mMessageDisposable;
    private Disposable mCircleDisposable;

    /**
     * Services are looked up through ARouter once, when the helper is constructed.
     */
    private CycleService mCycleService = ARouter.getInstance().navigation(CycleService.class);

    private IMessageAppRepository mRepository = RepositoryFactory.get().getMessageAppRepository();

    private RoomService mRoomService = ARouter.getInstance().navigation(RoomService.class);

    /**
     * Nulling both fields lets the next updateNewMessage or updateCircle start a new request.
     * loadCache is left as it is.
     */
    public void reset() {
        RxUtils.dispose(mMessageDisposable);
        RxUtils.dispose(mCircleDisposable);
        mMessageDisposable = null;
        mCircleDisposable = null;
    }

    /**
     * Same room guard and in-flight check as updateNewMessage. The result and errors are
     * discarded; only the refresh done by forceUpdateCircleInfo matters here.
     */
    public void updateCircle() {
        JalneLixRoom room = mRoomService.getRoom();
        if (room == null || room.depId == null) {
            return;
        }
        if (mCircleDisposable == null || mCircleDisposable.isDisposed()) {
            // 请求圈子
            mCircleDisposable = mCycleService.forceUpdateCircleInfo(room.depId, room.buildId, room.unitId, room.roomId)
                    .subscribe(RxUtils.emptyConsumer(), RxUtils.emptyConsumer());
        }
    }

    static final String TAG = "BottomBarRedDot";

}
