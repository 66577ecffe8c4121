/*
 * Keeps door key lists per room in a five-entry in-memory LRU cache, backed by a persistent cache
 * whose getDoorList returns a single list. It also refreshes the lists from the network and
 * broadcasts changed lists to subscribers. Reads go through getDoorKeyList, which falls back to
 * the persistent store only when the stored list belongs to the requested room. A network fetch
 * converts the API response and compares it with the cached list; on a difference, notifyChange
 * updates both caches, refreshes the desktop widget and emits on the shared processor, which
 * subscribeDoorChangeEvent filters by room. init must run first because it creates both caches.
 */
package com.lanbetix.mobile.business.doordusdk;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.KeyInfo;
import com.jalnelix.sdk.model.KeyListInfo;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.door.DoorModelConverter;
import com.lanbetix.mobile.data.door.DoorServiceCacheImpl;
import com.lanbetix.mobile.data.door.IDoorServiceCache;
import com.lanbetix.mobile.deskwidget.BshDeskWidgetUpdate;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@Route(path = "/coreService/door")
public class DoorServiceImpl implements DoorService {
    /* 日志相关 */
    static final String TAG = "DoorService";
    /**
     * Keyed by room id and holding at most five lists; it stays null until init runs.
     */
    private LruCache<String, DoorKeyList> mMemoryCache;
    IDoorServiceCache mDoorServiceCache;
    /**
     * Receives every list passed to notifyChange, and a PublishProcessor delivers only to current
     * subscribers, so a late subscriber misses earlier changes.
     */
    PublishProcessor<DoorKeyList> mPublishProcessor = PublishProcessor.create();

    /**
     * True while a network fetch is in flight and reset on success, error or disposal;
     * updateDoorKeyListOnBackground checks it to avoid starting overlapping fetches.
     */
    boolean updating;

    @Override
    public void init(Context context) {
        long time = SystemClock.elapsedRealtime();
        mMemoryCache = new LruCache<>(5);
        mDoorServiceCache = new DoorServiceCacheImpl(context);

        // Warms the memory cache for the current room, but only when a RoomService is registered
        // and reports a non-empty room id.
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        if (null != roomService) {
            String roomId = roomService.getRoomId();
            if (!TextUtils.isEmpty(roomId)) {
                getDoorKeyList(roomId);
            }
        }

        time = SystemClock.elapsedRealtime() - time;
        Timber.tag(TAG).i("init time[%d]", time);

    }


    @Override
    public DoorKeyModel findDoorById(String roomId, String doorId) {
        DoorKeyList doorKeyList = getDoorKeyList(roomId);
        if (doorKeyList != null) {
            for (DoorKeyModel model : doorKeyList.keyList) {
                // Returns the first key whose door id matches, or null when no list is cached or
                // nothing matches.
                if (model.doorId.equals(doorId)) {
                    return model;
                }
            }
        }
        return null;
    }

    @Override
    public DoorKeyModel findDoorByGuid(String roomId, String guid) {

        DoorKeyList doorKeyList = getDoorKeyList(roomId);
        if (doorKeyList != null) {

            for (DoorKeyModel model : doorKeyList.keyList) {
                if (model.doorGuid.equals(guid)) {
                    return model;
                }
            }

        }

        return null;
    }

    @Override
    public DoorKeyList getDoorKeyList(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {

            DoorKeyList doorKeyList = mMemoryCache.get(roomId);

            if (doorKeyList == null) {
                SystemClock.elapsedRealtime();
                // The switch has only a default branch, so every memory-cache miss falls through
                // to the persistent lookup.
                switch (roomId.hashCode()) {
                    default:
                        doorKeyList = mDoorServiceCache.getDoorList();
                        // The persistent store holds one list, so a list stored for room "A" is
                        // discarded when room "B" is requested, and the result is null.
                        if (doorKeyList != null && !TextUtils.equals(doorKeyList.roomId, roomId)) {
                            doorKeyList = null;
                        }
                        break;
                }
                if (doorKeyList != null) {
                    mMemoryCache.put(roomId, doorKeyList);
                } else {
                    // Clears any entry on a miss, so a room without a stored list does not stay in
                    // the memory cache.
                    mMemoryCache.remove(roomId);
                }
            }

            return doorKeyList;

        }

        return null;
    }

