/*
 * Supplies the message home screen with its app list and latest notice, drawing on a Retrofit
 * network service, an SDK notice query and a local cache helper. getMessageApps fetches the list
 * on the background scheduler and caches page "1". For page one it then adds the newest notice on
 * the main scheduler, and if the notice request fails it still emits the list without one.
 * loadMessageAppCache builds the same MessageCache from stored data, first wiping the cache if its
 * stored version differs. The remaining methods send read-state changes to the server or rewrite
 * cached entries so that later cache loads show them.
 */
package com.lanbetix.mobile.data.message;

import android.text.TextUtils;

import com.jalnelix.sdk.model.NoticeInfo;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.data.message.model.BulletinData;
import com.lanbetix.mobile.data.message.service.MessageNetService;
import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.domain.model.message.MessageCache;
import com.lanbetix.mobile.domain.repository.IMessageAppRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MessageAppRepository implements IMessageAppRepository {

    /**
     * Cache helper taken from the application context; every read and write of cached apps and
     * bulletins in this class goes through it.
     */
    private DiscoveryPageCacheHelp mCacheHelp;
    private MessageNetService mMessageNetService;
    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;

    /**
     * The net service is created only when a repository manager is given, while the cache helper
     * is always created.
     */
    public MessageAppRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mMainScheduler) {
        this.mBackgroundScheduler = backgroundScheduler;
        this.mMainScheduler = mMainScheduler;
        if (repositoryManager != null) {
            this.mMessageNetService = repositoryManager.obtainRetrofitService(MessageNetService.class);
        }
        mCacheHelp = DiscoveryPageCacheHelp.getHelp(BaseApplication.getApplication());
    }

    @Override
    public Observable<MessageCache> getMessageApps(final String depId, String type, final String page, String position) {
        MessageCache messageCache = new MessageCache();
        // One MessageCache per call is filled in by doOnNext and the notice map and then emitted,
        // so separate calls never share it.
        final MessageCache tempCache = messageCache; // 用于map 与FlatMap 之间传递数据
        return mMessageNetService.getHomeServices(depId, null, type, page, position)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .doOnNext(new Consumer<List<MessageAppData>>() {
                    @Override
                    public void accept(List<MessageAppData> messageAppData) throws Exception {
                        // The page is compared as a string, so only exactly "1" is cached and gets
                        // a notice; "01" counts as a later page.
                        if ("1".equals(page)) { // 只缓存第一页数据
                            mCacheHelp.saveHomeApps(messageAppData, depId);
                        }
                        tempCache.apps = messageAppData;
                    }
                })
                .observeOn(mMainScheduler)
                .flatMap(new Function<List<MessageAppData>, ObservableSource<MessageCache>>() {
                    @Override
                    public ObservableSource<MessageCache> apply(List<MessageAppData> messageAppData) throws Exception {
                        // Later pages emit the list with the notice left unset.
                        if (!"1".equals(page)) {  //  pageNo >= 2 时 不查询公告（type 5）
                            return Observable.just(tempCache);
                        }
                        // 查询公告
                        String noticeReadTime = null;
                        // The read time comes from the first item whose type is "5"; if there is
                        // none, null is passed on.
                        for (MessageAppData item : messageAppData) {
                            if ("5".equals(item.type)) {
                                noticeReadTime = item.readTime;
                                break;
                            }
                        }
                        // depId is not forwarded, so getNewNotice stores the bulletin under a null
                        // dep id.
                        return getNewNotice(null, null, noticeReadTime)
                                .map(new Function<MessageAppData, MessageCache>() {
                                    @Override
                                    public MessageCache apply(MessageAppData announcementData) throws Exception {
                                        tempCache.notice = announcementData;
                                        return tempCache;
                                    }
                                })
                                .onErrorReturn(new Function<Throwable, MessageCache>() { // 公告请求失败时不反馈给VIEW层
                                    @Override
                                    public MessageCache apply(Throwable throwable) throws Exception {
                                        return tempCache;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<MessageAppData> getNewNotice(String pushType, final String depId, final String noticeReadTime) {
        // Only the first element of the SDK result is used.
        return JalnelixSDKBusiness.getInstance().getRxApi().getNoticeList(pushType, "1", "1")
                .observeOn(mMainScheduler)
                .map(new Function<List<NoticeInfo>, MessageAppData>() {
                    @Override
                    public MessageAppData apply(List<NoticeInfo> noticeInfos) throws Exception {
                        // An empty result yields a MessageAppData with no fields set and clears
                        // the stored bulletin by saving null.
                        MessageAppData noticeData = new MessageAppData();
                        if (!noticeInfos.isEmpty()) {
                            NoticeInfo noticeInfo = noticeInfos.get(0);
                            BulletinData bulletinData = new BulletinData();
                            // The bulletin keeps the raw NoticeInfo so that loadCache can rebuild
                            // the same notice item later.
                            bulletinData.mData = noticeInfo;
                            noticeData.type = "5";
                            noticeData.pushUserName = "system_hx_push_notice";
                            noticeData.title = noticeInfo.getTitle();
                            noticeData.desc = noticeInfo.getDep_name();
                            noticeData.pushDate = noticeInfo.getAdd_time();
                            noticeData.readTime = noticeReadTime;

                            bulletinData.readTime = noticeReadTime;
                            mCacheHelp.saveBulletin(bulletinData, depId);
                        } else {
                            mCacheHelp.saveBulletin(null, null);
                        }
                        return noticeData;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<MessageCache> loadMessageAppCache(String depId) {
        // 缓存数据过期 清空所有缓存
        if (!DiscoveryPageCacheHelp.VERSION.equals(mCacheHelp.getVersion())) {
            mCacheHelp.clear();
            mCacheHelp.keepVersion();
            return Observable.just(new MessageCache());
        }
        // A null depId is mapped to "" because RxJava 2 just() rejects null values.
        return Observable.just(depId == null ? "" : depId)
                .map(this::loadCache)
                .subscribeOn(mBackgroundScheduler)
                .observeOn(mMainScheduler)
                ;
    }
    /**
     * Runs on the background scheduler through the method reference above, and its notice fields
     * mirror those set in getNewNotice.
     */
    MessageCache loadCache(String depId) {
        MessageCache messageCache;
        List<MessageAppData> apps = mCacheHelp.getHomeApps(depId);
        // When there are no cached apps, no bulletin lookup is made, even if one is stored.
        if (ListUtil.isEmpty(apps)) {
            messageCache = new MessageCache(apps, null);
        } else {
            BulletinData bulletinData = mCacheHelp.getBulletin(depId);
            // A bulletin without a dep name counts as absent, so only the apps are returned.
            if (bulletinData == null || bulletinData.mData == null || TextUtils.isEmpty(bulletinData.mData.getDep_name())) {
                messageCache = new MessageCache(apps, null);
            } else {
                MessageAppData notice = new MessageAppData();
                notice.type = "5";
                notice.title = bulletinData.mData.getTitle();
                notice.desc = bulletinData.mData.getDep_name();
                notice.pushDate = bulletinData.mData.getAdd_time();
                notice.readTime = bulletinData.readTime;
                notice.pushUserName = "system_hx_push_notice";
                messageCache = new MessageCache(apps, notice);
            }
        }
        return messageCache;
    }


    @Override
    public Observable<String> updateNoticeReadTime() {
        // Sends null to the service and passes the reply through the shared net-result transformer
        // before switching to the main scheduler.
        return mMessageNetService.updateNoticeReadTime(null)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultObservable())
                .observeOn(mMainScheduler)
                ;
    }

    @Override
    public void clearCache() {
        mCacheHelp.clear();
    }

    @Override
    public void setNoticeNewReadTime(String readTime) {
        // Reads and writes the bulletin under a null dep id and does nothing when none is stored.
        BulletinData bulletinData = mCacheHelp.getBulletin(null);
        if (bulletinData != null) {
            bulletinData.readTime = readTime;
            mCacheHelp.saveBulletin(bulletinData, null);
        }
    }

    @Override
    public void updateAppLocalCacheReadingStatus(final int type, final String pushType) {
        // Fire-and-forget work on the background scheduler; the caller gets no result or error.
        mBackgroundScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                List<MessageAppData> apps = mCacheHelp.getHomeApps(null);
                if (apps == null || apps.isEmpty()) {
                    return;
                }
                for (int i = 0; i < apps.size(); i++) {
                    MessageAppData data = apps.get(i);
                    // An item matches when its type equals the int type as a string and its
                    // pushUserName equals pushType; only the first match is changed, then the loop
                    // stops.
                    if (data != null && String.valueOf(type).equals(data.type) && pushType.equals(data.pushUserName)) {
                        switch (type) {
                            case 1:
                            case 2:
                                // Types 1 and 2 clear the new-message flag. Type 3 marks the item
                                // read and zeroes its count, for example status 0 with 4 unread
                                // becomes status 1 with 0.
                                if (data.isNewMessage()) {
                                    data.newMsgFlag = "false";
                                }
                                break;
                            case 3:
                                if (data.status == 0 && data.unReadCount > 0) {
                                    data.status = 1;
                                    data.unReadCount = 0;
                                }
                                break;
                        }
                        break;
                    }
                }
                /**
                 * 更新缓存数据的阅读状态：未读消息数量清为0时，status 从0变为1
                 */
                mCacheHelp.saveHomeApps(apps, null);
            }
        });
    }

}
