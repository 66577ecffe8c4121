/*
 * Keeps the current community circle's state in memory and in the ShareUtils key-value store,
 * restoring it lazily from the store on first read and writing it back when new data arrives.
 * forceUpdateCircleInfo fetches fresh data from the circle repository, copies it into a
 * CircleDataWrap, stores it through setCycleData and recomputes the bottom-bar red dot. Its first
 * call also subscribes to a failed-post count stream that keeps localDynamicCount current.
 * setNewCount and setUserPortraitUrls also republish the dot through updateCircleState. init must
 * run before the other methods, because every read and write goes through the mShareUtils it
 * assigns.
 */
package com.lanbetix.mobile.modules.cycle.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleData;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.events.BottomBarRedDotEvent;
import com.lanbetix.mobile.services.cycle.CircleDataWrap;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ShareUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so other modules can obtain the service by navigation
 * instead of a direct reference.
 */
@Route(path = "/cycle/service/cycle")
public class CycleServiceImpl implements CycleService {

    /**
     * Keys in the ShareUtils store; each field of the cached circle maps to exactly one key.
     */
    static final String KEY_CYCLE_REPLY_COUNT = "cycle_reply_count";
    static final String KEY_CYCLE_URLS = "cycle_portrait_urls_json";
    static final String KEY_CYCLE_JALNELIX_ID = "cycle_jalnelix_id";
    static final String KEY_CYCLE_MEMBER_COUNT = "cycle_member_count";
    static final String KEY_CYCLE_NO = "cycle_no";
    static final String KEY_CYCLE_STATUS_CODE = "cycle_status_code";
    static final String KEY_CYCLE_TOP_HINT_TEXT = "cycle_top_hint_text";
    static final String KEY_CYCLE_TITLE_TEXT = "cycle_title_text";
    /**
     * These three keys are only removed here, in loadInfo; nothing in this class writes them.
     */
    static final String KEY_CYCLE_NEW_TYPE = "cycle_new_type";
    static final String KEY_CYCLE_MSG = "cycle_new_msg";
    static final String KEY_CYCLE_REPLY_PORTRAIT = "cycle_reply_portrait_url";
    static final String KEY_CYCLE_PERMISSION = "permission";
    static final String KEY_CYCLE_INTERACTIVE_READ = "cycle_interactive_msg_read";

    private ShareUtils mShareUtils;

    /**
     * In-memory copy of the circle; null means not yet restored or cleared, and the getters then
     * fall back to null, "" or 0.
     */
    private CircleDataWrap mCircleData;

    private Gson gson = GsonUtils.getGson();

    private ICommunityCircleRepository mCircleRepository;

    /**
     * Starts true and is overwritten from the store only when loadInfo restores a cached circle.
     */
    private boolean isReadNews=true;//有新消息以后，是否已读
    /**
     * Last value from the failed-post stream; fed into every dot recomputation.
     */
    private  int localDynamicCount;//失败动态个数
    /**
     * Ensures the failed-count subscription in forceUpdateCircleInfo is made once per instance.
     */
    private volatile boolean initLocalService;

    @Override
    public String getCycleNo() {
        loadInfo();
        return mCircleData != null ? mCircleData.circleNo : null;
    }

    @Override
    public String getNewMessageType() {
        loadInfo();
        // Unlike getStatusCode, this falls back to "0" instead of null when there is no data or no
        // status.
        if (mCircleData != null && mCircleData.statusCode != null) {
            return mCircleData.statusCode;
        }
        return "0";
    }

    @Override
    public List<String> getUserPortraitUrls() {
        loadInfo();
        return mCircleData != null ? mCircleData.userPortraitUrl : null;
    }

    @Override
    public void setUserPortraitUrls(List<String> pendingUrls) {
        // The in-memory list changes only if a circle is loaded, but the store is updated either
        // way.
        if (mCircleData != null) {
            mCircleData.userPortraitUrl = pendingUrls;
        }
        // A null or empty list deletes the key, so a later loadInfo leaves userPortraitUrl null.
        if (pendingUrls != null && !pendingUrls.isEmpty()) {
            String json = gson.toJson(pendingUrls);
            mShareUtils.put(KEY_CYCLE_URLS, json);
        } else {
            mShareUtils.remove(KEY_CYCLE_URLS);
        }
        // The getters call loadInfo, so if memory was empty but a circle number is stored, the
        // circle is restored first, including the URLs just written.
        updateCircleState(getJalneLixDepId(), getStatusCode(), getNewCount(), getUserPortraitUrls(),localDynamicCount, hasReadPermission());
    }

    @Override
    public int getNewCount() {
        loadInfo();
        return mCircleData != null ? mCircleData.circleReplyCount : 0;
    }

    @Override
    public void setNewCount(int newCount) {
        if (mCircleData != null) {
            mCircleData.circleReplyCount = newCount;
        }
        // Zero or negative counts delete the key instead of storing the value.
        if (newCount <= 0) {
            mShareUtils.remove(KEY_CYCLE_REPLY_COUNT);
        } else {
            mShareUtils.put(KEY_CYCLE_REPLY_COUNT, newCount);
        }
        updateCircleState(getJalneLixDepId(), getStatusCode(), getNewCount(), getUserPortraitUrls(),localDynamicCount, hasReadPermission());
    }