    @Override
    public Single<DoorKeyList> getDoorKeyListByNetwork(final String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            /*
            解析网络数据，查看门禁有无变化，
            如果有变化则写入缓存并通知订阅者
            */
            updating = true;
            // Converts the response on a computation thread, then delivers on the main thread;
            // singleOrError turns an empty or multi-item result into an error.
            return JalnelixSDKBusiness.getInstance().getRxApi().getKeyList(roomId)
                    .observeOn(Schedulers.computation())
                    .flatMap((Function<KeyListInfo, ObservableSource<DoorKeyList>>) keyListInfo -> {

                        List<DoorKeyModel> roomList = new ArrayList<>();
                        // A response with a null list yields an empty key list rather than a null
                        // one.
                        if (keyListInfo.list != null) {
                            for (KeyInfo info : keyListInfo.list) {
                                DoorKeyModel keyModel = DoorModelConverter.apiToModel(info);
                                roomList.add(keyModel);
                            }
                        }

                        DoorKeyList doorKeyList = new DoorKeyList();
                        doorKeyList.isBluetooth = keyListInfo.getIs_bluetooth();
                        doorKeyList.managementPhone = keyListInfo.getManagement_phone();
                        doorKeyList.keyList = roomList;
                        doorKeyList.roomId = roomId;
                        // Runs the change check before the caller gets the list, and that check
                        // may already have notified subscribers and written both caches.
                        compareDoorKeyListChange(doorKeyList);

                        return Observable.just(doorKeyList);
                    }).observeOn(AndroidSchedulers.mainThread()).singleOrError().doOnEvent((doorKeyList, throwable) -> {
                        // doOnEvent fires on both success and error, so the flag is cleared either
                        // way.
                        updating = false;
                    })
                    .doOnDispose(() -> updating = false);
        }
        // An empty room id yields an error Single with a localized message and leaves the updating
        // flag untouched.
        return Single.error(new Exception(BaseApplication.getApplication()
                .getString(com.lanbetix.mobile.base.R.string.common_room_id_empty)));
    }

    @Override
    public void updateDoorKeyListOnBackground(String roomId) {
        if (!updating) {
            // Fire-and-forget refresh: both the result and the error are ignored, and any real
            // change reaches subscribers through compareDoorKeyListChange.
            getDoorKeyListByNetwork(roomId).subscribe((doorKeyList, throwable) -> {

            });
        }
    }
    /**
     * Checks in this order: no cached list, bluetooth flag or management phone differs, same list
     * instance, empty lists, size differs, then element by element.
     */
    public void compareDoorKeyListChange(DoorKeyList newList) {
        DoorKeyList oldList = getDoorKeyList(newList.roomId);

        if (oldList == null) {
            notifyChange(newList);
            return;
        }

        // For example, identical keys but a new management phone still count as a change and
        // trigger a notification.
        if (!TextUtils.equals(newList.isBluetooth, oldList.isBluetooth) ||
                !TextUtils.equals(newList.managementPhone, oldList.managementPhone)) {
            notifyChange(newList);
            return;
        }

        List<DoorKeyModel> newKeyList = newList.keyList;
        List<DoorKeyModel> oldKeyList = oldList == null ? null : oldList.keyList;

        if (newKeyList == oldKeyList) {
            return;
        }

        // 新列表为空，或新旧列表都没有门禁时不通知
        if (newKeyList == null || (sizeOf(newKeyList) == 0 && sizeOf(oldKeyList) == 0)) {
            return;
        }

        // Different lengths, for example 3 cached keys against 4 fetched, notify at once without
        // comparing elements.
        if (oldKeyList == null || sizeOf(oldKeyList) != sizeOf(newKeyList)) {
            notifyChange(newList);
            return;
        }

        // Compares pairs by position using DoorKeyModel.equals, so the same keys in a different
        // order count as a change.
        final List<DoorKeyModel> keyList = oldKeyList;
        long time = SystemClock.elapsedRealtime();

        Flowable.fromCallable(() -> {
            List<DoorKeyModel> oldKey = new ArrayList<>(keyList);
            for (int i = 0; i < oldKey.size(); i++) {
                DoorKeyModel oldModel  = oldKey.get(i);
                DoorKeyModel newModel = newKeyList.get(i);

                if (!oldModel.equals(newModel)) {
                    return newList;
                }
            }
            return null;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(keys -> {
                    Timber.tag(TAG).i("compareDoorKeyListChange time[%d]", (SystemClock.elapsedRealtime() - time));
                    // A non-null result means at least one position differed, and the notification
                    // then happens on the main thread.
                    if (keys != null) {
                        notifyChange(keys);
                    }
                }, RxUtils.emptyConsumer());
    }

    @Override
    public void notifyModifyAlias(String roomId) {
        // Re-emits the cached list unchanged so subscribers redraw; nothing is emitted when the
        // room has no cached list.
        DoorKeyList doorKeyList = getDoorKeyList(roomId);
        if (doorKeyList != null) {
            notifyChange(doorKeyList);
        }
    }

    /**
     * Writes both caches before emitting, so a subscriber that calls getDoorKeyList sees the new
     * list.
     */
    void notifyChange(DoorKeyList doorKeyList) {
        BshDeskWidgetUpdate.updateWidget(BaseApplication.getApplication());
        mMemoryCache.put(doorKeyList.roomId, doorKeyList);
        mDoorServiceCache.putDoorList(doorKeyList);
        mPublishProcessor.onNext(doorKeyList);
    }

    /**
     * Treats a null list as size 0.
     */
    static int sizeOf(List l) {
        return l == null ? 0 : l.size();
    }

    @Override
    public Flowable<List<DoorKeyModel>> subscribeDoorChangeEvent(final String roomId) {
        // Delivers only the key lists for the given room, observed on the main thread.
        return mPublishProcessor.filter((DoorKeyList t) -> TextUtils.equals(t.roomId, roomId))
                .flatMap((DoorKeyList doorKeyList) -> Flowable.just(doorKeyList.keyList))
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void clear() {
        // Empties both caches without notifying subscribers, so the next read misses until a fetch
        // or a notifyChange fills them again.
        mDoorServiceCache.clear();
        mMemoryCache.evictAll();
    }
}