    @Override
    public String getReplyPortraitUrl() {
        loadInfo();
        return mCircleData != null ? mCircleData.replyPortraitUrl : "";
    }

    @Override
    public int getCycleMemberCount() {
        loadInfo();
        return mCircleData != null ? mCircleData.memberCount : 0;
    }

    @Override
    public String getJalneLixDepId() {
        loadInfo();
        return mCircleData != null ? mCircleData.jalnelixDepId : null;
    }

    @Override
    public String getStatusCode() {
        loadInfo();
        return mCircleData != null ? mCircleData.statusCode : null;
    }

    private void loadInfo() {
        // 首次使用时从本地缓存恢复圈子数据
        if (mCircleData == null && mShareUtils.isContains(KEY_CYCLE_NO)) {
            mShareUtils.remove(KEY_CYCLE_NEW_TYPE);
            mShareUtils.remove(KEY_CYCLE_MSG);
            mShareUtils.remove(KEY_CYCLE_TITLE_TEXT);
            mCircleData = new CircleDataWrap();
            mCircleData.circleNo = mShareUtils.getString(KEY_CYCLE_NO);
            mCircleData.memberCount = mShareUtils.getInt(KEY_CYCLE_MEMBER_COUNT);
            mCircleData.circleReplyCount = mShareUtils.getInt(KEY_CYCLE_REPLY_COUNT);
            mCircleData.jalnelixDepId = mShareUtils.getString(KEY_CYCLE_JALNELIX_ID);
            mCircleData.replyPortraitUrl = mShareUtils.getString(KEY_CYCLE_REPLY_PORTRAIT);
            mCircleData.circleMsg = mShareUtils.getString(KEY_CYCLE_TOP_HINT_TEXT);
            mCircleData.statusCode = mShareUtils.getString(KEY_CYCLE_STATUS_CODE);
            mCircleData.userPermission = mShareUtils.getString(KEY_CYCLE_PERMISSION);
            String urls = mShareUtils.getString(KEY_CYCLE_URLS);
            // An empty or missing string is skipped so Gson is never asked to parse it.
            if (urls != null && !urls.isEmpty())
                mCircleData.userPortraitUrl = gson.fromJson(urls, new TypeToken<List<String>>() {
                }.getType());
            // Defaults to true, so with no saved flag interactive messages count as read.
            isReadNews = mShareUtils.getBoolean(KEY_CYCLE_INTERACTIVE_READ,true);
        }
    }

    @Override
    public boolean readInteractiveMsg() {
        loadInfo();
        return isReadNews;
    }

    @Override
    public void setInteractiveRead(boolean isRead) {
        isReadNews=isRead;
        // Does not call loadInfo; a later restore reads this same key, so memory and store stay
        // consistent.
        mShareUtils.getEditor().putBoolean(KEY_CYCLE_INTERACTIVE_READ, isRead).apply();
    }

    @Override
    public void init(Context context) {
        mShareUtils = ShareUtils.get();
    }

    @Override
    public String getTopHintMessage() {
        loadInfo();
        return mCircleData != null ? mCircleData.circleMsg : "";
    }

    @Override
    public void setCycleData(CircleDataWrap data) {
        updateCycleInfo(data);
    }

    @Override
    public boolean isShowTopHint() {
        loadInfo();
        // The top hint appears only for the lock and circle-error status codes; any other status,
        // or no data, hides it.
        return mCircleData != null && (TYPE_LOCK.equals(mCircleData.statusCode) || TYPE_CIRCLE_ERROR.equals(mCircleData.statusCode));
    }

    @Override
    public boolean hasReadPermission() {
        loadInfo();
        // Permission "1" or "2" allows reading; isAuthUser accepts only "2".
        return mCircleData != null && ("1".equals(mCircleData.userPermission)||"2".equals(mCircleData.userPermission));
    }
    @Override
    public boolean isAuthUser() {
        loadInfo();
        return mCircleData != null&&"2".equals(mCircleData.userPermission);
    }

    public void updateCycleInfo(CircleDataWrap circleData){
        // Replaces the in-memory copy and persists every field in one editor batch; the
        // interactive-read flag is left untouched.
        mCircleData = circleData;
        // Gson turns a null list into the text "null", which loadInfo parses back to null.
        String urls_key = gson.toJson(circleData.userPortraitUrl);
        mShareUtils.getEditor()
                .putString(KEY_CYCLE_NO, circleData.circleNo)
                .putInt(KEY_CYCLE_REPLY_COUNT, circleData.circleReplyCount)
                .putInt(KEY_CYCLE_MEMBER_COUNT, circleData.memberCount)
                .putString(KEY_CYCLE_URLS, urls_key)
                .putString(KEY_CYCLE_REPLY_PORTRAIT, circleData.replyPortraitUrl)
                .putString(KEY_CYCLE_JALNELIX_ID,circleData.jalnelixDepId)
                .putString(KEY_CYCLE_STATUS_CODE,circleData.statusCode)
                .putString(KEY_CYCLE_TOP_HINT_TEXT,circleData.circleMsg)
                .putString(KEY_CYCLE_PERMISSION,circleData.userPermission)
                .apply();
    }

    public void clear() {

        // Removes every circle key so loadInfo cannot restore stale data; the interactive-read
        // flag survives.
        mShareUtils.getEditor().remove(KEY_CYCLE_NO)
                .remove(KEY_CYCLE_REPLY_COUNT)
                .remove(KEY_CYCLE_MEMBER_COUNT)
                .remove(KEY_CYCLE_REPLY_PORTRAIT)
                .remove(KEY_CYCLE_URLS)
                .remove(KEY_CYCLE_JALNELIX_ID)
                .remove(KEY_CYCLE_TOP_HINT_TEXT)
                .remove(KEY_CYCLE_STATUS_CODE)
                .remove(KEY_CYCLE_TOP_HINT_TEXT)
                .remove(KEY_CYCLE_PERMISSION)
                .apply();
        // With memory null and KEY_CYCLE_NO removed, getters return defaults until setCycleData
        // runs again.
        mCircleData = null;
    }

    @Override
    public Single<CircleDataWrap> forceUpdateCircleInfo(final String jalnelixDepId, String buildNo, String unitNo, String roomNo) {
        // The repository is looked up lazily on first use and then reused.
        if (mCircleRepository == null) {
            mCircleRepository = RepositoryFactory.get().getCommunityCircleRepository();
        }
        // The flag is set before subscribing, so a later call never adds a second subscription.
        if(!initLocalService){
            initLocalService =true;
            // Counts arrive on the main thread; errors go to an empty consumer, so the stream
            // failing stops updates without reaching callers.
            ARouter.getInstance().navigation(AsyncPushMessageService.class).observableFailedCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // Saved so later calls to setNewCount and setUserPortraitUrls reuse
                            // the latest count.
                            CycleServiceImpl.this.localDynamicCount = integer;
                            // Dot state here comes from the getters, not from any fresh server
                            // data.
                            updateCircleState(getJalneLixDepId(), getStatusCode(), getNewCount(), getUserPortraitUrls(),integer, hasReadPermission());
                        }
                    }, RxUtils.emptyConsumer());
        }

        // Each emitted CircleData is copied, cached and used to refresh the dot before the caller
        // receives the wrap.
        return mCircleRepository.getCircleNewInfo(jalnelixDepId, buildNo, unitNo, roomNo)
                .flatMap(new Function<CircleData, SingleSource<? extends CircleDataWrap>>() {
                    @Override
                    public SingleSource<? extends CircleDataWrap> apply(CircleData circleData) throws Exception {
                        CircleDataWrap wrap = new CircleDataWrap();
                        // The department id comes from the caller's argument, not from the server
                        // response.
                        wrap.jalnelixDepId = jalnelixDepId;
                        wrap.type = circleData.type;
                        wrap.circleReplyCount = circleData.circleReplyCount;
                        wrap.userPortraitUrl = circleData.userPortraitUrl;
                        wrap.circleNo = circleData.circleNo;
                        wrap.memberCount = circleData.memberCount;
                        wrap.statusCode = circleData.statusCode;
                        wrap.circleMsg = circleData.circleMsg;
                        wrap.replyPortraitUrl= circleData.replyPortraitUrl;
                        wrap.userPermission = circleData.userPermission;
                        // Stored before the dot update, so hasReadPermission on the next line
                        // reads the new permission rather than the old one.
                        setCycleData(wrap);
                        updateCircleState(jalnelixDepId, wrap.statusCode, wrap.circleReplyCount, wrap.userPortraitUrl,localDynamicCount, hasReadPermission());
                        return Single.just(wrap);
                    }
                });
    }


    /**
     * Hides the dot unless status is TYPE_NORMAL or TYPE_MUTE and reading is allowed. Otherwise
     * the dot shows when there are portrait URLs or failed local posts. Example: status "0",
     * permission "1", no URLs, 1 failed post shows it; 0 failed posts hides it.
     */
    public static void updateCircleState(String jalnelix, String statusCode, int newCount, List<String> userUrls, int localDynamicCount, boolean hasReadPermission) {
        if ((!TYPE_NORMAL.equals(statusCode) && !TYPE_MUTE.equals(statusCode)) || !hasReadPermission) {
            EventBus.getDefault().post(new BottomBarRedDotEvent(2, false));
        } else {
            boolean hideDot = ListUtil.isEmpty(userUrls) && localDynamicCount==0 ;
            // Only this branch passes newCount; example: status TYPE_MUTE, permission "2", URLs
            // present and 0 failed posts gives hideDot false, so the dot shows with the count.
            EventBus.getDefault().post(new BottomBarRedDotEvent(2, !hideDot, newCount));
        }
    }
}
